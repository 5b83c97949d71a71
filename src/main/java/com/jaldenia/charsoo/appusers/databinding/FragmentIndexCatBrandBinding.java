/*
 * Gives typed access to the views of the fragment_index_cat_brand layout: two FrameLayouts, each
 * with an ImageView, under a LinearLayout root. A static table assigns the four ids slots 1 to 4.
 * The constructor fills a five-slot array with mapBindings and casts each entry. bind() accepts
 * only a view tagged with this layout's name. With no variables, the dirty flags only mark and
 * clear a pending rebind.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldenia.charsoo.appusers.R;

public class FragmentIndexCatBrandBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots follow the order below: flBrand 1, ivBrand 2, flCat 3, ivCat 4. Slot 0 is the root, so
   * four ids need an array of five.
   */
  private static final SparseIntArray sViewsWithIds;
  public final FrameLayout flBrand;
  public final FrameLayout flCat;
  public final ImageView ivBrand;
  public final ImageView ivCat;
  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flBrand, 1);
    sViewsWithIds.put(R.id.ivBrand, 2);
    sViewsWithIds.put(R.id.flCat, 3);
    sViewsWithIds.put(R.id.ivCat, 4);
  }
  
  public FragmentIndexCatBrandBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // The field order below differs from slot order; each cast reads the slot the table gave that
    // id, e.g. flCat from bindings[3].
    Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
    this.flBrand = ((FrameLayout)bindings[1]);
    this.flCat = ((FrameLayout)bindings[3]);
    this.ivBrand = ((ImageView)bindings[2]);
    this.ivCat = ((ImageView)bindings[4]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Clears the layout-name tag on the root before setRootTag(view) records this binding there.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  public static FragmentIndexCatBrandBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A view with no tag fails this test too, and the exception message then ends in null.
    if (!"layout/fragment_index_cat_brand_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentIndexCatBrandBinding(bindingComponent, view);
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
      // Any nonzero value marks a rebind pending until executeBindings() resets it to 0.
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
    // No variables exist in this layout, so every id returns false.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}
