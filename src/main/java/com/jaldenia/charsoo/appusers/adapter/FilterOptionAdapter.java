/*
 * Lists FilterForShowData entries as checkboxes and tracks the ids of checked entries in
 * selectedIds. selectionMode decides how a tap behaves. Modes 1, 2 and 4 to 7 let several boxes be
 * checked, adding or removing the tapped id. Modes 8 and 9 keep exactly one box checked and rebind
 * every row. Any other mode only stores the box's state on its item. Each handled mode then
 * reports selectionMode to the listener. applySelectedIds and clearSelection set or reset the
 * checked flags from a list of ids, keeping selectedIds in step.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.FilterForShowData;

import java.util.ArrayList;
import java.util.List;

public class FilterOptionAdapter extends RecyclerView.Adapter {

    Activity activity;
    List<FilterForShowData> filters;
    /**
     * Read in FilterHolder.onClick on every tap; the value is passed back unchanged to
     * FilterChangeListener.
     */
    int selectionMode;
    /**
     * Live id list: getSelectedIds hands out this same object, and applySelectedIds replaces it
     * with the caller's list.
     */
    private List<String> selectedIds;
    private FilterChangeListener listener;
    private int maxChecked = 1000;

    public FilterOptionAdapter(Activity activity, List<FilterForShowData> filters, int selectionMode) {
        this.activity = activity;
        this.filters = filters;
        this.selectionMode = selectionMode;
        selectedIds = new ArrayList<>();
    }

    public List<FilterForShowData> getFilters() {
        return filters;
    }

    /**
     * Replaces the list without rebinding; call notifyDataChanged afterwards for the rows to show
     * it.
     */
    public void setFilters(List<FilterForShowData> filters) {
        this.filters = filters;
    }

    /**
     * Empties the current list in place, so any other holder of that same list sees it empty too.
     */
    public void clearFilters() {
        filters.clear();
    }

    public FilterHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent, false);
        return new FilterHolder(view);
    }

    public void bindHolder(FilterHolder holder, int position) {
        holder.checkBox.setText(filters.get(position).getName());
        holder.checkBox.setTag(position);
        // setChecked does not fire the holder's OnClickListener, so binding a row never changes
        // selectedIds.
        holder.checkBox.setChecked(filters.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FilterHolder) holder, position);
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Keeps the given list itself as selectedIds and checks the first filter whose id matches each
     * entry. Filters not named keep their flag, rows are not rebound, and the listener fires even
     * for an empty list.
     */
    public void applySelectedIds(List<String> ids) {
        selectedIds = ids;
        for (String id : ids) {
            for (FilterForShowData filter : filters) {
                // String.matches treats id as a regular expression over the whole filter id, so
                // "12" matches "12" but not "123".
                if (filter.getId().matches(id)) {
                    filter.setChecked(true);
                    break;
                }
            }
        }
        if (listener != null) {
            listener.onSelectionChanged(selectionMode);
        }
    }

    /**
     * Unchecks the filters named in selectedIds, then empties that list; after applySelectedIds
     * this also empties the list the caller passed in.
     */
    public void clearSelection() {
        for (String id : selectedIds) {
            for (FilterForShowData filter : filters) {
                if (filter.getId().matches(id)) {
                    filter.setChecked(false);
                    break;
                }
            }
        }
        selectedIds.clear();
    }

    public void setListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    public interface FilterChangeListener {
        void onSelectionChanged(int selectionMode);
    }

    public class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CheckBox checkBox;

        public FilterHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            // A click listener, not a checked-change one, so only user taps reach onClick.
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = Integer.parseInt(v.getTag().toString());
            // CompoundButton toggles itself before the click listener runs, so this is the new
            // state.
            boolean isChecked = ((CompoundButton) v).isChecked();
            filters.get(position).setChecked(isChecked);
            // The model flag is already stored above, so a mode not listed here, such as 3,
            // changes nothing else.
            switch (selectionMode) {
                case 1:
                    if (isChecked) {
                        selectedIds.add(filters.get(position).getId());
                    } else {
                        selectedIds.remove(filters.get(position).getId());
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selectionMode);
                    }
                    break;
                case 2:
                    if (isChecked) {
                        selectedIds.add(filters.get(position).getId());
                    } else {
                        selectedIds.remove(filters.get(position).getId());
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selectionMode);
                    }
                    break;
                case 4:
                    if (isChecked) {
                        selectedIds.add(filters.get(position).getId());
                    } else {
                        selectedIds.remove(filters.get(position).getId());
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selectionMode);
                    }
                    break;
                case 5:
                    if (isChecked) {
                        selectedIds.add(filters.get(position).getId());
                    } else {
                        selectedIds.remove(filters.get(position).getId());
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selectionMode);
                    }
                    break;
                case 6:
                    if (isChecked) {
                        selectedIds.add(filters.get(position).getId());
                    } else {
                        selectedIds.remove(filters.get(position).getId());
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selectionMode);
                    }
                    break;
                case 7:
                    if (isChecked) {
                        selectedIds.add(filters.get(position).getId());
                    } else {
                        selectedIds.remove(filters.get(position).getId());
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selectionMode);
                    }
                    break;
                case 8:
                    // Single choice: tapping the checked box unchecks the CheckBox, but this path
                    // checks it again and notifyDataSetChanged redraws it checked. Tapping row 2,
                    // for example, leaves selectedIds holding only row 2's id.
                    for (FilterForShowData filter : filters) {
                        filter.setChecked(false);
                    }
                    filters.get(position).setChecked(true);
                    selectedIds.clear();
                    selectedIds.add(filters.get(position).getId());
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionChanged(selectionMode);
                    }
                    break;
                case 9:
                    for (FilterForShowData filter : filters) {
                        filter.setChecked(false);
                    }
                    filters.get(position).setChecked(true);
                    selectedIds.clear();
                    selectedIds.add(filters.get(position).getId());
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionChanged(selectionMode);
                    }
                    break;

            }
        }

    }


    /**
     * Same as notifyDataSetChanged, reachable under this name.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
