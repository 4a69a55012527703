/*
 * Looks up the SubHeaderHolder's parameter title, parameter percent and arrow views in the source
 * view when constructed and assigns them to the holder; unbind nulls those fields and then the
 * target.
 */
package com.bravorio.markotravel.ui.main.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class InfoAdapter$SubHeaderHolder_ViewBinding<T extends InfoAdapter.SubHeaderHolder> implements Unbinder {
  protected T target;

  public InfoAdapter$SubHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mParamTitle = Utils.findRequiredViewAsType(source, R.id.param_title, "field 'mParamTitle'", TextView.class);
    target.mParamPercent = Utils.findRequiredViewAsType(source, R.id.param_percent, "field 'mParamPercent'", TextView.class);
    // The adapter later sets this arrow's selected state to show whether the group is collapsed.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mParamTitle = null;
    target.mParamPercent = null;
    target.arrow = null;

    this.target = null;
  }
}
