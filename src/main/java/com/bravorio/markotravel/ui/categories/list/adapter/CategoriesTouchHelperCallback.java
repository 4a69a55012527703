/*
 * Configures ItemTouchHelper for the category list. Rows can be dragged up or down, by long press
 * or by the handle, and cannot be swiped. Each step of a drag is forwarded to the adapter's
 * onCategoryMove. The start and end of a drag are passed to the row's holder so that it can report
 * the whole move once.
 */
package com.bravorio.markotravel.ui.categories.list.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CategoriesTouchHelperCallback extends ItemTouchHelper.Callback {
  private final CategoriesAdapterTouchHelper mAdapter;

  public CategoriesTouchHelperCallback(CategoriesAdapterTouchHelper adapter) {
    mAdapter = adapter;
  }

  @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    int swipeFlags = 0;
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return true;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the row from
    // its new position.
    mAdapter.onCategoryMove(source.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
  }

  @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    // The idle state reports no holder to start from; because swiping is off, a non-idle state
    // here is a drag beginning, which records the start position.
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      if (viewHolder instanceof CategoriesAdapter.CategoriesHolder) {
        ((CategoriesAdapter.CategoriesHolder) viewHolder).onItemSelected();
      }
    }
    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // clearView runs once the user lets go and the row settles, which ends the drag and emits the
    // move.
    if (viewHolder instanceof CategoriesAdapter.CategoriesHolder) {
      ((CategoriesAdapter.CategoriesHolder) viewHolder).onItemClear();
    }
    super.clearView(recyclerView, viewHolder);
  }
}
