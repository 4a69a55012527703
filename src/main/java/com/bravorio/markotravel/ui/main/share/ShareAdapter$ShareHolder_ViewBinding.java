/*
 * Binds the share row's title and icon views by id into a ShareHolder when it is constructed, and
 * construction fails if either view is missing or has the wrong type. unbind nulls those fields
 * and the target reference, so it can run only once; a second call throws IllegalStateException.
 */
package com.bravorio.markotravel.ui.main.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class ShareAdapter$ShareHolder_ViewBinding<T extends ShareAdapter.ShareHolder> implements Unbinder {
  protected T target;

  public ShareAdapter$ShareHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'mAppTitle'", TextView.class);
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAppTitle = null;
    target.mAppIcon = null;

    this.target = null;
  }
}
