/*
 * Binds the fragment_mall_list layout under a LinearLayout root. The layout holds a state area
 * with a ProgressBar, ImageView and RATextView, and a content area with an EditText and a
 * RecyclerView inside a SwipeRefreshLayout with a CircleProgressBar. A static table gives the nine
 * ids slots 1 to 9. The constructor fills a ten-slot array through mapBindings and casts each slot
 * into a field. bind() checks the root tag first. The dirty flags only mark and clear a pending
 * rebind.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class FragmentMallListBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 0 is the root; llProgresbar 1 through progressBarRefresh 9 follow the order below, so the
   * array needs ten entries.
   */
  private static final SparseIntArray sViewsWithIds;
  public final EditText etSearch;
  public final ImageView ivEmptyState;
  public final LinearLayout llContent;
  /**
   * Filled from slot 1, which the table assigns to the id llProgresbar, so the field name differs
   * from the layout id.
   */
  public final LinearLayout stateLayout;
  public final ProgressBar progressBar;
  public final CircleProgressBar progressBarRefresh;
  public final RecyclerView recycleView;
  /**
   * The root LinearLayout from slot 0, kept private.
   */
  private final LinearLayout rootLayout;
  public final SwipeRefreshLayout swipeRefresh;
  public final RATextView tvNoResultMessage;
  /**
   * Starts at -1, so hasPendingBindings() is true before any executeBindings().
   */
  private long mDirtyFlags = -1L;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llProgresbar, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.ivEmptyState, 3);
    sViewsWithIds.put(R.id.tvNoResultMessage, 4);
    sViewsWithIds.put(R.id.llContent, 5);
    sViewsWithIds.put(R.id.etSearch, 6);
    sViewsWithIds.put(R.id.swipeRefresh, 7);
    sViewsWithIds.put(R.id.recycleView, 8);
    sViewsWithIds.put(R.id.progressBarRefresh, 9);
  }
  
  public FragmentMallListBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // Ten slots: the root plus nine ids. For example, R.id.recycleView maps to 8 and is cast to
    // RecyclerView below.
    Object[] bindings = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
    this.etSearch = ((EditText)bindings[6]);
    this.ivEmptyState = ((ImageView)bindings[3]);
    this.llContent = ((LinearLayout)bindings[5]);
    this.stateLayout = ((LinearLayout)bindings[1]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Clears the layout-name tag on the root so setRootTag(view) can record this binding there.
    this.rootLayout.setTag(null);
    this.progressBar = ((ProgressBar)bindings[2]);
    this.progressBarRefresh = ((CircleProgressBar)bindings[9]);
    this.recycleView = ((RecyclerView)bindings[8]);
    this.swipeRefresh = ((SwipeRefreshLayout)bindings[7]);
    this.tvNoResultMessage = ((RATextView)bindings[4]);
    setRootTag(view);
    invalidateAll();
  }
  
  public static FragmentMallListBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A view with no tag fails this check too, and the message reports null.
    if (!"layout/fragment_mall_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentMallListBinding(bindingComponent, view);
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Sets the flags nonzero, and only executeBindings() clears them again.
      this.mDirtyFlags = 1L;
    }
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
    // No variables are declared, so every id is rejected.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // The super constructor got zero local fields, so no field change is handled.
    return false;
  }
}
