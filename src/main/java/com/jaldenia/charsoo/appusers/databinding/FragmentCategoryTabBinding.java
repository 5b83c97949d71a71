/*
 * Gives typed fields for the fragment_category_tab layout: a LinearLayout root with a FrameLayout
 * and a RecyclerView inside. mapBindings walks the root once into a 3-slot array, and each slot is
 * then cast into a field. No variables or observed fields are declared, so the binding's only
 * state is the dirty flag. invalidateAll raises that flag and the rebind pass lowers it.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jaldenia.charsoo.appusers.R;

public class FragmentCategoryTabBinding extends ViewDataBinding {
    /**
     * No include tags appear in this layout, hence a null include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout flProgresbar;
    /**
     * -1 sets every bit, so hasPendingBindings() is true until the first executeBindings().
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootView;
    public final RecyclerView recycleView;

    static {
        // Slot 0 is taken by the root, leaving slots 1 and 2 for the mapped views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flProgresbar, 1);
        sViewsWithIds.put(R.id.recycleView, 2);
    }

    public FragmentCategoryTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size 3 is the root plus the two mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flProgresbar = (FrameLayout) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // Removes the plain tag that bind() tested, now that the views are mapped.
        this.rootView.setTag(null);
        this.recycleView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero flag means a rebind is pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing under one lock keeps a concurrent invalidateAll() from being lost.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only a view tagged "layout/fragment_category_tab_0". A view inflated from
     * fragment_brands_tab, for example, carries a different tag and throws.
     */
    public static FragmentCategoryTabBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_category_tab_0".equals(view.getTag())) {
            return new FragmentCategoryTabBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
