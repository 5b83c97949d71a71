/*
 * Gives typed access to the slide container's views: a store name text, a search field and icon, a
 * ViewPager and its CircleIndicator. bind checks the root tag before construction. The constructor
 * casts five id-mapped slots plus the RelativeLayout root. No variables are bound, so the dirty
 * flag only tracks whether a rebind has cleared it since the last invalidateAll.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

import me.relex.circleindicator.CircleIndicator;

public class IncludeSlideContainerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 5, while slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText etSearch;
    public final CircleIndicator indicator;
    public final ImageView ivSearch;
    public final RATextView tvStoreName;
    public final ViewPager viewPager;
    /**
     * -1 keeps every bit set until executeBindings first clears the flag.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.tvStoreName, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.ivSearch, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.indicator, 5);
    }

    public IncludeSlideContainerBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Six slots, the root plus five ids. The parent main binding maps this layout as an
        // include and calls invalidateAll and executePendingBindings on it.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[2];
        this.indicator = (CircleIndicator) bindings[5];
        this.ivSearch = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag can attach this binding.
        this.rootLayout.setTag(null);
        this.tvStoreName = (RATextView) bindings[1];
        this.viewPager = (ViewPager) bindings[4];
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
            // No view receives data, so resetting the flag ends the rebind.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static IncludeSlideContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match exactly. Otherwise the exception reports the tag that was found.
        if ("layout/include_slide_container_0".equals(view.getTag())) {
            return new IncludeSlideContainerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
