/*
 * Binds the four view fields of a LanguageDialogFragment by looking up ids in the source view, and
 * clears them again in unbind. Each lookup is required, so a layout that lacks one of the ids
 * makes construction fail instead of leaving a null field.
 */
package com.bravorio.markotravel.ui.settings.language;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class LanguageDialogFragment_ViewBinding<T extends LanguageDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LanguageDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the id is missing or the view
    // has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancel'", Button.class);
    target.mList = Utils.findRequiredView(source, R.id.list, "field 'mList'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mCancel = null;
    target.mList = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
