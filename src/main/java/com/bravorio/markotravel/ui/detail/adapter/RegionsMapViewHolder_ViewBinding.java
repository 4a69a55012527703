/*
 * Looks up the map image in the holder's row view when the binding is built and stores it on the
 * holder. Unbind reverses that once and then drops the holder.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

/**
 * ButterKnife binding for mRegionsImageView. The layout must contain R.id.map_imageview, or construction throws.
 */
public class RegionsMapViewHolder_ViewBinding<T extends RegionsMapViewHolder> implements Unbinder {
  protected T target;

  public RegionsMapViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view that is not an ImageView, throws an error that carries this field
    // description.
    target.mRegionsImageView = Utils.findRequiredViewAsType(source, R.id.map_imageview, "field 'mRegionsImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise work on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRegionsImageView = null;

    this.target = null;
  }
}
