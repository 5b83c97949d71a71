/*
 * Exposes the four ImageViews and the LinearLayout root of the fragment_index_charsoo layout as
 * public final fields. A static table puts the images in slots 1 to 4. The constructor has
 * mapBindings fill a five-slot array and casts each slot. bind() rejects any view whose tag is not
 * this layout's name. The dirty flags only record whether a rebind is pending, guarded by the
 * instance lock.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldenia.charsoo.appusers.R;

public class FragmentIndexCharsooBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  public final ImageView ivPoshak;
  public final ImageView ivKafsh;
  public final ImageView ivKif;
  public final ImageView ivZivaralat;
  /**
   * The root from slot 0; in this binding it is public, so callers can reach the LinearLayout
   * directly.
   */
  public final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPoshak, 1);
    sViewsWithIds.put(R.id.ivKafsh, 2);
    sViewsWithIds.put(R.id.ivKif, 3);
    sViewsWithIds.put(R.id.ivZivaralat, 4);
  }
  
  public FragmentIndexCharsooBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // Size 5 covers the root in slot 0 plus the four mapped ids; for example, R.id.ivKif maps to 3
    // and ends up in ivKif.
    Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
    this.ivPoshak = ((ImageView)bindings[1]);
    this.ivKafsh = ((ImageView)bindings[2]);
    this.ivKif = ((ImageView)bindings[3]);
    this.ivZivaralat = ((ImageView)bindings[4]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Removes the layout-name tag from the root, after which setRootTag(view) stores this binding
    // on it.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  public static FragmentIndexCharsooBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A null tag fails this comparison and produces a message ending in null.
    if (!"layout/fragment_index_charsoo_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentIndexCharsooBinding(bindingComponent, view);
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
      // Nonzero means pending; executeBindings() is what sets it back to 0.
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
    // The layout has no variables, so every id is refused.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}
