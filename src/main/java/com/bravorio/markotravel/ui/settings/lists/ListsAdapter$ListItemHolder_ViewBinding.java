/*
 * Connects a ListItemHolder to its row views: the constructor looks up the title and description
 * TextViews and the active RadioButton by id and assigns them to the holder, failing if any is
 * missing or of another type; unbind nulls all three.
 */
package com.bravorio.markotravel.ui.settings.lists;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class ListsAdapter$ListItemHolder_ViewBinding<T extends ListsAdapter.ListItemHolder> implements Unbinder {
  protected T target;

  public ListsAdapter$ListItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mActiveRadioButton = Utils.findRequiredViewAsType(source, R.id.active, "field 'mActiveRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mDescription = null;
    target.mActiveRadioButton = null;

    this.target = null;
  }
}
