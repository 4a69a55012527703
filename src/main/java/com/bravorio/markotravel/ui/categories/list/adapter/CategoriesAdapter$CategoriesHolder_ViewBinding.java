/*
 * Looks up a category row's color icon, title and reorder handle by id and stores them on the
 * holder. unbind clears all three and then the target itself.
 */
package com.bravorio.markotravel.ui.categories.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class CategoriesAdapter$CategoriesHolder_ViewBinding<T extends CategoriesAdapter.CategoriesHolder> implements Unbinder {
  protected T target;

  public CategoriesAdapter$CategoriesHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A view that is missing or of another type fails here, and the message names the field.
    target.mColorIcon = Utils.findRequiredViewAsType(source, R.id.category_color, "field 'mColorIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'mTitle'", TextView.class);
    target.mReorder = Utils.findRequiredViewAsType(source, R.id.category_reorder, "field 'mReorder'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the target is dropped after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mColorIcon = null;
    target.mTitle = null;
    target.mReorder = null;

    this.target = null;
  }
}
