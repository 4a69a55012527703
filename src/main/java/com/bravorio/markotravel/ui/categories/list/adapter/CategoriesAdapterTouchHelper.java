/*
 * Lets the drag callback move a row in the adapter by position.
 */
package com.bravorio.markotravel.ui.categories.list.adapter;

public interface CategoriesAdapterTouchHelper {
  void onCategoryMove(int fromPosition, int toPosition);
}
