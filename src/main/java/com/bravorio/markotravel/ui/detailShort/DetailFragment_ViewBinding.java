package com.bravorio.markotravel.ui.detailShort;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

/**
 * Looks up each bound view by id in the source view and assigns it to the matching fragment field.
 * findRequiredViewAsType fails with an error naming the field when a view is missing or has the
 * wrong type. unbind clears those fields and the target, so a second call throws
 * IllegalStateException.
 */
public class DetailFragment_ViewBinding<T extends DetailFragment>
  implements Unbinder {
  protected T target;

  public DetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", ImageView.class);
    target.landTitle = Utils.findRequiredViewAsType(source, R.id.land_title, "field 'landTitle'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category, "field 'categoryTextView'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info_imageview, "field 'info'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flag = null;
    target.landTitle = null;
    target.type = null;
    target.categoryTextView = null;
    target.info = null;

    this.target = null;
  }
}
