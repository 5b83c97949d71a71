/*
 * Shows one clickable title row, and a tap on it opens ProductListActivity filtered by a single
 * category id. The constructor stores every value the click needs, and binding only sets the title
 * text. The click builds an Intent carrying the shop info, the offer key "all", a one-element id
 * list and the title. It then starts the activity for a result with request code 3.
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
import com.jaldenia.charsoo.appusers.data.ShopInfo;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter {
    private final ShopInfo shopInfo;
    private final String categoryId;
    private final int idType;
    private final Activity activity;
    /**
     * Not final, yet it is only assigned in the constructor.
     */
    private String title;

    public HeaderAdapter(Activity activity, String title, String categoryId, ShopInfo shopInfo, int idType) {
        this.activity = activity;
        this.title = title;
        this.categoryId = categoryId;
        this.shopInfo = shopInfo;
        this.idType = idType;
    }

    public HeaderHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_jens_and_gorohe_seni, parent, false);
        return new HeaderHolder(view);
    }

    public void bindHolder(HeaderHolder holder, int position) {
        holder.titleView.setText(title);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, so bindHolder ignores its position.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HeaderHolder) holder, position);
    }

    public class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ProductListActivity.class);
            intent.putExtra("data", shopInfo);
            intent.putExtra("offer key", "all");
            // Built as an ArrayList so the casts below succeed.
            List<String> ids = new ArrayList<>();
            ids.add(categoryId);
            // idType 0 sends the id as "age ids"; any other value, for example 1, sends it as "mat
            // ids".
            if (idType == 0) {
                intent.putStringArrayListExtra("age ids", (ArrayList<String>) ids);
            } else {
                intent.putStringArrayListExtra("mat ids", (ArrayList<String>) ids);
            }
            intent.putExtra("filter title", title);
            // Results come back to the calling activity's onActivityResult with request code 3.
            activity.startActivityForResult(intent, 3);
        }
    }
}
