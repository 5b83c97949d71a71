/*
 * Shows the age options from AgeField.getItems as a single-choice list. The clickable container of
 * each row is tagged with its position when it is bound. The adapter itself handles the click,
 * stores that position in selectedPosition and rebinds every row. Only the matching row then gets
 * the highlighted colours and background. getSelectedId and setSelectedId convert between that
 * position and an item id for callers.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.AgeField;

import java.util.List;
import java.util.Random;

/**
 * Age profile options adapter
 *
 */
public class AgeProfileAdapter
        extends RecyclerView.Adapter<AgeProfileAdapter.AgeViewHolder>
        implements View.OnClickListener {

    private final Context context;
    private final List<AgeField> ages;
    /**
     * -1 means no row is selected; no position equals it, so every row binds as unselected and
     * getSelectedId returns null.
     */
    int selectedPosition = -1;
    Random random = new Random(100);

    public AgeProfileAdapter(Context context) {
        this.context = context;
        ages  = AgeField.getItems(context);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when getItems gave null, so the list shows empty instead of failing.
        return ages == null ? 0 : ages.size();
    }

    @Override
    public void onBindViewHolder(final AgeViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public AgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    class AgeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView logoView;
        private View container;

        public AgeViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txtName);
            logoView = (ImageView) itemView.findViewById(R.id.imgLogo);
            container = itemView.findViewById(R.id.mainPlace);
            // Every holder shares the one adapter listener, so onClick knows which row was tapped
            // only from the tag that bindView puts on the container.
            container.setOnClickListener(AgeProfileAdapter.this);
        }
    }

    /**
     * Binds data to layout
     * @param bindHolder
     * @param position
     */
    public void bindView(AgeViewHolder bindHolder, int position) {
        bindHolder.nameText.setText(context.getString(ages.get(position).getTextId()));
        bindHolder.logoView.setImageResource(ages.get(position).getLogoId());
        // The tag is reset on each bind because recycled holders move between positions; onClick
        // reads it back as the selected index.
        bindHolder.container.setTag(position);

        // Both branches set colour, tint and background, so a recycled holder that last showed the
        // selected row is fully reset when it shows another row.
        if (position != selectedPosition) {
            bindHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
            bindHolder.logoView.setColorFilter(Color.parseColor("#ffffff"));
            // A fully transparent colour clears any selected background.
            bindHolder.container.setBackgroundColor(Color.TRANSPARENT);

        } else {
            bindHolder.nameText.setTextColor(Color.parseColor("#673ab7"));
            bindHolder.logoView.setColorFilter(Color.parseColor("#673ab7"));
            bindHolder.container.setBackgroundResource(R.drawable.bar_selected_cat);

        }
    }

    /**
     * Creates local view holder for each list item
     */
    public AgeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_age_profile, parent, false);
        return new AgeViewHolder(v);
    } // inflateViewHolder()


    @Override
    public void onClick(View v) {
        // Only taps on the row container change the selection.
        if (v.getId() == R.id.mainPlace) {
            if (v.getTag() != null) {
                selectedPosition = (int) v.getTag();
                // Rebinds all rows, not just the tapped one, so the previously selected row also
                // loses its highlight.
                notifyDataSetChanged();
            }
        }
    }

    public String getSelectedId() {
        // A stale index, for example 5 after the list has shrunk to 3 items, returns null instead
        // of throwing.
        if (selectedPosition >= 0 && ages != null && selectedPosition < ages.size()) {
            return ages.get(selectedPosition).getId();
        }
        return null;
    }

    /**
     * If no item has the id, selectedPosition keeps its previous value, but the list is still
     * rebound; if several items share the id, the break keeps the first one. A null id clears the
     * selection.
     */
    public void setSelectedId(String id) {
        if (id != null) {
            for (int i = 0; i < ages.size(); ++i) {
                if (id.equals(ages.get(i).getId())) {
                    selectedPosition = i;
                    break;
                }
            }
            notifyDataSetChanged();
        } else {
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }
}
