/*
 * Gives the activity_filter layout's views as typed fields, so callers can use them without
 * looking each one up. The constructor has mapBindings walk the root view once into a 58-slot
 * array, and then casts each slot into its field. Slot 0 is the root, and slots 1 to 57 come from
 * sViewsWithIds. No variables or observed fields are declared, so setVariable and onFieldChange
 * always return false. executeBindings only resets the dirty flags. bind() is the checked way in:
 * it accepts only a view carrying this layout's tag.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ActivityFilterBinding extends ViewDataBinding {
    /**
     * No nested include layouts exist here, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the bindings array. Slot numbers must be unique,
     * lie from 1 to 57, and match the indices the constructor reads back, or a field gets the
     * wrong view.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appbar;
    public final CheckBox chbAllPrice;
    public final EditText etSearch;
    public final FrameLayout flBrand;
    public final FrameLayout flClear;
    public final FrameLayout flColor;
    public final FrameLayout flGoroheSeni;
    public final FrameLayout flJens;
    public final FrameLayout flPishnahad;
    public final FrameLayout flProgresbar;
    public final FrameLayout flSize;
    public final FrameLayout flVaziat;
    public final FrameLayout flZirGoroha;
    public final ImageView ivBrand;
    public final ImageView ivColor;
    public final ImageView ivGoroheSeni;
    public final ImageView ivJens;
    public final ImageView ivPishnahad;
    public final ImageView ivSearch;
    public final ImageView ivSize;
    public final ImageView ivVaziat;
    public final ImageView ivZirGoroh;
    public final LinearLayout llFilterMenu;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings() reports pending work even before
     * invalidateAll() runs in the constructor.
     */
    private long mDirtyFlags = -1;
    /**
     * Slot 0 of the bindings array; held privately because the root is already exposed through the
     * base class.
     */
    private final FrameLayout mRootView;
    public final CoordinatorLayout mainContent;
    public final RecyclerView recyclerViewFilters;
    public final RecyclerView recyclerViewMainCat;
    public final RelativeLayout rlPriceContainer;
    public final DiscreteSeekBar seekBar;
    public final NestedScrollView svFilterMenu;
    public final RATextView tv1;
    public final RATextView tvAllPrice;
    public final RATextView tvBrand;
    public final RATextView tvClear;
    public final RATextView tvColor;
    public final RATextView tvCurretRange;
    public final RATextView tvFilter;
    public final RATextView tvGoroheSeni;
    public final RATextView tvJens;
    public final RATextView tvPishnahad;
    public final RATextView tvSearchInStore;
    public final RATextView tvSize;
    public final RATextView tvVaziat;
    public final RATextView tvZirGoroha;
    public final View v1;
    public final View v2;
    public final View v3;
    public final View v4;
    public final View v6;
    public final View v8;
    public final View vActiveAge;
    public final View vActiveBrand;
    public final View vActiveColor;
    public final View vActiveMat;
    public final View vActiveOffer;
    public final View vActiveSize;
    public final View vActiveStatus;
    public final View vActiveSubCat;

    static {
        // Built once when the class loads and shared by every instance, which only ever reads it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flProgresbar, 1);
        sViewsWithIds.put(R.id.mainContent, 2);
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.tvSearchInStore, 4);
        sViewsWithIds.put(R.id.etSearch, 5);
        sViewsWithIds.put(R.id.ivSearch, 6);
        sViewsWithIds.put(R.id.recyclerViewMainCat, 7);
        sViewsWithIds.put(R.id.rlPriceContainer, 8);
        sViewsWithIds.put(R.id.tv1, 9);
        sViewsWithIds.put(R.id.tvCurretRange, 10);
        sViewsWithIds.put(R.id.seekBar, 11);
        sViewsWithIds.put(R.id.chbAllPrice, 12);
        sViewsWithIds.put(R.id.tvAllPrice, 13);
        sViewsWithIds.put(R.id.svFilterMenu, 14);
        sViewsWithIds.put(R.id.llFilterMenu, 15);
        sViewsWithIds.put(R.id.flGoroheSeni, 16);
        sViewsWithIds.put(R.id.tvGoroheSeni, 17);
        sViewsWithIds.put(R.id.ivGoroheSeni, 18);
        sViewsWithIds.put(R.id.vActiveAge, 19);
        sViewsWithIds.put(R.id.flZirGoroha, 20);
        sViewsWithIds.put(R.id.tvZirGoroha, 21);
        sViewsWithIds.put(R.id.ivZirGoroh, 22);
        sViewsWithIds.put(R.id.vActiveSubCat, 23);
        sViewsWithIds.put(R.id.flJens, 24);
        sViewsWithIds.put(R.id.tvJens, 25);
        sViewsWithIds.put(R.id.ivJens, 26);
        sViewsWithIds.put(R.id.vActiveMat, 27);
        sViewsWithIds.put(R.id.flBrand, 28);
        sViewsWithIds.put(R.id.tvBrand, 29);
        sViewsWithIds.put(R.id.ivBrand, 30);
        sViewsWithIds.put(R.id.vActiveBrand, 31);
        sViewsWithIds.put(R.id.flSize, 32);
        sViewsWithIds.put(R.id.tvSize, 33);
        sViewsWithIds.put(R.id.ivSize, 34);
        sViewsWithIds.put(R.id.vActiveSize, 35);
        sViewsWithIds.put(R.id.v6, 36);
        sViewsWithIds.put(R.id.flColor, 37);
        sViewsWithIds.put(R.id.tvColor, 38);
        sViewsWithIds.put(R.id.ivColor, 39);
        sViewsWithIds.put(R.id.vActiveColor, 40);
        sViewsWithIds.put(R.id.flPishnahad, 41);
        sViewsWithIds.put(R.id.tvPishnahad, 42);
        sViewsWithIds.put(R.id.ivPishnahad, 43);
        sViewsWithIds.put(R.id.vActiveOffer, 44);
        sViewsWithIds.put(R.id.v8, 45);
        sViewsWithIds.put(R.id.flVaziat, 46);
        sViewsWithIds.put(R.id.tvVaziat, 47);
        sViewsWithIds.put(R.id.ivVaziat, 48);
        sViewsWithIds.put(R.id.vActiveStatus, 49);
        sViewsWithIds.put(R.id.v1, 50);
        sViewsWithIds.put(R.id.v2, 51);
        sViewsWithIds.put(R.id.recyclerViewFilters, 52);
        sViewsWithIds.put(R.id.tvFilter, 53);
        sViewsWithIds.put(R.id.v3, 54);
        sViewsWithIds.put(R.id.flClear, 55);
        sViewsWithIds.put(R.id.tvClear, 56);
        sViewsWithIds.put(R.id.v4, 57);
    }

    public ActivityFilterBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no local observable fields to track, matching
        // onFieldChange ignoring every change.
        super(bindingComponent, root, 0);
        // 58 is one slot for the root plus the 57 mapped slots. Adding a view to sViewsWithIds
        // with slot 58 or above needs this size raised, or the walk would write past the end of
        // the array.
        Object[] bindings = mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds);
        // Each cast assumes the view in that slot has the declared class; changing a widget's type
        // in the layout without changing it here fails with ClassCastException at construction.
        this.appbar = (AppBarLayout) bindings[3];
        this.chbAllPrice = (CheckBox) bindings[12];
        this.etSearch = (EditText) bindings[5];
        this.flBrand = (FrameLayout) bindings[28];
        this.flClear = (FrameLayout) bindings[55];
        this.flColor = (FrameLayout) bindings[37];
        this.flGoroheSeni = (FrameLayout) bindings[16];
        this.flJens = (FrameLayout) bindings[24];
        this.flPishnahad = (FrameLayout) bindings[41];
        this.flProgresbar = (FrameLayout) bindings[1];
        this.flSize = (FrameLayout) bindings[32];
        this.flVaziat = (FrameLayout) bindings[46];
        this.flZirGoroha = (FrameLayout) bindings[20];
        this.ivBrand = (ImageView) bindings[30];
        this.ivColor = (ImageView) bindings[39];
        this.ivGoroheSeni = (ImageView) bindings[18];
        this.ivJens = (ImageView) bindings[26];
        this.ivPishnahad = (ImageView) bindings[43];
        this.ivSearch = (ImageView) bindings[6];
        this.ivSize = (ImageView) bindings[34];
        this.ivVaziat = (ImageView) bindings[48];
        this.ivZirGoroh = (ImageView) bindings[22];
        this.llFilterMenu = (LinearLayout) bindings[15];
        this.mainContent = (CoordinatorLayout) bindings[2];
        this.mRootView = (FrameLayout) bindings[0];
        // bind() compares this plain tag against the layout marker string; once cleared here, the
        // marker no longer sits on the root.
        this.mRootView.setTag(null);
        this.recyclerViewFilters = (RecyclerView) bindings[52];
        this.recyclerViewMainCat = (RecyclerView) bindings[7];
        this.rlPriceContainer = (RelativeLayout) bindings[8];
        this.seekBar = (DiscreteSeekBar) bindings[11];
        this.svFilterMenu = (NestedScrollView) bindings[14];
        this.tv1 = (RATextView) bindings[9];
        this.tvAllPrice = (RATextView) bindings[13];
        this.tvBrand = (RATextView) bindings[29];
        this.tvClear = (RATextView) bindings[56];
        this.tvColor = (RATextView) bindings[38];
        this.tvCurretRange = (RATextView) bindings[10];
        this.tvFilter = (RATextView) bindings[53];
        this.tvGoroheSeni = (RATextView) bindings[17];
        this.tvJens = (RATextView) bindings[25];
        this.tvPishnahad = (RATextView) bindings[42];
        this.tvSearchInStore = (RATextView) bindings[4];
        this.tvSize = (RATextView) bindings[33];
        this.tvVaziat = (RATextView) bindings[47];
        this.tvZirGoroha = (RATextView) bindings[21];
        this.v1 = (View) bindings[50];
        this.v2 = (View) bindings[51];
        this.v3 = (View) bindings[54];
        this.v4 = (View) bindings[57];
        this.v6 = (View) bindings[36];
        this.v8 = (View) bindings[45];
        this.vActiveAge = (View) bindings[19];
        this.vActiveBrand = (View) bindings[31];
        this.vActiveColor = (View) bindings[40];
        this.vActiveMat = (View) bindings[27];
        this.vActiveOffer = (View) bindings[44];
        this.vActiveSize = (View) bindings[35];
        this.vActiveStatus = (View) bindings[49];
        this.vActiveSubCat = (View) bindings[23];
        // Ties this binding to root in the base class, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Must come after every field is assigned, because it marks all bindings dirty and
        // schedules a rebind pass.
        invalidateAll();
    }

    /**
     * Sets a nonzero flag under the instance lock, then schedules executeBindings through the base
     * class. requestRebind runs after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use for writing, so a
        // flag set on another thread is seen here.
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    /**
     * Called by the base class when a scheduled rebind runs. With no expressions to evaluate, it
     * only resets the flags to 0, and hasPendingBindings() then stays false until the next
     * invalidateAll().
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * No variables are declared, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed fields exist, so a change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only a view whose tag equals "layout/activity_filter_0". A view tagged
     * "layout/activity_main_0", or with a null tag, fails the equals check and throws.
     */
    public static ActivityFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_filter_0".equals(view.getTag())) {
            return new ActivityFilterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
