/*
 * Lists the sizes of a product as tappable labels. A tap opens ProductListActivity for a result
 * with request code 3. The intent carries the shop, "all" as the offer key, and one-element lists
 * with the tapped size id, the product's age id and its category id. It also carries a title made
 * of the size label and the size name. The row is found from the position tag that bindView puts
 * on the text view.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;
import com.jaldenia.charsoo.appusers.data.ProductDetailData;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.data.SizeData;
import com.jaldenia.charsoo.appusers.global.App;

import java.util.ArrayList;
import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeViewHolder> {

    private Activity activity;
    private List<SizeData> sizes;
    private ProductDetailData productDetail;
    private final ShopInfo shopInfo;

    public SizeAdapter(Activity activity, ProductDetailData productDetail, ShopInfo shopInfo) {
        // The list is read once from productDetail; getItemCount uses it directly, so it must be
        // non-null.
        sizes = productDetail.getSize_id();
        this.productDetail = productDetail;
        this.activity = activity;
        this.shopInfo = shopInfo;
    }

    @Override
    public void onBindViewHolder(SizeViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    @Override
    public SizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView sizeText;

        public SizeViewHolder(View itemView) {
            super(itemView);
            sizeText = (TextView) itemView.findViewById(R.id.tvSize);
            // The holder is its own listener, so the click runs with that holder's outer adapter
            // state.
            sizeText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the position set in bindView; a label with no tag would fail this
            // unboxing cast.
            int position = (int) v.getTag();
            Intent intent = new Intent(activity, ProductListActivity.class);
            intent.putExtra("data", shopInfo);
            intent.putExtra("offer key", "all");
            List<String> size_ids = new ArrayList<>();
            size_ids.add(sizes.get(position).getSize_id());
            // The cast is valid because the list was created as an ArrayList, which
            // putStringArrayListExtra requires.
            intent.putStringArrayListExtra("size ids", (ArrayList<String>) size_ids);
            List<String> age_ids = new ArrayList<>();
            age_ids.add(productDetail.getAge_id());
            intent.putStringArrayListExtra("age ids", (ArrayList<String>) age_ids);
            List<String> cat_ids = new ArrayList<>();
            cat_ids.add(productDetail.getCat_id());
            // The category id is sent under the "sub cat ids" key.
            intent.putStringArrayListExtra("sub cat ids", (ArrayList<String>) cat_ids);
            intent.putExtra("filter title",App.getInstance().getString(R.string.size) + " " + sizes.get(position).getName());
            // The calling activity receives the result in onActivityResult with request code 3.
            activity.startActivityForResult(intent, 3);
        }
    }

    public void bindView(SizeViewHolder holder, int position) {
        holder.sizeText.setText(sizes.get(position).getName());
        // Refreshed on every bind so a recycled label reports its current position.
        holder.sizeText.setTag(position);
    }

    public SizeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_size, parent, false);
        return new SizeViewHolder(v);
    }
}
