/*
 * Stand-in for the header-decor library (not served by any registry): only the members that
 * this app calls, written from its callers.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws each group's header above the first row of the group, in the room that
 * getItemOffsets leaves there.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public static final long NO_HEADER_ID = -1L;

    private final StickyHeaderAdapter adapter;
    private final HeaderDrawer headers;

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        this.headers = new HeaderDrawer() {
            @Override
            RecyclerView.ViewHolder create(ViewGroup parent) {
                return adapter.onCreateHeaderViewHolder(parent);
            }

            @Override
            void bind(RecyclerView.ViewHolder holder, int position) {
                adapter.onBindHeaderViewHolder(holder, position);
            }
        };
    }

    private boolean hasHeader(int position) {
        long id = adapter.getHeaderId(position);
        return id != NO_HEADER_ID && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, 0);
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            outRect.top = headers.getHeader(parent, adapter.getHeaderId(position), position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        headers.startDrawing();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
                View header = headers.getHeader(parent, adapter.getHeaderId(position), position);
                headers.draw(canvas, header, child.getLeft(), child.getTop() - header.getHeight());
            }
        }
    }

    /** The header drawn at this point of the list, or null. */
    public View findHeaderViewUnder(float x, float y) {
        return headers.findViewUnder(x, y);
    }

    /** Drops the bound headers, so the next drawing binds them anew. */
    public void clearHeaderCache() {
        headers.clear();
    }
}
