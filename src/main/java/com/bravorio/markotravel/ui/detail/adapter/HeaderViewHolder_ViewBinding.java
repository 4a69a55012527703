/*
 * Fills the header holder's title view from the row layout when the binding is built. Unbind
 * clears that view again, after which the binding no longer refers to the holder.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

/**
 * ButterKnife binding for mTitleTextView. The layout must contain R.id.title, or construction throws.
 */
public class HeaderViewHolder_ViewBinding<T extends HeaderViewHolder> implements Unbinder {
  protected T target;

  public HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The description string labels the error thrown when this view is missing or has the wrong
    // type.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once; a repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;

    this.target = null;
  }
}
