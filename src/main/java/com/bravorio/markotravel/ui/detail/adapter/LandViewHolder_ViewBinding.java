/*
 * Connects a LandViewHolder's flag and title fields to the row's views with ids flag and
 * land_title, and fails if either view is absent or has the wrong type. unbind clears both fields
 * and its own target, so a second unbind throws IllegalStateException.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class LandViewHolder_ViewBinding<T extends LandViewHolder> implements Unbinder {
  protected T target;

  public LandViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mFlagImageView = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mFlagImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.land_title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlagImageView = null;
    target.mTitleTextView = null;

    this.target = null;
  }
}
