/*
 * Gives typed fields for the map_info_window layout, whose root is a FrameLayout holding a
 * ConstraintLayout of labels, icon views and an image. mapBindings fills a 17-slot array: slot 0
 * is the root, and slots 1 to 16 come from sViewsWithIds. The constructor then casts each slot
 * into its field, matched by slot number rather than by name. No variables or observed fields are
 * declared, so the binding's only state is a dirty flag. invalidateAll sets that flag and
 * executeBindings clears it.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class MapInfoWindowBinding extends ViewDataBinding {
    /**
     * No include tags exist in this layout, so the include table is null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout constraintLayout;
    public final FrameLayout frameLayout;
    public final Guideline guideline;
    public final ImageView imageView;
    public final ImageView ivStoreImage;
    /**
     * -1 sets every bit, so hasPendingBindings() is true before the first executeBindings().
     */
    private long mDirtyFlags = -1;
    private final FrameLayout mRootView;
    public final RATextView ageGroupOneLabel;
    public final RATextView ageGroupTwoLabel;
    public final RATextView tvStoreName;
    public final RATextView tvZamineFaalit;
    public final RATextView ageGroupThreeLabel;
    public final RATextView tvaddress;
    public final View ageGroupOneIcon;
    public final View ageGroupTwoIcon;
    public final View ageGroupThreeIcon;
    public final View view2;
    public final View view3;

    static {
        // The slot numbers registered here decide which field gets which view. The three age-group
        // label and icon fields take their views from slots 8, 9, 10, 12, 13 and 14, registered
        // under ids whose names differ from the field names.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.view2, 2);
        sViewsWithIds.put(R.id.tvStoreName, 3);
        sViewsWithIds.put(R.id.view3, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.tvZamineFaalit, 6);
        sViewsWithIds.put(R.id.tvaddress, 7);
        sViewsWithIds.put(R.id.vZanane, 8);
        sViewsWithIds.put(R.id.vMardane, 9);
        sViewsWithIds.put(R.id.vBachegane, 10);
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.tvMardane, 12);
        sViewsWithIds.put(R.id.tvZanane, 13);
        sViewsWithIds.put(R.id.tvBachegane, 14);
        sViewsWithIds.put(R.id.frameLayout, 15);
        sViewsWithIds.put(R.id.ivStoreImage, 16);
    }

    public MapInfoWindowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 slots hold the root plus the sixteen mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.frameLayout = (FrameLayout) bindings[15];
        this.guideline = (Guideline) bindings[11];
        this.imageView = (ImageView) bindings[5];
        this.ivStoreImage = (ImageView) bindings[16];
        this.mRootView = (FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        // ageGroupOneLabel reads slot 14, the view with id tvBachegane. ageGroupTwoLabel reads
        // slot 12 (tvMardane) and ageGroupThreeLabel reads slot 13 (tvZanane), so renaming an id
        // means following its slot, not the field name.
        this.ageGroupOneLabel = (RATextView) bindings[14];
        this.ageGroupTwoLabel = (RATextView) bindings[12];
        this.tvStoreName = (RATextView) bindings[3];
        this.tvZamineFaalit = (RATextView) bindings[6];
        this.ageGroupThreeLabel = (RATextView) bindings[13];
        this.tvaddress = (RATextView) bindings[7];
        // The icon fields follow the same pattern: ageGroupOneIcon is slot 10 (vBachegane),
        // ageGroupTwoIcon is slot 9 (vMardane) and ageGroupThreeIcon is slot 8 (vZanane).
        this.ageGroupOneIcon = (View) bindings[10];
        this.ageGroupTwoIcon = (View) bindings[9];
        this.ageGroupThreeIcon = (View) bindings[8];
        this.view2 = (View) bindings[2];
        this.view3 = (View) bindings[4];
        // Must run after mRootView's plain tag is cleared and the fields are assigned, so the base
        // class can find this binding from root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero flag marks the binding as needing a rebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        // Taken under the same lock as the writers, so the result reflects the latest
        // invalidateAll.
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps a concurrent invalidateAll() from being lost.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared here, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Without observed fields, a change notification never triggers a rebind.
        return false;
    }

    /**
     * Accepts only a view tagged "layout/map_info_window_0"; any other tag, including null, throws
     * with the tag that was found.
     */
    public static MapInfoWindowBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/map_info_window_0".equals(view.getTag())) {
            return new MapInfoWindowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
