/*
 * Gives typed fields for the views of the activity_index_my_stores_fav_likes layout, plus a nested
 * binding for an included action-bar layout. mapBindings fills a 5-slot array: slot 0 is the root,
 * slot 1 is the toolbar that hosts the include, slot 2 is the nested binding, and slots 3 and 4
 * come from sViewsWithIds. Invalidation, pending checks and rebind passes are all passed on to the
 * nested binding, so the two stay in step. No variables or observed fields are declared.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldenia.charsoo.appusers.R;

public class ActivityIndexMyStoresFavLikesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appbar;
    public final FrameLayout flContent;
    public final IncludeActionBarBinding includeActionBar;
    private long mDirtyFlags = -1;
    public final CoordinatorLayout rootLayout;
    public final Toolbar toolbar;

    static {
        // The 5 matches the bindings array size. setIncludes(1, ...) says the view in slot 1
        // contains include_action_bar, whose binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"include_action_bar"}, new int[]{2}, new int[]{R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.flContent, 4);
    }

    public ActivityIndexMyStoresFavLikesBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of local fields the base class tracks, yet onFieldChange below still
        // ignores every change.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[3];
        this.flContent = (FrameLayout) bindings[4];
        // The include comes back from mapBindings as its own binding object rather than as a View.
        this.includeActionBar = (IncludeActionBarBinding) bindings[2];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() true.
            this.mDirtyFlags = 2;
        }
        // The nested binding is invalidated as well, so one full rebind also refreshes the action
        // bar.
        this.includeActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are 0.
        if (this.includeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work in the same pass, after this binding's flags are
        // cleared.
        this.includeActionBar.executePendingBindings();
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
     * Accepts only a view tagged "layout/activity_index_my_stores_fav_likes_0"; any other tag, or
     * none, throws RuntimeException.
     */
    public static ActivityIndexMyStoresFavLikesBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_index_my_stores_fav_likes_0".equals(view.getTag())) {
            return new ActivityIndexMyStoresFavLikesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
