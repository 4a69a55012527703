/*
 * Connects a view holder's title and color icon fields to the views with matching ids inside an
 * inflated row, and later clears them. The constructor must run before those fields are read, and
 * unbind may be called only once.
 */
package com.bravorio.markotravel.ui.settings.rendering.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class CategoriesColorAdapter$CategoriesColorViewHolder_ViewBinding<T extends CategoriesColorAdapter.CategoriesColorViewHolder> implements Unbinder {
  protected T target;

  public CategoriesColorAdapter$CategoriesColorViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mColorIcon = Utils.findRequiredViewAsType(source, R.id.color_icon, "field 'mColorIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mColorIcon = null;

    this.target = null;
  }
}
