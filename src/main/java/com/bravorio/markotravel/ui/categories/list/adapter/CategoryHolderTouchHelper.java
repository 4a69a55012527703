/*
 * Hooks a row holder receives when a drag on it begins and ends.
 */
package com.bravorio.markotravel.ui.categories.list.adapter;

interface CategoryHolderTouchHelper {
  void onItemSelected();

  void onItemClear();
}
