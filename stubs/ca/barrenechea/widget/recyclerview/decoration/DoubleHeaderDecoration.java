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
 * Draws a header above the first row of each header group and a sub-header above the first row
 * of each sub-header group, in the room that getItemOffsets leaves there.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DoubleHeaderDecoration extends RecyclerView.ItemDecoration {

    private final DoubleHeaderAdapter adapter;
    private final HeaderDrawer headers;
    private final HeaderDrawer subHeaders;

    public DoubleHeaderDecoration(DoubleHeaderAdapter adapter) {
        this.adapter = adapter;
        this.headers = new HeaderDrawer() {
            @Override
            RecyclerView.ViewHolder create(ViewGroup parent) {
                return adapter.onCreateHeaderHolder(parent);
            }

            @Override
            void bind(RecyclerView.ViewHolder holder, int position) {
                adapter.onBindHeaderHolder(holder, position);
            }
        };
        this.subHeaders = new HeaderDrawer() {
            @Override
            RecyclerView.ViewHolder create(ViewGroup parent) {
                return adapter.onCreateSubHeaderHolder(parent);
            }

            @Override
            void bind(RecyclerView.ViewHolder holder, int position) {
                adapter.onBindSubHeaderHolder(holder, position);
            }
        };
    }

    private boolean hasHeader(int position) {
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    private boolean hasSubHeader(int position) {
        return hasHeader(position) || adapter.getSubHeaderId(position - 1) != adapter.getSubHeaderId(position);
    }

    private View header(RecyclerView parent, int position) {
        return headers.getHeader(parent, adapter.getHeaderId(position), position);
    }

    private View subHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position) * 31 + adapter.getSubHeaderId(position);
        return subHeaders.getHeader(parent, id, position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, 0);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (hasHeader(position)) {
            outRect.top += header(parent, position).getHeight();
        }
        if (hasSubHeader(position)) {
            outRect.top += subHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        headers.startDrawing();
        subHeaders.startDrawing();
        // Headers are drawn only above the first row of their group, so they scroll away with that
        // row, unlike the header-decor library, whose headers stay pinned at the top of the list
        // while their group is visible.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasSubHeader(position)) {
                continue;
            }
            View sub = subHeader(parent, position);
            int top = child.getTop() - sub.getHeight();
            subHeaders.draw(canvas, sub, child.getLeft(), top);
            if (hasHeader(position)) {
                View header = header(parent, position);
                headers.draw(canvas, header, child.getLeft(), top - header.getHeight());
            }
        }
    }

    public View findHeaderViewUnder(float x, float y) {
        return headers.findViewUnder(x, y);
    }

    public View findSubHeaderViewUnder(float x, float y) {
        return subHeaders.findViewUnder(x, y);
    }

    /** Drops the bound headers and sub-headers, so the next drawing binds them anew. */
    public void clearDoubleHeaderCache() {
        headers.clear();
        subHeaders.clear();
    }
}
