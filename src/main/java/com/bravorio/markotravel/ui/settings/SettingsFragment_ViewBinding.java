/*
 * Puts the settings list view into the settings fragment at construction and clears it on unbind.
 * After unbind the binding keeps no reference to the fragment, so a second unbind throws.
 */
package com.bravorio.markotravel.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

/**
 * ButterKnife binding for mSettingsRecyclerView. The layout must contain R.id.rvSettings, or construction throws.
 */
public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  protected T target;

  public SettingsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted name appears in the error raised when the id is absent or is not a RecyclerView.
    target.mSettingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvSettings, "field 'mSettingsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSettingsRecyclerView = null;

    this.target = null;
  }
}
