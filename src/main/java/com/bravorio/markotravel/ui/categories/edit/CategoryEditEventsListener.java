/*
 * Callback for the host, fired once the edit dialog has closed itself after a successful save or
 * removal.
 */
package com.bravorio.markotravel.ui.categories.edit;

public interface CategoryEditEventsListener{
  void onDismiss();
}
