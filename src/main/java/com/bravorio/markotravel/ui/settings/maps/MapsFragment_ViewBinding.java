/*
 * Puts the maps fragment's list view into its field at construction, and clears it on unbind. The
 * binding holds the fragment only until unbind, which may run once.
 */
package com.bravorio.markotravel.ui.settings.maps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

/**
 * ButterKnife binding for mMapsRecyclerView. The layout must contain R.id.maps_recyclerView, or construction throws.
 */
public class MapsFragment_ViewBinding<T extends MapsFragment> implements Unbinder {
  protected T target;

  public MapsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The description string identifies the field in the error for a missing or mistyped view.
    target.mMapsRecyclerView = Utils.findRequiredViewAsType(source, R.id.maps_recyclerView, "field 'mMapsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapsRecyclerView = null;

    this.target = null;
  }
}
