/*
 * Puts the list and toolbar views of the land selection screen into its fields at construction,
 * and clears both fields on unbind. After unbind the binding drops the activity, so a second
 * unbind throws.
 */
package com.bravorio.markotravel.ui.lands;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

/**
 * ButterKnife binding for mRecyclerView, mToolbar. The layout must contain R.id.recycler_view and R.id.toolbar, or construction throws.
 */
public class SelectLandsActivity_ViewBinding<T extends SelectLandsActivity> implements Unbinder {
  /**
   * Becomes null after unbind, and the guard in unbind relies on that.
   */
  protected T target;

  public SelectLandsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups run in order, so a missing recycler view throws before the toolbar is looked
    // up.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind; the fields were already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
