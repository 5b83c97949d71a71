/*
 * Holds typed references to the views of the fragment_charsoo layout: an EditText, a
 * FloatingActionButton, a RecyclerView inside a SwipeRefreshLayout, two progress indicators, and
 * an ImageView and RATextView under a CoordinatorLayout root. A static table gives each view id a
 * slot from 1 to 10. The constructor asks mapBindings to fill an 11-slot array from the inflated
 * tree and casts each slot into a field. The layout has no variables, so the dirty flags only
 * record whether a rebind is pending: invalidateAll() sets them, executeBindings() clears them,
 * and hasPendingBindings() reads them, all under the instance lock.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.clans.fab.FloatingActionButton;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class FragmentCharsooBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps layout view ids to array slots. Slot 0 is kept for the root, so the ten ids take slots 1
   * to 10 and the constructor's array needs 11 entries. Adding a view means adding an entry here,
   * raising the count passed to mapBindings and adding a matching cast.
   */
  private static final SparseIntArray sViewsWithIds;
  public final EditText etSearch;
  public final FloatingActionButton fabFilter;
  public final LinearLayout flContent;
  public final ImageView ivEmptyState;
  public final LinearLayout llProgresbar;
  public final ProgressBar progressBar;
  public final CircleProgressBar progressBarRefresh;
  public final RecyclerView recycleView;
  public final SwipeRefreshLayout swipeRefresh;
  public final RATextView tvNoResultMessage;
  /**
   * Starts at -1, with all bits set, so hasPendingBindings() reports pending work from construction
   * until the first executeBindings().
   */
  private long mDirtyFlags = -1L;
  /**
   * The root CoordinatorLayout, taken from slot 0 and kept private, unlike the other views.
   */
  private final CoordinatorLayout rootLayout;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llProgresbar, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.ivEmptyState, 3);
    sViewsWithIds.put(R.id.tvNoResultMessage, 4);
    sViewsWithIds.put(R.id.flContent, 5);
    sViewsWithIds.put(R.id.etSearch, 6);
    sViewsWithIds.put(R.id.swipeRefresh, 7);
    sViewsWithIds.put(R.id.recycleView, 8);
    sViewsWithIds.put(R.id.progressBarRefresh, 9);
    sViewsWithIds.put(R.id.fabFilter, 10);
  }
  
  public FragmentCharsooBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // For example, R.id.etSearch maps to 6, so the EditText lands in bindings[6] and is cast
    // below. If the layout held a different view type under that id, the cast would throw
    // ClassCastException.
    Object[] bindings = mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds);
    this.etSearch = ((EditText)bindings[6]);
    this.fabFilter = ((FloatingActionButton)bindings[10]);
    this.flContent = ((LinearLayout)bindings[5]);
    this.ivEmptyState = ((ImageView)bindings[3]);
    this.llProgresbar = ((LinearLayout)bindings[1]);
    this.rootLayout = ((CoordinatorLayout)bindings[0]);
    // Clears the layout-name tag from the root; setRootTag(view) then records this binding on the
    // root view.
    this.rootLayout.setTag(null);
    this.progressBar = ((ProgressBar)bindings[2]);
    this.progressBarRefresh = ((CircleProgressBar)bindings[9]);
    this.recycleView = ((RecyclerView)bindings[8]);
    this.swipeRefresh = ((SwipeRefreshLayout)bindings[7]);
    this.tvNoResultMessage = ((RATextView)bindings[4]);
    setRootTag(view);
    // Runs last, after every field is assigned, so the first rebind sees all views in place.
    invalidateAll();
  }
  
  public static FragmentCharsooBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // The constant is the receiver of equals, so a view with no tag fails the test instead of
    // throwing NullPointerException, and the message then shows null.
    if (!"layout/fragment_charsoo_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentCharsooBinding(bindingComponent, view);
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      long dirtyFlags = this.mDirtyFlags;
      // Only executeBindings() sets the flags back to 0. invalidateAll() and the initial value both
      // leave them nonzero.
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Sets 1 rather than -1, but hasPendingBindings() treats any nonzero value as pending.
      this.mDirtyFlags = 1L;
    }
    // requestRebind() is called after the lock is released, not inside it.
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean pending;
      if (this.mDirtyFlags != 0L) {
        pending = true;
      } else {
        pending = false;
      }
      return pending;
    }
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // The layout declares no variables, so every id is rejected with false.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // The super constructor is given zero local fields, so no observed change is ever handled
    // here.
    return false;
  }
}
