/*
 * Drives a paged product feed from CharsooData pages keyed 1, 2, 3 and so on. Each row normally
 * shows two products from a page's product list, and some rows are replaced by a single
 * highlighted product, a horizontal filter list, a shop list or a special-offer list from the same
 * page. getItemCount sums ceil(products/2) over all pages, and pageForPosition maps a row to its
 * page. Both onBindViewHolder and the pair click handler recompute the product index inside that
 * page by the same walk. addPage adds data and rebinds every row while briefly suppressing the
 * appear animation.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.data.CharsooData;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType and compared in onCreateViewHolder; the value 2 is
     * not among them.
     */
    private final int pairType = 0;
    private final int singleType = 1;
    private final int filterType = 3;
    private final int shopsType = 4;
    private final int specialType = 5;
    /**
     * blockSize 40 gives stepSize 20, so the special row types recur every 20 rows at remainders
     * offset, offset+5, offset+10 and offset+15, that is 4, 9, 14 and 19.
     */
    private static int blockSize = 20*2;
    private static int stepSize = blockSize/2;
    private static int offset = 4;
    Activity activity;

    /**
     * Stays true for 100 ms after addPage. While it is set, animateIn skips the animation so the
     * full rebind from notifyDataSetChanged does not replay it on every visible row.
     */
    private boolean recentlyAdded = false;

    /**
     * Maps page number to page data. Every loop walks keys 1 through pages.size(), so pages must
     * be numbered from 1 without gaps, or pages.get returns null.
     */
    private Map<Integer, CharsooData> pages;

    /**
     * The first page always sits at key 1, because pageForPosition reads that key unconditionally.
     */
    public ProductsAdapter(Activity activity, CharsooData firstPage) {
        pages = new ArrayMap<>();
        pages.put(1, firstPage);

        this.activity = activity;
    }

    /**
     * index is the page number, and putting an existing index replaces that page. new Handler()
     * binds to the calling thread's Looper, so this must run on a thread that has one, such as the
     * main thread.
     */
    public void addPage(CharsooData newPage, int index) {
        pages.put(index, newPage);
        recentlyAdded = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recentlyAdded = false;
            }
        }, 100);

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        int pageIndex = pageForPosition(position);

        // Tested in order on the row's remainder mod 20, and each special type also needs its data
        // on the row's page, otherwise the row stays a pair. Example: row 24 has remainder 4, so
        // it is single if its page has a prod. Row 29 has remainder 9 and is a filter row only
        // when the page's filter list is non-empty. getItemCount counts only product rows, so such
        // a row takes the slot of a pair, and the two products that row index maps to are not
        // drawn.
        return (position % stepSize == offset && pages.get(pageIndex).getProd() != null)  ? singleType :
                (position % stepSize == offset + 5 && pages.get(pageIndex).getFilter() != null && pages.get(pageIndex).getFilter().size() != 0)  ? filterType :
                        (position % stepSize == offset + 5 + 5 && pages.get(pageIndex).getShop() != null && pages.get(pageIndex).getShop().size() != 0)  ? shopsType :
                                (position % stepSize == offset + 5 + 5 + 5 &&
                                        pages.get(pageIndex).getSpecial_prods() != null &&
                                        pages.get(pageIndex).getSpecial_prods().size() != 0) ? specialType : pairType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unrecognized code falls back to a pair row, the same as pairType.
        return viewType == pairType ? new ProductPairViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charsoo_product, parent, false)) :
                viewType == filterType ? new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.charsoo_filter, parent, false)):
                        viewType == shopsType ? new ShopsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.charsoo_shops, parent, false)):
                                viewType == specialType ? new SpecialProductsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.charsoo_special_prod, parent, false)):
                        viewType == singleType ? new SingleProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charsoo_singe_prod, parent, false)) :
                                new ProductPairViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charsoo_product, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // An index out of range anywhere below is caught at the end. Binding then stops at the
        // failing line, and the holder keeps whatever was set on it before that point.
        try {
            int pageIndex = pageForPosition(position);

            if (holder instanceof ProductPairViewHolder) {

                // index of the first product of this row inside its page
                int innerPosition = 2 * position;
                // rowsBefore sums the rows of pages already passed. Example: page 1 has 10 products
                // (5 rows). Position 7 gives innerPosition (7 - 5) * 2 = 4, i.e. products 4 and 5 of
                // page 2.
                int rowsBefore = 0;
                // Only pages before the last are scanned. Once position passes page i's rows,
                // innerPosition is rebased onto page i+1, and the break keeps the last value when
                // position falls inside page i.
                for (int i = 1; i < pages.size(); ++i) {
                    if (position >= rowsBefore + (pages.get(i).getProds().size() / 2 + pages.get(i).getProds().size() % 2))
                        innerPosition = (position - rowsBefore - (pages.get(i).getProds().size() / 2 + pages.get(i).getProds().size() % 2)) * 2;
                    else break;
                    rowsBefore += rowsOfPage(i);
                }

                ((ProductPairViewHolder) holder).container1.setTag(position);
                ((ProductPairViewHolder) holder).container2.setTag(position);

                ((ProductPairViewHolder) holder).price1.setText(pages.get(pageIndex).getProds().get(innerPosition).getPrice() + App.getContext().getString(R.string.toman));
                ((ProductPairViewHolder) holder).brand1.setText(pages.get(pageIndex).getProds().get(innerPosition).getBrand_name());
                // Both halves load at 200×200 with a loading placeholder shown while Picasso
                // fetches the image.
                Picasso.with(activity)
                        .load(ImageUrlBuilder.buildImageUrl(pages.get(pageIndex).getProds().get(innerPosition).getImage()))
                        .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null))
                        .resize(200, 200)
                        .into(((ProductPairViewHolder) holder).image1);


                // The second product is missing on the last row of a page with an odd product
                // count. For example, with 7 products the fourth row has innerPosition 6, index 7
                // throws, and the second container is hidden.
                try {
                    ((ProductPairViewHolder) holder).price2.setText(pages.get(pageIndex).getProds().get(innerPosition + 1).getPrice() + App.getContext().getString(R.string.toman));
                    ((ProductPairViewHolder) holder).brand2.setText(pages.get(pageIndex).getProds().get(innerPosition + 1).getBrand_name());
                    Picasso.with(activity)
                            .load(ImageUrlBuilder.buildImageUrl(pages.get(pageIndex).getProds().get(innerPosition + 1).getImage()))
                            .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null))
                            .resize(200, 200)
                            .into(((ProductPairViewHolder) holder).image2);
                    ((ProductPairViewHolder) holder).container2.setVisibility(View.VISIBLE);
                } catch (IndexOutOfBoundsException ex) {
                    ((ProductPairViewHolder) holder).container2.setVisibility(View.GONE);
                }

                // Both halves animate unless a page was added within the last 100 ms.
                animateIn(((ProductPairViewHolder) holder).container1, position);
                animateIn(((ProductPairViewHolder) holder).container2, position);
            }

            if (holder instanceof ShopsViewHolder) {
                // A new adapter and a new horizontal LayoutManager are created on every bind, so a
                // recycled holder always shows the current page's shops.
                StoreAdapter adapter = new StoreAdapter(activity, pages.get(pageIndex).getShop());
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

                ((ShopsViewHolder) holder).recycler.setAdapter(adapter);
                ((ShopsViewHolder) holder).recycler.setLayoutManager(layoutManager);
            }

            if (holder instanceof FilterViewHolder) {
                // Same pattern as the shop row, filled with the page's filter list.
                FilterAdapter adapter = new FilterAdapter(activity, pages.get(pageIndex).getFilter());
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

                ((FilterViewHolder) holder).recycler.setAdapter(adapter);
                ((FilterViewHolder) holder).recycler.setLayoutManager(layoutManager);
            }

            // The null checks on special products and the single product repeat the conditions
            // from getItemViewType before the page data is read.
            if (holder instanceof SpecialProductsViewHolder && pages.get(pageIndex).getSpecial_prods() != null) {
                SpecialOfferAdapter adapter = new SpecialOfferAdapter(activity, pages.get(pageIndex).getSpecial_prods());
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

                ((SpecialProductsViewHolder) holder).recycler.setAdapter(adapter);
                ((SpecialProductsViewHolder) holder).recycler.setLayoutManager(layoutManager);
            }

            if (holder instanceof SingleProductViewHolder && pages.get(pageIndex).getProd() != null) {
                ((SingleProductViewHolder) holder).container.setTag(position);
                ((SingleProductViewHolder) holder).brand.setText(pages.get(pageIndex).getProd().getBrand_name());
                ((SingleProductViewHolder) holder).price.setText(pages.get(pageIndex).getProd().getPrice() + App.getContext().getString(R.string.toman));

                //if there was no offer => remove ticket imageview
                ((SingleProductViewHolder) holder).discount.setText("");
                if (pages.get(pageIndex).getProd().getOffer_typ() == null)
                    ((SingleProductViewHolder) holder).ticket.setVisibility(View.GONE);
                else {
                    // A recycled holder may have hidden the ticket for a product without offer.
                    ((SingleProductViewHolder) holder).ticket.setVisibility(View.VISIBLE);
                    ((SingleProductViewHolder) holder).discount.setText(pages.get(pageIndex).getProd().getOffer_amount() + "%");
                    // matches here is an exact whole-string comparison. Any offer type other than
                    // AUCTION or DISCOUNT keeps whatever ticket image the view already had.
                    if (pages.get(pageIndex).getProd().getOffer_typ().matches("AUCTION"))
                        ((SingleProductViewHolder) holder).ticket.setImageResource(R.drawable.haraj_ticket);
                    else if (pages.get(pageIndex).getProd().getOffer_typ().matches("DISCOUNT"))
                        ((SingleProductViewHolder) holder).ticket.setImageResource(R.drawable.discount_tiket);
                }
                Picasso.with(activity)
                        .load(ImageUrlBuilder.buildImageUrl(pages.get(pageIndex).getProd().getImage()))
                        .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null))
                        .into(((SingleProductViewHolder) holder).image);
            }
        } catch (IndexOutOfBoundsException ex) {
            String e = ex.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // Rows are ceil(products/2) per page. For example, pages of 10 and 7 products give 5 + 4 =
        // 9 rows.
        int rowCount = 0;
        for (int i = 1; i <= pages.size(); ++i)
            rowCount += pages.get(i).getProds().size() / 2 + pages.get(i).getProds().size() % 2;
        return rowCount;
    }

    /**
     * The same per-page row count as getItemCount, used to advance rowsBefore past each page.
     */
    private int rowsOfPage(int i) {
        return pages.get(i).getProds().size() / 2 + pages.get(i).getProds().size() % 2;
    }

    // page index that holds the given position, or 0 if none
    private int pageForPosition(int position) {
        // currentLimit accumulates product counts across pages, and the comparison turns it into
        // rows with ceil(limit/2). Example: with two pages of 10 products and position 7, page 1
        // gives 5 rows, 7 is not below 5 and page 2 exists, so the limit grows to 20 and page 2 is
        // returned.
        int currentLimit = pages.get(1).getProds().size();
        int currentPage = 0;
        for (int i = 1; i <= pages.size(); ++i) {
            // The search also stops at a page that has no next page, or whose next page has no
            // product list, so any position past the end maps to the last page.
            if (position < currentLimit / 2 + currentLimit % 2 || pages.get(i + 1) == null || pages.get(i + 1).getProds() == null) { // we are inside this page
                currentPage = i;
                break;
            } else
                currentLimit += pages.get(i + 1).getProds().size();
        }
        return currentPage;
    }

    /**
     * Replaces all pages with a single page at key 1. Unlike addPage, it does not call
     * notifyDataSetChanged.
     */
    public void setData(CharsooData data) {
        pages.clear();
        pages.put(1, data);
    }

    private int animatedPosition = -1;

    /**
     * Plays the alpha-scale appear animation on one half of a pair row.
     */
    private void animateIn(View v, int position) {
        if (!recentlyAdded) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.alpha_scale_appear);
            v.startAnimation(anim);
            animatedPosition = position;
        }
    }

    private int lastPosition = 0;

    /**
     * The two halves of a row share one click handler and tell each other apart by container id.
     */
    public class ProductPairViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ProductPairViewHolder(View itemView) {
            super(itemView);

            container1 = itemView.findViewById(R.id.clContent1);
            image1 = itemView.findViewById(R.id.ivProduct);
            price1 = itemView.findViewById(R.id.tvPrice);
            brand1 = itemView.findViewById(R.id.tvBrand);

            container2 = itemView.findViewById(R.id.clContent2);
            image2 = itemView.findViewById(R.id.ivProduct2);
            price2 = itemView.findViewById(R.id.tvPrice2);
            brand2 = itemView.findViewById(R.id.tvBrand2);

            container1.setOnClickListener(this);
            container2.setOnClickListener(this);
        }

        View container1;
        ImageView image1;
        TextView price1;
        TextView brand1;

        View container2;
        ImageView image2;
        TextView price2;
        TextView brand2;

        @Override
        public void onClick(View v) {
            // The tag is the adapter position set while binding. innerPosition is recomputed with
            // the same page walk as onBindViewHolder, so the two must be changed together.
            int position = (int) v.getTag();
            int rowsBefore = 0;
            int innerPosition = 2 * position;
            for (int i = 1; i < pages.size(); ++i) {
                if (position >= rowsBefore + (pages.get(i).getProds().size() / 2 + pages.get(i).getProds().size() % 2))
                    innerPosition = (position - rowsBefore - (pages.get(i).getProds().size() / 2 + pages.get(i).getProds().size() % 2)) * 2;
                else break;
                rowsBefore += rowsOfPage(i);
            }

            // The first half opens the product at innerPosition and the second half opens the next
            // one. Both use request code 3.
            switch (v.getId()) {
                case R.id.clContent1: {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("id", pages.get(pageForPosition(position)).getProds().get(innerPosition).getProd_id());
                    activity.startActivityForResult(intent, 3);
                    break;
                }
                case R.id.clContent2: {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("id", pages.get(pageForPosition(position)).getProds().get(innerPosition + 1).getProd_id());
                    activity.startActivityForResult(intent, 3);
                    break;
                }
            }
        }

    }

    /**
     * Opens the detail screen for the page's single highlighted product.
     */
    public class SingleProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SingleProductViewHolder(View itemView) {
            super(itemView);

            container = (ConstraintLayout) itemView.findViewById(R.id.clContent);
            image = (ImageView) itemView.findViewById(R.id.ivProduct);
            ticket = (ImageView) itemView.findViewById(R.id.ivTicket);
            price = (TextView) itemView.findViewById(R.id.tvPrice);
            brand = (TextView) itemView.findViewById(R.id.tvBrand);
            discount = (TextView) itemView.findViewById(R.id.tvDarsad);
            container.setOnClickListener(this);
        }

        ConstraintLayout container;
        ImageView image;
        ImageView ticket;
        TextView price;
        TextView brand;
        TextView discount;

        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();

            switch (v.getId()) {
                case R.id.clContent: {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    // The tag only locates the page. Each page has one prod, so no inner index is
                    // needed.
                    intent.putExtra("id", pages.get(pageForPosition(pos)).getProd().getProd_id());
                    activity.startActivityForResult(intent, 3);
                    break;
                }
            }
        }
    }

    /**
     * Shop, filter and special holders each wrap one horizontal RecyclerView, whose adapter is set
     * in onBindViewHolder.
     */
    public class ShopsViewHolder extends RecyclerView.ViewHolder {

        public ShopsViewHolder(View itemView) {
            super(itemView);
            recycler = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }

        RecyclerView recycler;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public FilterViewHolder(View itemView) {
            super(itemView);
            recycler = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }

        RecyclerView recycler;
    }

    public class SpecialProductsViewHolder extends RecyclerView.ViewHolder {

        public SpecialProductsViewHolder(View itemView) {
            super(itemView);
            recycler = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }

        RecyclerView recycler;
    }
}
