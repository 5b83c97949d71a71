/*
 * Gives typed fields for the views of the activity_main layout, whose root is a DrawerLayout. The
 * toolbar hosts an included action-bar layout, and that layout gets its own nested binding.
 * mapBindings fills an 8-slot array: slot 0 is the drawer root, slot 1 is the toolbar, slot 2 is
 * the nested binding, and slots 3 to 7 come from sViewsWithIds. invalidateAll, hasPendingBindings
 * and executeBindings each also act on the nested binding. No variables or observed fields are
 * declared, so all state is the dirty flag.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldenia.charsoo.appusers.R;

public class ActivityMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appbar;
    public final FrameLayout drawerContent;
    public final DrawerLayout drawerLayout;
    public final FrameLayout flContent;
    public final IncludeActionBarBinding includeActionBar;
    public final CoordinatorLayout mainContent;
    private long mDirtyFlags = -1;
    public final TabLayout tabs;
    public final Toolbar toolbar;

    static {
        // The 8 is the bindings array size. The include in the view at slot 1 is bound into slot
        // 2, so the slots from sViewsWithIds start at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"include_action_bar"}, new int[]{2}, new int[]{R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        // The layout id is main_content, while the field it fills is named mainContent.
        sViewsWithIds.put(R.id.main_content, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.tabs, 5);
        sViewsWithIds.put(R.id.flContent, 6);
        sViewsWithIds.put(R.id.drawerContent, 7);
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // One local field is registered with the base class, although onFieldChange never acts on
        // a change.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[4];
        this.drawerContent = (FrameLayout) bindings[7];
        // The DrawerLayout is the layout's root and therefore slot 0.
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.flContent = (FrameLayout) bindings[6];
        // Read as a binding object, not a View, because slot 2 holds the include's binding.
        this.includeActionBar = (IncludeActionBarBinding) bindings[2];
        this.mainContent = (CoordinatorLayout) bindings[3];
        this.tabs = (TabLayout) bindings[5];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() true. The nested binding is marked too.
            this.mDirtyFlags = 2;
        }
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
        // Returns true when only the nested binding has work, so a caller waiting on this binding
        // also waits for the action bar.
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
        // The nested binding's pending work runs in the same pass, so both finish together.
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
     * Accepts only a view tagged "layout/activity_main_0"; any other tag, or a null one, throws
     * with the tag that was found.
     */
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
