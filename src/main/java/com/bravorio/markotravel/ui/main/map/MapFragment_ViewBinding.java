/*
 * Binds and releases the fragment's map view: the constructor finds map_interactive_view in the
 * given layout and stores it on the target, and unbind clears it.
 */
package com.bravorio.markotravel.ui.main.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.view.svg.SVGInteractiveView;

public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  protected T target;

  public MapFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSVGInteractiveView = Utils.findRequiredViewAsType(source, R.id.map_interactive_view, "field 'mSVGInteractiveView'", SVGInteractiveView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error, because the target reference is dropped below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSVGInteractiveView = null;

    this.target = null;
  }
}
