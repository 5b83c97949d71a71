/*
 * Binds the fragment_index_stores layout. The layout holds four groups, each made of a
 * RelativeLayout, a LinearLayout, an ImageView and an RATextView, under a LinearLayout root. The
 * static table numbers the sixteen ids so each group takes four consecutive slots: 1 to 4, 5 to 8,
 * 9 to 12 and 13 to 16. The constructor fills a seventeen-slot array with mapBindings and casts
 * each slot. bind() checks the root tag first. The dirty flags only track a pending rebind.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class FragmentIndexStoresBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Group order is rlVitrin, rlPassage, rlMezon, rlMahale at slots 1, 5, 9 and 13. Each group's
   * LinearLayout, ImageView and RATextView take the next three slots.
   */
  private static final SparseIntArray sViewsWithIds;
  public final ImageView iv1;
  public final ImageView iv2;
  public final ImageView iv3;
  public final ImageView iv4;
  public final LinearLayout ll1;
  public final LinearLayout ll2;
  public final LinearLayout ll3;
  public final LinearLayout ll4;
  /**
   * Starts at -1, so hasPendingBindings() is true before the first executeBindings().
   */
  private long mDirtyFlags = -1L;
  public final RelativeLayout rlMahale;
  public final RelativeLayout rlMezon;
  public final RelativeLayout rlPassage;
  public final RelativeLayout rlVitrin;
  /**
   * The root from slot 0; it is private, unlike the grouped views.
   */
  private final LinearLayout rootLayout;
  public final RATextView tv1;
  public final RATextView tv2;
  public final RATextView tv3;
  public final RATextView tv4;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rlVitrin, 1);
    sViewsWithIds.put(R.id.ll1, 2);
    sViewsWithIds.put(R.id.iv1, 3);
    sViewsWithIds.put(R.id.tv1, 4);
    sViewsWithIds.put(R.id.rlPassage, 5);
    sViewsWithIds.put(R.id.ll2, 6);
    sViewsWithIds.put(R.id.iv2, 7);
    sViewsWithIds.put(R.id.tv2, 8);
    sViewsWithIds.put(R.id.rlMezon, 9);
    sViewsWithIds.put(R.id.ll3, 10);
    sViewsWithIds.put(R.id.iv3, 11);
    sViewsWithIds.put(R.id.tv3, 12);
    sViewsWithIds.put(R.id.rlMahale, 13);
    sViewsWithIds.put(R.id.ll4, 14);
    sViewsWithIds.put(R.id.iv4, 15);
    sViewsWithIds.put(R.id.tv4, 16);
  }
  
  public FragmentIndexStoresBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // 17 is the root slot plus sixteen ids; the count, the table and the casts below must change
    // together.
    Object[] bindings = mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds);
    this.iv1 = ((ImageView)bindings[3]);
    this.iv2 = ((ImageView)bindings[7]);
    this.iv3 = ((ImageView)bindings[11]);
    this.iv4 = ((ImageView)bindings[15]);
    this.ll1 = ((LinearLayout)bindings[2]);
    this.ll2 = ((LinearLayout)bindings[6]);
    this.ll3 = ((LinearLayout)bindings[10]);
    this.ll4 = ((LinearLayout)bindings[14]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Clears the layout-name tag on the root; setRootTag(view) then records this binding there.
    this.rootLayout.setTag(null);
    this.rlMahale = ((RelativeLayout)bindings[13]);
    this.rlMezon = ((RelativeLayout)bindings[9]);
    this.rlPassage = ((RelativeLayout)bindings[5]);
    this.rlVitrin = ((RelativeLayout)bindings[1]);
    this.tv1 = ((RATextView)bindings[4]);
    this.tv2 = ((RATextView)bindings[8]);
    this.tv3 = ((RATextView)bindings[12]);
    // For example, tv4 reads slot 16, the last of the fourth group, while tv1 reads slot 4.
    this.tv4 = ((RATextView)bindings[16]);
    setRootTag(view);
    invalidateAll();
  }
  
  public static FragmentIndexStoresBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A missing tag fails the comparison and shows as null in the message.
    if (!"layout/fragment_index_stores_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentIndexStoresBinding(bindingComponent, view);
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
      // Marks work pending, so hasPendingBindings() returns true until the next executeBindings().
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
    // This layout has no variables, so every id returns false.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No local fields were registered, so no change is ever reported as handled.
    return false;
  }
}
