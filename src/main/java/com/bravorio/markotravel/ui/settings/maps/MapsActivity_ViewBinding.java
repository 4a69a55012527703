/*
 * Assigns the maps screen's toolbar from its layout at construction and clears it again on unbind.
 * The binding drops the activity afterwards, so a second unbind throws.
 */
package com.bravorio.markotravel.ui.settings.maps;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

/**
 * ButterKnife binding for mToolbar. The layout must contain R.id.toolbar, or construction throws.
 */
public class MapsActivity_ViewBinding<T extends MapsActivity> implements Unbinder {
  protected T target;

  public MapsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with this field description if the id is missing or the view is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
