package com.jaldenia.charsoo.appusers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jaldenia.charsoo.appusers.R;

/**
 * Binding for "layout/fragment_index_vijeha_0". It has four FrameLayout children under a
 * RelativeLayout root.
 */
public class FragmentIndexVijehaBinding extends android.a.g
{
  private static final android.a.g.b_2 sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  public final FrameLayout flCommingSoon;
  public final FrameLayout flDiscount;
  public final FrameLayout flSales;
  public final FrameLayout flShopperOffer;
  private long mDirtyFlags = -1L;
  private final RelativeLayout rootLayout;
  
  static
  {
    // The four frames use slots 1 to 4. Slot 0 is the root and is not in this map.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flDiscount, 1);
    sViewsWithIds.put(R.id.flSales, 2);
    sViewsWithIds.put(R.id.flCommingSoon, 3);
    sViewsWithIds.put(R.id.flShopperOffer, 4);
  }
  
  public FragmentIndexVijehaBinding(android.a.d bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // The count 5 is four mapped slots plus the root.
    Object[] bindings = a(bindingComponent, view, 5, sIncludes, sViewsWithIds);
    this.flCommingSoon = ((FrameLayout)bindings[3]);
    this.flDiscount = ((FrameLayout)bindings[1]);
    this.flSales = ((FrameLayout)bindings[2]);
    this.flShopperOffer = ((FrameLayout)bindings[4]);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    // Clears the root's tag. If this root is the view given to bind(), a second bind() throws.
    this.rootLayout.setTag(null);
    a(view);
    d();
  }
  
  public static FragmentIndexVijehaBinding bind(View view, android.a.d bindingComponent)
  {
    // Throws on any other tag, null included, and reports what was found.
    if (!"layout/fragment_index_vijeha_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentIndexVijehaBinding(bindingComponent, view);
  }
  
  @Override
  protected void c()
  {
    synchronized (this)
    {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public void d()
  {
    synchronized (this)
    {
      // Sets the flags nonzero, and e() then reports pending work.
      this.mDirtyFlags = 1L;
    }
    h();
  }
  
  @Override
  public boolean e()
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
}
