/*
 * Binds the main content screen. It has four included sub-layouts (slide container, categories,
 * brand and store detail), three lazily inflated stubs (discount, new product and sales), a scroll
 * view and a floating action menu. The constructor maps all of these into seventeen slots, wraps
 * each stub in a ViewStubProxy and links it back to this binding. invalidateAll,
 * hasPendingBindings and executeBindings each forward to the four includes. executeBindings also
 * runs a stub's binding only after that stub has been inflated.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jaldenia.charsoo.appusers.R;

public class IncludeFragmentMainBinding extends ViewDataBinding {
    /**
     * Sized to the seventeen slots that mapBindings allocates, so any included layout can be
     * recorded at its slot.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    /**
     * Assigned in the static block below, after the includes are registered.
     */
    private static final SparseIntArray sViewsWithIds;
    public final FloatingActionButton fabChatStore;
    public final FloatingActionButton fabFollowStore;
    public final FloatingActionMenu fabMenu;
    public final FrameLayout flAllProd;
    public final IncludeBrandBinding includeBrand;
    public final IncludeCategoriesBinding includeCategories;
    public final IncludeSlideContainerBinding includeSlideContainer;
    public final IncludeStoreDetailBinding includeStoreDetail;
    public final ImageView ivAllProd;
    public final ViewStubProxy stubDiscount;
    public final ViewStubProxy stubNewProduct;
    public final ViewStubProxy stubSales;
    public final NestedScrollView svContent;
    public final View vEmpty;
    public final View vRepple;
    /**
     * Begins at -1, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    private final CoordinatorLayout coordinatorRoot;
    private final LinearLayout rootLayout;

    static {
        // Slot 1, the private LinearLayout, holds the four included layouts, which land in slots 2
        // to 5. The names, slots and layout resources are listed in matching order.
        sIncludes.setIncludes(1, new String[]{"include_slide_container", "include_categories", "include_brand", "include_store_detail"},
                new int[]{2, 3, 4, 5},
                new int[]{R.layout.include_slide_container, R.layout.include_categories, R.layout.include_brand, R.layout.include_store_detail});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.svContent, 6);
        sViewsWithIds.put(R.id.stubSales, 7);
        sViewsWithIds.put(R.id.vEmpty, 8);
        sViewsWithIds.put(R.id.stubNewProduct, 9);
        sViewsWithIds.put(R.id.stubDiscount, 10);
        sViewsWithIds.put(R.id.flAllProd, 11);
        sViewsWithIds.put(R.id.vRepple, 12);
        sViewsWithIds.put(R.id.ivAllProd, 13);
        sViewsWithIds.put(R.id.fabMenu, 14);
        sViewsWithIds.put(R.id.fabFollowStore, 15);
        sViewsWithIds.put(R.id.fabChatStore, 16);
    }

    public IncludeFragmentMainBinding(DataBindingComponent bindingComponent, View view) {
        // Passes 4, which equals the number of included bindings held below.
        super(bindingComponent, view, 4);
        Object[] bindings = mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds);
        this.fabChatStore = (FloatingActionButton) bindings[16];
        this.fabFollowStore = (FloatingActionButton) bindings[15];
        this.fabMenu = (FloatingActionMenu) bindings[14];
        this.flAllProd = (FrameLayout) bindings[11];
        // Each include slot holds the child binding that mapBindings created for that layout, not
        // a plain View, so these casts are to binding types.
        this.includeBrand = (IncludeBrandBinding) bindings[4];
        this.includeCategories = (IncludeCategoriesBinding) bindings[3];
        this.includeSlideContainer = (IncludeSlideContainerBinding) bindings[2];
        this.includeStoreDetail = (IncludeStoreDetailBinding) bindings[5];
        this.ivAllProd = (ImageView) bindings[13];
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        // The stubs sit at slots 10, 9 and 7. Each proxy is told which binding contains it, so a
        // stub inflated later can link its own binding back to this one.
        this.stubDiscount = new ViewStubProxy((ViewStub) bindings[10]);
        this.stubDiscount.setContainingBinding(this);
        this.stubNewProduct = new ViewStubProxy((ViewStub) bindings[9]);
        this.stubNewProduct.setContainingBinding(this);
        this.stubSales = new ViewStubProxy((ViewStub) bindings[7]);
        this.stubSales.setContainingBinding(this);
        this.svContent = (NestedScrollView) bindings[6];
        this.vEmpty = (View) bindings[8];
        this.vRepple = (View) bindings[12];
        setRootTag(view);
        // Runs after every field is set, because invalidateAll calls into the four include fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is only a non-zero pending mark for this binding's own flag. The includes are
            // invalidated separately right after.
            this.mDirtyFlags = 16;
        }
        // Invalidates each child in turn, so a full rebind of this binding also rebinds every
        // included layout.
        this.includeSlideContainer.invalidateAll();
        this.includeCategories.invalidateAll();
        this.includeBrand.invalidateAll();
        this.includeStoreDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns early once this binding's own flag is set, without asking the children.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        boolean pending;
        // Otherwise the answer is true if any one include still has pending work. The || chain
        // stops at the first child that does.
        if (this.includeSlideContainer.hasPendingBindings()
                || this.includeCategories.hasPendingBindings()
                || this.includeBrand.hasPendingBindings()
                || this.includeStoreDetail.hasPendingBindings()) {
            pending = true;
        } else {
            pending = false;
        }
        return pending;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clears the own flag before running the children. No view of this layout takes a
            // value itself.
            this.mDirtyFlags = 0;
        }
        // Runs the four includes' pending bindings synchronously, in declaration order.
        this.includeSlideContainer.executePendingBindings();
        this.includeCategories.executePendingBindings();
        this.includeBrand.executePendingBindings();
        this.includeStoreDetail.executePendingBindings();
        // getBinding stays null until the stub is inflated, so a stub that was never shown is
        // skipped rather than dereferenced.
        if (this.stubDiscount.getBinding() != null) {
            this.stubDiscount.getBinding().executePendingBindings();
        }
        if (this.stubNewProduct.getBinding() != null) {
            this.stubNewProduct.getBinding().executePendingBindings();
        }
        if (this.stubSales.getBinding() != null) {
            this.stubSales.getBinding().executePendingBindings();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, because this layout and its forwarding do not pass variables
        // to the children.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static IncludeFragmentMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Construction happens only for this exact root tag. Any other tag, null included, throws
        // with that tag in the message.
        if ("layout/include_fragment_main_0".equals(view.getTag())) {
            return new IncludeFragmentMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
