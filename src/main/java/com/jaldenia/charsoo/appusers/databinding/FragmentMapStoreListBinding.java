/*
 * Binds the fragment_map_store_list layout: a RelativeLayout, an RATextView and a ProgressBar
 * under a LinearLayout root. A static table gives them slots 1 to 3. The constructor fills a
 * four-slot array with mapBindings and casts each slot. bind() first checks the root tag. With no
 * variables, the dirty flags only mark and clear a pending rebind.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class FragmentMapStoreListBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  public final RelativeLayout flContent;
  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;
  /**
   * Filled from slot 3, which the table assigns to the id progressBar, so the field name differs
   * from the layout id.
   */
  public final ProgressBar progressView;
  public final RATextView tvSearchThisArea;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flContent, 1);
    sViewsWithIds.put(R.id.tvSearchThisArea, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
  }
  
  public FragmentMapStoreListBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // Four slots: the root at 0, then flContent 1, tvSearchThisArea 2 and the progress bar 3.
    Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
    this.flContent = ((RelativeLayout)bindings[1]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Clears the layout-name tag on the root before setRootTag(view) stores this binding on it.
    this.rootLayout.setTag(null);
    this.progressView = ((ProgressBar)bindings[3]);
    this.tvSearchThisArea = ((RATextView)bindings[2]);
    setRootTag(view);
    invalidateAll();
  }
  
  public static FragmentMapStoreListBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A null tag fails this test and shows as null in the message.
    if (!"layout/fragment_map_store_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentMapStoreListBinding(bindingComponent, view);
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
      // Any nonzero value means pending until executeBindings() sets 0.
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
    // The layout has no variables, so every id returns false.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}
