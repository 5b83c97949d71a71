/*
 * Gives typed access to the action bar views: the drawer, city chooser, filter, search,
 * notification, chat and menu icons, and the city name text. bind checks the root tag and then
 * constructs the binding. The constructor resolves each field from a twelve-slot array that
 * mapBindings fills by view id. No variable is bound, so the dirty flag only marks whether a
 * rebind has run since the last invalidateAll.
 */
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

public class IncludeActionBarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are array slots. Field names differ from some ids, for example
     * drawerButton reads ivDrawer, filterButton reads ivFilter and cityNameText reads tvCityName.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivChooseCity;
    public final ImageView drawerButton;
    public final ImageView filterButton;
    public final ImageView likeFavButton;
    public final ImageView myStoresButton;
    public final ImageView ivSearch;
    public final ImageView ivNotification;
    public final ImageView ivChat;
    public final ImageView ivMenu;
    public final LinearLayout llChooseCity;
    public final RelativeLayout rootLayout;
    public final RATextView cityNameText;
    /**
     * Begins at -1, so every bit is set until the first rebind clears it.
     */
    private long mDirtyFlags = -1;

    static {
        // Slot numbers must stay below the count passed to mapBindings, or mapping the tree will
        // index past the array.
        sViewsWithIds.put(R.id.ivDrawer, 1);
        sViewsWithIds.put(R.id.llChooseCity, 2);
        sViewsWithIds.put(R.id.tvCityName, 3);
        sViewsWithIds.put(R.id.ivChooseCity, 4);
        sViewsWithIds.put(R.id.ivFilter, 5);
        sViewsWithIds.put(R.id.ivMyStoresLikeFav, 6);
        sViewsWithIds.put(R.id.ivSearch, 8);
        sViewsWithIds.put(R.id.ivNotification, 9);
        sViewsWithIds.put(R.id.ivChat, 10);
        sViewsWithIds.put(R.id.ivMenu, 11);
    }

    public IncludeActionBarBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // There are twelve slots: the root at 0 and the listed ids at 1 to 11 (7 unused).
        // myStoresButton and likeFavButton are the one hub view ivMyStoresLikeFav: MainActivity
        // shows it on every page and handles only that id.
        Object[] bindings = mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds);
        this.ivChooseCity = (ImageView) bindings[4];
        this.drawerButton = (ImageView) bindings[1];
        this.filterButton = (ImageView) bindings[5];
        this.likeFavButton = (ImageView) bindings[6];
        // Both fields reference the same ImageView, so a listener or visibility change made
        // through either one affects the other.
        this.myStoresButton = (ImageView) bindings[6];
        this.ivSearch = (ImageView) bindings[8];
        this.ivNotification = (ImageView) bindings[9];
        this.ivChat = (ImageView) bindings[10];
        this.ivMenu = (ImageView) bindings[11];
        this.llChooseCity = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Unlike the other views, the root is public here. Its layout tag is cleared so that
        // setRootTag can store this binding on it.
        this.rootLayout.setTag(null);
        this.cityNameText = (RATextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Queues executeBindings to clear the flag that was just set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // Only the flag counts, because there are no included bindings whose state would
                // need checking.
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
            // The whole rebind is this reset, since no view receives a value.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects all variable ids, because none are declared for this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static IncludeActionBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact tag. Otherwise the exception reports the tag that was
        // found, including null.
        if ("layout/include_action_bar_0".equals(view.getTag())) {
            return new IncludeActionBarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
