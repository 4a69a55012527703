/*
 * Callback for the host to react to category changes and dialog closing.
 */
package com.bravorio.markotravel.ui.detailShort;

public interface DetailFragmentEventsListener {
  void onCategoryUpdated();

  void onDismiss();
}
