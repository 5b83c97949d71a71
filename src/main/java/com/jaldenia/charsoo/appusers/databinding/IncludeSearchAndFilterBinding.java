/*
 * Gives typed access to the search-and-filter header: the search field with its cancel icon and
 * several grouping LinearLayouts. bind checks the root tag and then constructs the binding. The
 * constructor resolves seven id-mapped views from an eight-slot array. The binding has no
 * variables, so invalidateAll and executeBindings only set and clear the pending flag.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldenia.charsoo.appusers.R;

public class IncludeSearchAndFilterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to its slot. The private root LinearLayout takes slot 0 and has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText etSearch;
    public final ImageView ivCancelSearch;
    public final LinearLayout llGroup;
    public final LinearLayout llHeaderContent;
    public final LinearLayout llSearch;
    public final LinearLayout llShowAll;
    public final RelativeLayout rlSearchContainer;
    /**
     * Starts fully dirty, at -1, so the first rebind is owed even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.rlSearchContainer, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.ivCancelSearch, 3);
        sViewsWithIds.put(R.id.llHeaderContent, 4);
        sViewsWithIds.put(R.id.llGroup, 5);
        sViewsWithIds.put(R.id.llShowAll, 6);
        sViewsWithIds.put(R.id.llSearch, 7);
    }

    public IncludeSearchAndFilterBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Eight slots hold the root and the seven ids. Each cast below must match the view type in
        // the layout.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[2];
        this.ivCancelSearch = (ImageView) bindings[3];
        this.llGroup = (LinearLayout) bindings[5];
        this.llHeaderContent = (LinearLayout) bindings[4];
        this.llSearch = (LinearLayout) bindings[7];
        this.llShowAll = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, after which setRootTag stores this binding on the view.
        this.rootLayout.setTag(null);
        this.rlSearchContainer = (RelativeLayout) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 is only a non-zero pending mark, and requestRebind schedules the pass
            // that clears it.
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
            // The rebind sets no view content, so it only clears the flag.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects all variable ids, because no field is fed from a variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static IncludeSearchAndFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this exact tag is bound. A mismatch throws with the found tag
        // shown.
        if ("layout/include_search_and_filter_0".equals(view.getTag())) {
            return new IncludeSearchAndFilterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
