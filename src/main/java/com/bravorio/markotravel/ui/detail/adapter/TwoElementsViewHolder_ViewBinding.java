/*
 * Connects a TwoElementsViewHolder's label and title fields to the views with ids type and title,
 * and fails if either is missing or is not a TextView. unbind nulls both fields and then its
 * target, so calling it twice throws IllegalStateException.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class TwoElementsViewHolder_ViewBinding<T extends TwoElementsViewHolder> implements Unbinder {
  protected T target;

  public TwoElementsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.type, "field 'mTypeTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTypeTextView = null;
    target.mTitleTextView = null;

    this.target = null;
  }
}
