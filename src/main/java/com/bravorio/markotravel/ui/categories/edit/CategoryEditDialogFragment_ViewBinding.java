/*
 * ButterKnife binding that finds the dialog's views by id in the inflated layout and assigns them
 * to the fragment's package-private fields. The constructor runs when ButterKnife.bind is given
 * the fragment and its root view. unbind nulls every bound field and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.bravorio.markotravel.ui.categories.edit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.view.colorpicker.ColorPickerView;

public class CategoryEditDialogFragment_ViewBinding<T extends CategoryEditDialogFragment> implements Unbinder {

  protected T target;

  @UiThread
  public CategoryEditDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws an exception whose
    // message names the quoted field.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field \'mTitleLayout\'", TextInputLayout.class);
    target.mCategoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field \'mCategoryTitle\'", EditText.class);
    target.mColorPicker = Utils.findRequiredViewAsType(source, R.id.color_picker, "field \'mColorPicker\'", ColorPickerView.class);
    target.mRemoveButton = Utils.findRequiredViewAsType(source, R.id.remove_button, "field \'mRemoveButton\'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field \'mCancelButton\'", Button.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field \'mSaveButton\'", Button.class);
    target.mActionTextView = Utils.findRequiredViewAsType(source, R.id.action_textview, "field \'mActionTextView\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLayout = null;
    target.mCategoryTitle = null;
    target.mColorPicker = null;
    target.mRemoveButton = null;
    target.mCancelButton = null;
    target.mSaveButton = null;
    target.mActionTextView = null;

    this.target = null;
  }
}
