/*
 * Connects a LanguageViewHolder to its row views: the constructor finds the title TextView and the
 * RadioButton in the row and stores them in the holder's fields, and unbind clears them again.
 */
package com.bravorio.markotravel.ui.settings.language;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class LanguagesAdapter$LanguageViewHolder_ViewBinding<T extends LanguagesAdapter.LanguageViewHolder> implements Unbinder {
  protected T target;

  public LanguagesAdapter$LanguageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTitle'", TextView.class);
    target.mSelect = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'mSelect'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSelect = null;

    this.target = null;
  }
}
