package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jaldenia.charsoo.appusers.R;

/**
 * Binds the fragment_index_vijeha layout: four FrameLayouts under a RelativeLayout root. A static
 * table assigns the FrameLayouts slots 1 to 4. The constructor fills a five-slot array through
 * mapBindings and casts each slot into a public field. bind() only accepts a root tagged with this
 * layout's name. The dirty flags just mark and clear a pending rebind, always under the instance
 * lock.
 */
public class FragmentIndexVijehaBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots are flDiscount 1, flSales 2, flCommingSoon 3, flShopperOffer 4; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  public final FrameLayout flCommingSoon;
  public final FrameLayout flDiscount;
  public final FrameLayout flSales;
  public final FrameLayout flShopperOffer;
  private long mDirtyFlags = -1L;
  private final RelativeLayout rootLayout;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flDiscount, 1);
    sViewsWithIds.put(R.id.flSales, 2);
    sViewsWithIds.put(R.id.flCommingSoon, 3);
    sViewsWithIds.put(R.id.flShopperOffer, 4);
  }
  
  public FragmentIndexVijehaBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // Five slots hold the root plus four ids; each cast below reads the slot the table gave that
    // id, so flCommingSoon comes from bindings[3].
    Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
    this.flCommingSoon = ((FrameLayout)bindings[3]);
    this.flDiscount = ((FrameLayout)bindings[1]);
    this.flSales = ((FrameLayout)bindings[2]);
    this.flShopperOffer = ((FrameLayout)bindings[4]);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    // Drops the layout-name tag from the root before setRootTag(view) attaches this binding.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  public static FragmentIndexVijehaBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A view with a null tag fails here as well, and the message reports null.
    if (!"layout/fragment_index_vijeha_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentIndexVijehaBinding(bindingComponent, view);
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
      // Sets the flags nonzero, and hasPendingBindings() then reports pending work.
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
    return false;
  }
}
