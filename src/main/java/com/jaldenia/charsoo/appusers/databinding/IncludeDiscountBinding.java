/*
 * Gives typed access to the discount section's views: a title, a product RecyclerView, a see-more
 * row and three dividers. bind checks the root tag and constructs the binding. The constructor
 * fills each field from a seven-slot array keyed by view id. The layout binds no variables, so the
 * dirty flag only marks whether the pending rebind has cleared it.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class IncludeDiscountBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 6, while the LinearLayout root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final RecyclerView rvProducts;
    public final RelativeLayout rlSeeMoreDiscount;
    public final RATextView tvOnvaneHaraj;
    /**
     * -1 marks all bits dirty until the first executeBindings runs.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.tvOnvaneHaraj, 1);
        sViewsWithIds.put(R.id.recycleView, 2);
        sViewsWithIds.put(R.id.rlSeeMoreDiscount, 3);
        // The d1, d2 and d3 ids fill the divider1, divider2 and divider3 fields, so the field
        // names do not follow the ids.
        sViewsWithIds.put(R.id.d1, 4);
        sViewsWithIds.put(R.id.d2, 5);
        sViewsWithIds.put(R.id.d3, 6);
    }

    public IncludeDiscountBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Seven slots cover the root and the six ids. A cast fails if the layout gives an id a
        // different view type.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.divider1 = (View) bindings[4];
        this.divider2 = (View) bindings[5];
        this.divider3 = (View) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        this.rvProducts = (RecyclerView) bindings[2];
        this.rlSeeMoreDiscount = (RelativeLayout) bindings[3];
        this.tvOnvaneHaraj = (RATextView) bindings[1];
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
            // Resets the flag only, because no view is updated from data.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static IncludeDiscountBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag skips construction and throws, and the message carries the tag
        // that was found.
        if ("layout/include_discount_0".equals(view.getTag())) {
            return new IncludeDiscountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
