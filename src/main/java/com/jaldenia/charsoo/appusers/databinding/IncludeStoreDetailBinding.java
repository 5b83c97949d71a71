/*
 * Gives typed fields for the include_store_detail layout, whose root is a RelativeLayout.
 * mapBindings fills an 11-slot array: slot 0 is the root, and slots 1 to 10 come from
 * sViewsWithIds. The constructor casts each slot into its field. No variables or observed fields
 * are declared, so a rebind only clears the dirty flag that invalidateAll set.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class IncludeStoreDetailBinding extends ViewDataBinding {
    /**
     * The layout nests no includes, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout fl1;
    public final FrameLayout flMoreDetail;
    public final ImageView iv1;
    public final ImageView iv2;
    public final ImageView ivStoreImage;
    /**
     * -1 sets every bit, so hasPendingBindings() stays true until the first executeBindings().
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mRootView;
    public final TextView tvAlias;
    public final TextView tvInstagram;
    public final TextView tvLink;
    public final RATextView tvStoreAddress;
    public final TextView tvTelegram;

    static {
        // Slots 1 to 10 must match the indices the constructor reads back; each id appears once.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv1, 1);
        sViewsWithIds.put(R.id.tvStoreAddress, 2);
        sViewsWithIds.put(R.id.tvInstagram, 3);
        sViewsWithIds.put(R.id.tvTelegram, 4);
        sViewsWithIds.put(R.id.flMoreDetail, 5);
        sViewsWithIds.put(R.id.fl1, 6);
        sViewsWithIds.put(R.id.ivStoreImage, 7);
        sViewsWithIds.put(R.id.iv2, 8);
        sViewsWithIds.put(R.id.tvLink, 9);
        sViewsWithIds.put(R.id.tvAlias, 10);
    }

    public IncludeStoreDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 11 is one root slot plus ten mapped slots.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.fl1 = (FrameLayout) bindings[6];
        this.flMoreDetail = (FrameLayout) bindings[5];
        this.iv1 = (ImageView) bindings[1];
        this.iv2 = (ImageView) bindings[8];
        this.ivStoreImage = (ImageView) bindings[7];
        this.mRootView = (RelativeLayout) bindings[0];
        // Clears the plain tag that bind() compared, once the views are mapped.
        this.mRootView.setTag(null);
        this.tvAlias = (TextView) bindings[10];
        this.tvInstagram = (TextView) bindings[3];
        this.tvLink = (TextView) bindings[9];
        // This slot is cast to RATextView, while the other text fields are plain TextView; the
        // layout must declare that class for the cast to succeed.
        this.tvStoreAddress = (RATextView) bindings[2];
        this.tvTelegram = (TextView) bindings[4];
        // Links this binding to root so it can be looked up from the view afterwards.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero flag makes hasPendingBindings() true.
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
        // Read and clear happen under one lock, so a concurrent invalidateAll() is not lost.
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

    public static IncludeStoreDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged "layout/include_store_detail_0"; any other tag, or none,
        // throws RuntimeException.
        if ("layout/include_store_detail_0".equals(view.getTag())) {
            return new IncludeStoreDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
