/*
 * Holds the views of the include_brand layout: a title image and a RecyclerView. The layout's root
 * spans several top-level views, so the constructor takes an array of them and maps across all of
 * them. Two container slots are cleared of their layout tags. There is no bind factory here, and
 * the dirty flag only records whether the empty rebind has run.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldenia.charsoo.appusers.R;

public class IncludeBrandBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivTitle;
    public final RecyclerView rvBrands;
    private long mDirtyFlags = -1;
    /**
     * Slot 0 and slot 1 are both containers and are reached without ids. Their tags are cleared
     * and they are not exposed.
     */
    private final FrameLayout rootFrame;
    private final LinearLayout contentLayout;

    static {
        // Slot numbering starts at 2, because slots 0 and 1 are taken by the tagged containers.
        sViewsWithIds.put(R.id.ivTitle, 2);
        sViewsWithIds.put(R.id.recycleView, 3);
    }

    public IncludeBrandBinding(DataBindingComponent bindingComponent, View[] view) {
        // view[0] serves as the binding's root, while mapBindings below walks every view in the
        // array.
        super(bindingComponent, view[0], 0);
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.ivTitle = (ImageView) bindings[2];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // The field is named rvBrands, but it is found through the shared recycleView id.
        this.rvBrands = (RecyclerView) bindings[3];
        // Attaches this binding to each root view in the array, not only the first.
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
            // The rebind pushes no values, so it only resets the flag.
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
