/*
 * Gives typed access to the sales section's views: a title image, a sale-percent text, a heading,
 * a product RecyclerView, a see-more row and three dividers. bind checks the root tag and
 * constructs the binding. The constructor casts each of nine array slots, which mapBindings fills
 * by view id. No variables are bound, so executeBindings only clears the dirty flag that
 * invalidateAll set.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class IncludeSalesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds eight ids in slots 1 to 8, and slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View d1;
    public final View d2;
    public final View d3;
    public final ImageView ivTitle;
    public final RecyclerView rvProducts;
    public final RelativeLayout rlSeeMoreSales;
    public final RATextView tvOnvaneHaraj;
    public final RATextView tvSalePercent;
    /**
     * -1 makes the binding read as pending until its first rebind.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        // Unlike the other two product sections, this one also maps a title image and a percent
        // text ahead of the shared ids.
        sViewsWithIds.put(R.id.ivTitle, 1);
        sViewsWithIds.put(R.id.tvSalePercent, 2);
        sViewsWithIds.put(R.id.tvOnvaneHaraj, 3);
        sViewsWithIds.put(R.id.recycleView, 4);
        sViewsWithIds.put(R.id.rlSeeMoreSales, 5);
        sViewsWithIds.put(R.id.d1, 6);
        sViewsWithIds.put(R.id.d2, 7);
        sViewsWithIds.put(R.id.d3, 8);
    }

    public IncludeSalesBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Nine slots, the root plus eight ids. A count too small for the highest slot would break
        // the mapping.
        Object[] bindings = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        this.d1 = (View) bindings[6];
        this.d2 = (View) bindings[7];
        this.d3 = (View) bindings[8];
        this.ivTitle = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        this.rvProducts = (RecyclerView) bindings[4];
        this.rlSeeMoreSales = (RelativeLayout) bindings[5];
        this.tvOnvaneHaraj = (RATextView) bindings[3];
        this.tvSalePercent = (RATextView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // No view takes a bound value, so the flag reset is the whole rebind.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static IncludeSalesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Construction happens only for this exact tag. Any other tag, null included, reaches the
        // exception with that tag in its message.
        if ("layout/include_sales_0".equals(view.getTag())) {
            return new IncludeSalesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
