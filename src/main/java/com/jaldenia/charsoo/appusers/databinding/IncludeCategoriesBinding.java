/*
 * Holds the views of the include_categories layout: a title image and a RecyclerView under two
 * FrameLayouts. The constructor takes an array of root views, maps them into four slots and clears
 * the tags on both containers. There is no bind factory. Since no variables exist, rebinding only
 * clears the dirty flag that invalidateAll set.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldenia.charsoo.appusers.R;

public class IncludeCategoriesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivTitle;
    public final RecyclerView rvCategories;
    private long mDirtyFlags = -1;
    /**
     * Slots 0 and 1 hold the two FrameLayouts. They are found through layout tags, not ids, and
     * stay private.
     */
    private final FrameLayout rootFrame;
    private final FrameLayout contentFrame;

    static {
        // Uses the same ids as the brand include, so each include's fields resolve inside its own
        // subtree.
        sViewsWithIds.put(R.id.ivTitle, 2);
        sViewsWithIds.put(R.id.recycleView, 3);
    }

    public IncludeCategoriesBinding(DataBindingComponent bindingComponent, View[] view) {
        // The first root view becomes the binding root, while all views in the array are mapped.
        super(bindingComponent, view[0], 0);
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.ivTitle = (ImageView) bindings[2];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        // The recycleView id resolves to a field named rvCategories.
        this.rvCategories = (RecyclerView) bindings[3];
        // Every view in the array gets this binding as its root tag.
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
            // No view takes a value, so resetting the flag completes the rebind.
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
}
