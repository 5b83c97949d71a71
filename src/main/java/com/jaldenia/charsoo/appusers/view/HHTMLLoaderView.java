/*
 * Renders an HTML string as a vertical stack of native rows inside the list container of
 * control_webloader. setHtml parses the markup with Jsoup and splits it into text or image
 * HtmlItem entries. It then appends one inflated item_news row per entry. Text rows show their
 * fragment through Html.fromHtml, and image rows load the src URL with Picasso. Rows are only ever
 * appended, so a second setHtml call adds below the rows already shown.
 */
package com.jaldenia.charsoo.appusers.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HHTMLLoaderView extends RelativeLayout {
    /**
     * Holds the entries built by the latest setHtml, and is null until then. createItemView
     * indexes into it, so it must be filled first.
     */
    private ArrayList<HtmlItem> items;
    private LinearLayout container;

    public HHTMLLoaderView(Context context) {
        super(context);
        initView(context);
    }

    public HHTMLLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HHTMLLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HHTMLLoaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private float getImageAspectRatio(String src){
        return 0.8f;
    }

    private void initView(Context context) {
        // inflate attaches the layout to this view and returns this view, so findViewById searches
        // the newly inflated tree.
        View view = inflate(getContext(), R.layout.control_webloader, this);
        container = (LinearLayout) view.findViewById(R.id.list);
    }

    private void addItemViews() {
        for (int i = 0; i < items.size(); i ++) {
            container.addView(createItemView(i));
        }
    }

    /**
     * Builds the row for items[position]. An image row hides the text, loads the URL and stores
     * that URL as the image's tag. A text row hides the image and renders the stored HTML. The row
     * is inflated with no parent, so layout params on item_news's root are not applied until a
     * container adds it.
     */
    @SuppressWarnings("deprecation")
    public View createItemView(int position) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup itemHolder = (ViewGroup) inflater.inflate(R.layout.item_news, null);

        TextView title = (TextView) itemHolder.findViewById(R.id.text);
        SameSizeImageViewWidth image = (SameSizeImageViewWidth) itemHolder.findViewById(R.id.image);

        if(items.get(position).getType() == HtmlItem.HtmlItemType.Image){
            image.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);

            Picasso.with(getContext()).load(items.get(position).getTitle()).into(image);
            image.setTag(items.get(position).getTitle());
        }else {
            image.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);

            title.setText(Html.fromHtml(items.get(position).getTitle()));
        }

        return itemHolder;
    }

    public void setHtml(String html){

        Document document = Jsoup.parse(html);

        // Matches come in document order, nested ones included. A text match inside another one is
        // skipped, since its parent's row already shows it, so a div holding a p yields one row.
        // Images always get a row of their own and are left out of the text rows.
        Elements elements = document.select("p,img,ul,li,h1,h2,h3,h4,h5,a,div");

        items = new ArrayList<>();
        ArrayList<HtmlItem> items2 = new ArrayList<>();

        for(int i = 0; i<elements.size(); i++){

            Element element = elements.get(i);

            // parents() lists every ancestor, so a text element nested at any depth under a
            // matched tag is skipped. For example, <div><ul><li>x</li></ul></div> yields only the
            // div's row.
            if(!element.tag().toString().toLowerCase().equals("img") && element.parents().is("p,ul,li,h1,h2,h3,h4,h5,a,div"))
                continue;

            if(!element.tag().toString().toLowerCase().equals("img")){
                HtmlItem item = new HtmlItem();
                item.setType(HtmlItem.HtmlItemType.Text);
                // Removing img elements changes the parsed document, so nested images are cut from
                // this row's HTML. They are already in the selected list, so each still gets its
                // own row, placed after its parent's row in document order.
                element.select("img").remove();
                item.setTitle(element.html());
                items.add(item);
                items2.add(item);
            }

            if(element.tag().toString().toLowerCase().equals("img")){
                HtmlItem item = new HtmlItem();
                item.setType(HtmlItem.HtmlItemType.Image);
                item.setTitle(element.attr("src"));
                item.setRatio(getImageAspectRatio(element.attr("src")));
                items.add(item);
                items2.add(item);
            }
        }
        // With no matching tag at all, for example the plain text "hello", the whole input becomes
        // one unchanged text row.
        if(elements.size() == 0){
            HtmlItem item = new HtmlItem();
            item.setType(HtmlItem.HtmlItemType.Text);
            item.setTitle(html);
            items.add(item);
            items2.add(item);
        }

        addItemViews();
    }
}
