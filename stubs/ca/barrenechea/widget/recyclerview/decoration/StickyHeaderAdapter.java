/*
 * Stand-in for the header-decor library (not served by any registry): only the members that
 * this app calls, written from its callers.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows with the same header id that stand next to each other share one header.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}
