/*
 * Binds the fragment_main layout: a LinearLayout root holding a ViewStub, a LinearLayout with a
 * ProgressBar, an ImageView and an RATextView. The stub is wrapped in a ViewStubProxy so its
 * layout can be inflated later. The constructor fills a six-slot array with mapBindings and casts
 * each slot. executeBindings() clears the dirty flags and then runs the pending bindings of the
 * stub's layout once it has one. invalidateAll() and hasPendingBindings() share the same
 * lock-guarded flags.
 */
package com.jaldenia.charsoo.appusers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.view.RATextView;

public class FragmentMainBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  public final ImageView ivEmptyState;
  public final LinearLayout llProgresbar;
  /**
   * Wraps the ViewStub found under R.id.stubImport in slot 1. getBinding() stays null until the
   * stub has been inflated with a layout that has a binding.
   */
  public final ViewStubProxy importStub;
  private long mDirtyFlags = -1L;
  public final ProgressBar progressBar;
  private final LinearLayout rootLayout;
  public final RATextView tvNoResultMessage;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.stubImport, 1);
    sViewsWithIds.put(R.id.llProgresbar, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
    sViewsWithIds.put(R.id.ivEmptyState, 4);
    sViewsWithIds.put(R.id.tvNoResultMessage, 5);
  }
  
  public FragmentMainBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // Six slots: the root at 0 and the five mapped ids at 1 to 5.
    Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
    this.ivEmptyState = ((ImageView)bindings[4]);
    this.llProgresbar = ((LinearLayout)bindings[2]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.progressBar = ((ProgressBar)bindings[3]);
    // The ViewStub is wrapped rather than stored directly, and setContainingBinding(this) gives
    // the proxy this binding's DataBindingComponent for binding the layout once inflated.
    this.importStub = new ViewStubProxy((ViewStub)bindings[1]);
    this.importStub.setContainingBinding(this);
    this.tvNoResultMessage = ((RATextView)bindings[5]);
    setRootTag(view);
    invalidateAll();
  }
  
  public static FragmentMainBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A missing tag fails the comparison, and the message then shows null.
    if (!"layout/fragment_main_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentMainBinding(bindingComponent, view);
  }
  
  @Override
  protected void executeBindings()
  {
    // Only the flag reset is locked; the stub step below runs after the lock is released.
    synchronized (this)
    {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // run the pending bindings of the inflated stub layout, if any
    if (importStub.getBinding() != null) {
      importStub.getBinding().executePendingBindings();
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Marks this binding pending; the stub's own binding keeps its separate state.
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
    // No variables exist here, so every id is rejected with false.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}
