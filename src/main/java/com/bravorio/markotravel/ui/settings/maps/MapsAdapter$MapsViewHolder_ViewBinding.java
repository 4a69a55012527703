/*
 * Binds the four views of a maps row into a MapsViewHolder and later clears them. The constructor
 * looks up each view by id in the row view, failing when one is missing or of another type; the
 * quoted field names appear in those error messages. unbind nulls the fields and the target, so a
 * second call throws IllegalStateException.
 */
package com.bravorio.markotravel.ui.settings.maps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class MapsAdapter$MapsViewHolder_ViewBinding<T extends MapsAdapter.MapsViewHolder> implements Unbinder {
  protected T target;

  public MapsAdapter$MapsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mFlag'", ImageView.class);
    target.mMapTitle = Utils.findRequiredViewAsType(source, R.id.map_title, "field 'mMapTitle'", TextView.class);
    target.mMapPrice = Utils.findRequiredViewAsType(source, R.id.map_price, "field 'mMapPrice'", TextView.class);
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.map_imageview, "field 'mapImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlag = null;
    target.mMapTitle = null;
    target.mMapPrice = null;
    target.mapImage = null;

    this.target = null;
  }
}
