/*
 * Fills the six row views of a SelectLandsViewHolder by id when constructed and sets them to null
 * in unbind. Each lookup uses Utils.findRequiredViewAsType, which throws if the layout lacks the
 * id or the view has another type, so the row layout must contain all six ids.
 */
package com.bravorio.markotravel.ui.lands;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class SelectLandsAdapter$SelectLandsViewHolder_ViewBinding<T extends SelectLandsAdapter.SelectLandsViewHolder> implements Unbinder {
  protected T target;

  /**
   * Runs from ButterKnife.bind in the holder's constructor, before that constructor attaches its
   * click listeners, which dereference the checkbox, flag and container fields filled here.
   */
  public SelectLandsAdapter$SelectLandsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.textview_container, "field 'mContainer'", LinearLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextView'", TextView.class);
    target.mCategoryTextView = Utils.findRequiredViewAsType(source, R.id.category_textview, "field 'mCategoryTextView'", TextView.class);
    target.mFlagImageView = Utils.findRequiredViewAsType(source, R.id.flag_imageview, "field 'mFlagImageView'", ImageView.class);
    target.mSelectCheckBox = Utils.findRequiredViewAsType(source, R.id.select_checkbox, "field 'mSelectCheckBox'", CheckBox.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.mContainer = null;
    target.mTitleTextView = null;
    target.mCategoryTextView = null;
    target.mFlagImageView = null;
    target.mSelectCheckBox = null;

    this.target = null;
  }
}
