/*
 * Gives typed access to the views of the fragment_my_likes layout: the progress bar, the
 * empty-state image, the no-result message and the list. Only bind checks the root's tag before
 * construction. The constructor maps the view tree into an eight-slot array and casts each slot
 * into a field. The dirty-flag methods carry no values, because setVariable accepts nothing, so a
 * rebind only clears the flag.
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
import android.widget.ProgressBar;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class FragmentMyLikesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns. The root is slot 0 and is
     * found without an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout flContent;
    public final ImageView ivEmptyState;
    public final LinearLayout progressLayout;
    public final ProgressBar progressBar;
    public final CircleProgressBar progressBarRefresh;
    public final RecyclerView recycleView;
    public final RATextView tvNoResultMessage;
    /**
     * Starts at -1 so that every bit reads dirty before the constructor's invalidateAll runs. Any
     * non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.llProgresbar, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.ivEmptyState, 3);
        sViewsWithIds.put(R.id.tvNoResultMessage, 4);
        sViewsWithIds.put(R.id.flContent, 5);
        sViewsWithIds.put(R.id.recycleView, 6);
        sViewsWithIds.put(R.id.progressBarRefresh, 7);
    }

    public FragmentMyLikesBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Eight slots: the root at 0 and the seven ids above at 1 to 7. Each cast below must match
        // the view type behind that id in the layout, or construction throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.flContent = (FrameLayout) bindings[5];
        this.ivEmptyState = (ImageView) bindings[3];
        this.progressLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, then setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBarRefresh = (CircleProgressBar) bindings[7];
        this.recycleView = (RecyclerView) bindings[6];
        this.tvNoResultMessage = (RATextView) bindings[4];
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
            // Clearing to 0 is the whole rebind, since no view gets a value here.
            // hasPendingBindings then stays false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, because no field here is fed from a layout variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so a field change never asks for a rebind.
        return false;
    }

    public static FragmentMyLikesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout name plus the _0 suffix. A null tag or any
        // other tag falls through to the exception, whose message shows that tag.
        if ("layout/fragment_my_likes_0".equals(view.getTag())) {
            return new FragmentMyLikesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
