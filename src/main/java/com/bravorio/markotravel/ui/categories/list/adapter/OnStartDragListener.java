/*
 * Lets a row ask the list to start dragging its holder immediately.
 */
package com.bravorio.markotravel.ui.categories.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
  void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
