/*
 * Sets the lists fragment's recycler view from its layout at construction, and resets the field on
 * unbind. Unbind also drops the fragment, so it can run only once.
 */
package com.bravorio.markotravel.ui.settings.lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

/**
 * ButterKnife binding for mRecyclerView. The layout must contain R.id.recycler_view, or construction throws.
 */
public class ListsFragment_ViewBinding<T extends ListsFragment> implements Unbinder {
  protected T target;

  public ListsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws, naming this field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
