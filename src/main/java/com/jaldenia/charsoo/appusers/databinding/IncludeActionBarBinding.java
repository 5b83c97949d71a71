package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

/**
 * Holds the action bar views. rootLayout is public here and sits in slot 0.
 */
public class IncludeActionBarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivChooseCity;
    public final ImageView ivDrawer;
    public final ImageView ivFilter;
    public final ImageView ivMyStoresLikeFav;
    public final LinearLayout llChooseCity;
    public final RelativeLayout rootLayout;
    public final RATextView tvCityName;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ivDrawer, 1);
        sViewsWithIds.put(R.id.llChooseCity, 2);
        sViewsWithIds.put(R.id.tvCityName, 3);
        sViewsWithIds.put(R.id.ivChooseCity, 4);
        sViewsWithIds.put(R.id.ivFilter, 5);
        sViewsWithIds.put(R.id.ivMyStoresLikeFav, 6);
    }

    public IncludeActionBarBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // There are seven slots: the root at 0 and the six listed ids at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.ivChooseCity = (ImageView) bindings[4];
        this.ivDrawer = (ImageView) bindings[1];
        this.ivFilter = (ImageView) bindings[5];
        this.ivMyStoresLikeFav = (ImageView) bindings[6];
        this.llChooseCity = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCityName = (RATextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With 0 observed fields passed to super, the invalidate-all flag is bit 0, value 1.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is still due.
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static IncludeActionBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this string exactly. A view from any other layout throws instead of
        // being cast into the wrong fields.
        if ("layout/include_action_bar_0".equals(view.getTag())) {
            return new IncludeActionBarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
