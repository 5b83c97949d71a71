/*
 * Binds the fragment_mezon_list layout under a LinearLayout root. The layout holds a FrameLayout
 * with a ProgressBar and an RATextView, and a FrameLayout with a RecyclerView inside a
 * SwipeRefreshLayout and a CircleProgressBar. A static table numbers the seven ids 1 to 7. The
 * constructor fills an eight-slot array through mapBindings and casts each slot into a public
 * field. There are no variables, so the dirty flags only record whether a rebind is pending.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class FragmentMezonListBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 0 is the root; flProgresbar 1 through progressBarRefresh 7 follow the order below, giving
   * eight slots.
   */
  private static final SparseIntArray sViewsWithIds;
  public final FrameLayout flContent;
  public final FrameLayout flProgresbar;
  /**
   * Starts at -1, so a rebind counts as pending until executeBindings() first clears it.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;
  public final ProgressBar progressBar;
  public final CircleProgressBar progressBarRefresh;
  public final RecyclerView recycleView;
  public final SwipeRefreshLayout swipeRefresh;
  public final RATextView tvNoResultMessage;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flProgresbar, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.tvNoResultMessage, 3);
    sViewsWithIds.put(R.id.flContent, 4);
    sViewsWithIds.put(R.id.swipeRefresh, 5);
    sViewsWithIds.put(R.id.recycleView, 6);
    sViewsWithIds.put(R.id.progressBarRefresh, 7);
  }
  
  public FragmentMezonListBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // Eight slots: the root plus seven ids; for example, R.id.swipeRefresh maps to 5 and is cast
    // to SwipeRefreshLayout below.
    Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
    this.flContent = ((FrameLayout)bindings[4]);
    this.flProgresbar = ((FrameLayout)bindings[1]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Removes the layout-name tag from the root so that setRootTag(view) can attach this binding.
    this.rootLayout.setTag(null);
    this.progressBar = ((ProgressBar)bindings[2]);
    this.progressBarRefresh = ((CircleProgressBar)bindings[7]);
    this.recycleView = ((RecyclerView)bindings[6]);
    this.swipeRefresh = ((SwipeRefreshLayout)bindings[5]);
    // Reads slot 3, which the table gave the id tvNoResultMessage.
    this.tvNoResultMessage = ((RATextView)bindings[3]);
    setRootTag(view);
    invalidateAll();
  }
  
  public static FragmentMezonListBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A missing tag fails this comparison, and the message then shows null.
    if (!"layout/fragment_mezon_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentMezonListBinding(bindingComponent, view);
  }
  
  @Override
  protected void executeBindings()
  {
    // Clearing the flags is the whole rebind; there are no variables to apply.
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
      // Marks work pending; hasPendingBindings() is true until executeBindings() resets the flags.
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
    // No variables exist in this layout, so every id is rejected.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Zero local fields were registered, so no field change is ever handled.
    return false;
  }
}
