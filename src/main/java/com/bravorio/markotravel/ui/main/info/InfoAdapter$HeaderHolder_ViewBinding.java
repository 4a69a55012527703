/*
 * Binds a HeaderHolder's area title and area percent TextViews by looking each one up by id in the
 * source view, and releases them again on unbind.
 */
package com.bravorio.markotravel.ui.main.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class InfoAdapter$HeaderHolder_ViewBinding<T extends InfoAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  public InfoAdapter$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mAreaTitle = Utils.findRequiredViewAsType(source, R.id.area_title, "field 'mAreaTitle'", TextView.class);
    target.mAreaPercent = Utils.findRequiredViewAsType(source, R.id.area_percent, "field 'mAreaPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAreaTitle = null;
    target.mAreaPercent = null;

    this.target = null;
  }
}
