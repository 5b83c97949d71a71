/*
 * Gives typed access to the views of the fragment_notification_product_list layout: a progress
 * frame, the list frame with its RecyclerView and refresh indicator, and a no-result message. bind
 * checks the root tag and then constructs the binding. The constructor fills the fields from a
 * seven-slot array keyed by view id. The binding holds no variables, so its dirty flag only
 * records whether a rebind is still due.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class FragmentNotificationProductListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry sends a layout id to an array slot. Slot 0 is reserved for the FrameLayout root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout flContent;
    public final FrameLayout flProgress;
    public final ProgressBar progressBar;
    public final CircleProgressBar progressBarRefresh;
    public final RecyclerView recycleView;
    public final RATextView tvNoResultMessage;
    /**
     * -1 sets all bits, so the binding reads as pending from the start.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;

    static {
        // flProgress is filled from this id, so renaming the field does not change which view it
        // holds; only the id does.
        sViewsWithIds.put(R.id.flProgresbar, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.tvNoResultMessage, 3);
        sViewsWithIds.put(R.id.flContent, 4);
        sViewsWithIds.put(R.id.recycleView, 5);
        sViewsWithIds.put(R.id.progressBarRefresh, 6);
    }

    public FragmentNotificationProductListBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Seven slots: the root plus the six ids. A view missing from the layout leaves its slot
        // null, and the field stays null with no error.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.flContent = (FrameLayout) bindings[4];
        this.flProgress = (FrameLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to the view.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBarRefresh = (CircleProgressBar) bindings[6];
        this.recycleView = (RecyclerView) bindings[5];
        this.tvNoResultMessage = (RATextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value works as the pending mark, and requestRebind schedules
            // executeBindings to clear it.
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
            // Resets the flag without touching a view, because no view here takes a bound value.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout feeds no field from a variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentNotificationProductListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this string exactly. On any mismatch the RuntimeException reports the
        // tag it found.
        if ("layout/fragment_notification_product_list_0".equals(view.getTag())) {
            return new FragmentNotificationProductListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
