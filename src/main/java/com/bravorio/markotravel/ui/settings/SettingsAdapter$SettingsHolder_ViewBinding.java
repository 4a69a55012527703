/*
 * Binds a SettingsHolder's icon, title and info views by id when it is constructed, and fails if
 * any of the three views is missing or has an unexpected type. unbind nulls those fields and the
 * target reference, so it can run only once; a second call throws IllegalStateException.
 */
package com.bravorio.markotravel.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class SettingsAdapter$SettingsHolder_ViewBinding<T extends SettingsAdapter.SettingsHolder> implements Unbinder {
  protected T target;

  public SettingsAdapter$SettingsHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.settings_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'mTitle'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.settings_info, "field 'mInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mTitle = null;
    target.mInfo = null;

    this.target = null;
  }
}
