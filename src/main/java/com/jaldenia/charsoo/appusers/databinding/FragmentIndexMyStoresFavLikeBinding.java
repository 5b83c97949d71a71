/*
 * Binds the fragment_index_my_stores_fav_like layout. The layout repeats one group three times: a
 * FrameLayout, a RelativeLayout, an ImageView, a TextView and an RATextView, under a LinearLayout
 * root. The static table numbers the fifteen ids so each group takes five consecutive slots. The
 * constructor has mapBindings fill a sixteen-slot array and casts every slot into a public field.
 * There are no variables, so the dirty flags only mark and clear a pending rebind under the
 * instance lock.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class FragmentIndexMyStoresFavLikeBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot order follows the groups: flMyStores 1, rlMyStores 2, ivStore 3, tv1 4, tvMyStoreCount 5.
   * The second group starts at 6 and the third at 11.
   */
  private static final SparseIntArray sViewsWithIds;
  public final FrameLayout flFav;
  public final FrameLayout flLikes;
  public final FrameLayout flMyStores;
  public final ImageView ivFav;
  public final ImageView ivLikes;
  public final ImageView ivStore;
  /**
   * Starts at -1, so a rebind counts as pending until executeBindings() first runs.
   */
  private long mDirtyFlags = -1L;
  public final RelativeLayout rlFav;
  public final RelativeLayout rlLikes;
  public final RelativeLayout rlMyStores;
  /**
   * The root LinearLayout from slot 0, private to this binding.
   */
  private final LinearLayout rootLayout;
  public final TextView tv1;
  public final TextView tv2;
  public final TextView tv3;
  public final RATextView tvFavCount;
  public final RATextView tvLikeCount;
  public final RATextView tvMyStoreCount;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flMyStores, 1);
    sViewsWithIds.put(R.id.rlMyStores, 2);
    sViewsWithIds.put(R.id.ivStore, 3);
    sViewsWithIds.put(R.id.tv1, 4);
    sViewsWithIds.put(R.id.tvMyStoreCount, 5);
    sViewsWithIds.put(R.id.flLikes, 6);
    sViewsWithIds.put(R.id.rlLikes, 7);
    sViewsWithIds.put(R.id.ivLikes, 8);
    sViewsWithIds.put(R.id.tv2, 9);
    sViewsWithIds.put(R.id.tvLikeCount, 10);
    sViewsWithIds.put(R.id.flFav, 11);
    sViewsWithIds.put(R.id.rlFav, 12);
    sViewsWithIds.put(R.id.ivFav, 13);
    sViewsWithIds.put(R.id.tv3, 14);
    sViewsWithIds.put(R.id.tvFavCount, 15);
  }
  
  public FragmentIndexMyStoresFavLikeBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // 16 is the root slot plus 15 ids. Adding or removing a group means changing this count, the
    // table and the casts together.
    Object[] bindings = mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds);
    this.flFav = ((FrameLayout)bindings[11]);
    this.flLikes = ((FrameLayout)bindings[6]);
    this.flMyStores = ((FrameLayout)bindings[1]);
    this.ivFav = ((ImageView)bindings[13]);
    this.ivLikes = ((ImageView)bindings[8]);
    this.ivStore = ((ImageView)bindings[3]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Clears the layout-name tag from the root so that setRootTag(view) can attach this binding to
    // it.
    this.rootLayout.setTag(null);
    this.rlFav = ((RelativeLayout)bindings[12]);
    this.rlLikes = ((RelativeLayout)bindings[7]);
    this.rlMyStores = ((RelativeLayout)bindings[2]);
    this.tv1 = ((TextView)bindings[4]);
    this.tv2 = ((TextView)bindings[9]);
    this.tv3 = ((TextView)bindings[14]);
    // For example, tvFavCount comes from slot 15, the last slot of the third group, and
    // tvMyStoreCount from slot 5, the last of the first.
    this.tvFavCount = ((RATextView)bindings[15]);
    this.tvLikeCount = ((RATextView)bindings[10]);
    this.tvMyStoreCount = ((RATextView)bindings[5]);
    setRootTag(view);
    invalidateAll();
  }
  
  public static FragmentIndexMyStoresFavLikeBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A view without a tag fails the check, and the message then reports null.
    if (!"layout/fragment_index_my_stores_fav_like_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentIndexMyStoresFavLikeBinding(bindingComponent, view);
  }
  
  @Override
  protected void executeBindings()
  {
    // The flags are read and reset under the instance lock, the same lock that invalidateAll() and
    // hasPendingBindings() use.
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
      // Any nonzero value counts as pending in hasPendingBindings().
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
    // Zero local fields were registered in the constructor, so there is never a field change to
    // handle.
    return false;
  }
}
