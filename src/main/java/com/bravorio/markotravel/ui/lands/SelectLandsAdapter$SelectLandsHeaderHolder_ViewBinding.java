/*
 * Fills the header holder's title, selected-count and arrow views by id when constructed and sets
 * them to null in unbind. Each lookup throws if the layout lacks the id or the view found there
 * has another type.
 */
package com.bravorio.markotravel.ui.lands;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravorio.markotravel.R;

public class SelectLandsAdapter$SelectLandsHeaderHolder_ViewBinding<T extends SelectLandsAdapter.SelectLandsHeaderHolder> implements Unbinder {
  protected T target;

  public SelectLandsAdapter$SelectLandsHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.choose_country_header_title, "field 'mHeader'", TextView.class);
    target.selectedCount = Utils.findRequiredViewAsType(source, R.id.selectedCount, "field 'selectedCount'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works only once: target is set to null at its end, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.selectedCount = null;
    target.arrow = null;

    this.target = null;
  }
}
