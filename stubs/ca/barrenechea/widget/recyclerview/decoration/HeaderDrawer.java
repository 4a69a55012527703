/*
 * Stand-in for the header-decor library (not served by any registry): the drawing shared by
 * StickyHeaderDecoration and DoubleHeaderDecoration.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one bound header view per id, measured to the list's width, and remembers where each was
 * last drawn so a touch can find it.
 */
abstract class HeaderDrawer {

    private final Map<Long, RecyclerView.ViewHolder> cache = new HashMap<>();
    private final List<View> drawnViews = new ArrayList<>();
    private final List<Rect> drawnRects = new ArrayList<>();

    /** A new, unbound holder for this header. */
    abstract RecyclerView.ViewHolder create(ViewGroup parent);

    abstract void bind(RecyclerView.ViewHolder holder, int position);

    View getHeader(RecyclerView parent, long id, int position) {
        RecyclerView.ViewHolder holder = cache.get(id);
        if (holder == null) {
            holder = create(parent);
            bind(holder, position);
            View view = holder.itemView;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int childHeightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : heightSpec;
            view.measure(widthSpec, childHeightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            cache.put(id, holder);
        }
        return holder.itemView;
    }

    void startDrawing() {
        drawnViews.clear();
        drawnRects.clear();
    }

    void draw(Canvas canvas, View header, int left, int top) {
        canvas.save();
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
        drawnViews.add(header);
        drawnRects.add(new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
    }

    View findViewUnder(float x, float y) {
        for (int i = drawnRects.size() - 1; i >= 0; i--) {
            if (drawnRects.get(i).contains((int) x, (int) y)) {
                return drawnViews.get(i);
            }
        }
        return null;
    }

    void clear() {
        cache.clear();
    }
}
