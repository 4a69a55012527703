/*
 * Fills the four view fields of an InfoViewHolder (title and additional text, flag and info
 * images) from the source view when constructed, failing if a required id is missing or the view
 * has another type, and clears those fields in unbind.
 */
package com.bravorio.markotravel.ui.main.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class InfoAdapter$InfoViewHolder_ViewBinding<T extends InfoAdapter.InfoViewHolder> implements Unbinder {
  protected T target;

  public InfoAdapter$InfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextView'", TextView.class);
    target.mAdditional = Utils.findRequiredViewAsType(source, R.id.additional_textview, "field 'mAdditional'", TextView.class);
    target.mFlagImageView = Utils.findRequiredViewAsType(source, R.id.flag_imageview, "field 'mFlagImageView'", ImageView.class);
    target.mInfoImageView = Utils.findRequiredViewAsType(source, R.id.info_imageview, "field 'mInfoImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: target is nulled last, so a repeated call throws rather than
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mAdditional = null;
    target.mFlagImageView = null;
    target.mInfoImageView = null;

    this.target = null;
  }
}
