/*
 * Loads a vector map from an SVG raw resource and draws it as filled, outlined shapes. Users can
 * pan, pinch or double-tap to zoom, and tap a land to have its id reported. loadResource turns
 * each path element into an SVGPath, and finalScale rebuilds the shapes from their segments to fit
 * the view. After that, every pan and zoom transforms the same Path objects in place, so each
 * gesture builds on the result of the ones before it. onDraw paints the visible bitmap and a
 * hidden helper bitmap in which each shape's color is its list index, and a confirmed tap reads
 * that bitmap to find the land. mFinalScaled decides whether the next draw must refit from
 * segments first.
 */
package com.bravorio.markotravel.view.svg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Scroller;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.model.land.LandForMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import timber.log.Timber;

public class SVGInteractiveView extends View {

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    /**
     * Width and height of the SVG as declared on its root element, in SVG units with any "px"
     * removed.
     */
    private float mWidth;
    private float mHeight;
    /**
     * Origin of the SVG viewBox; finalScale shifts by it so the drawing starts at the view's
     * corner before centering.
     */
    private float mOffsetX;
    private float mOffsetY;
    /**
     * Space left over on each axis after fitting the map; half of it is the margin on each side,
     * and performScale keeps the content inside those margins.
     */
    private float mDx;
    private float mDy;

    private OnInteractiveViewClickListener mClickListener;

    private List<SVGPath> mPaths;
    private List<LandForMap> mLands;

    private int mLandColor; //default color
    private int mBorderColor;
    private int mWaterColor;
    private float mBorderThickness;

    private Paint mPaint;

    /**
     * mBitmap holds what the user sees; mBitmapHelper holds the same shapes filled with index
     * colors, for tap lookups only.
     */
    private Bitmap mBitmap;
    private Bitmap mBitmapHelper;
    private Canvas mCanvas;
    private Canvas mCanvasHelper;

    /**
     * Zoom level index: 0 below 5x, 1 from 5x, 2 at exactly 10x; getTapScale maps it to a factor.
     */
    private int mCurrentScaleState;
    private int mCurrentScaledOffsetX;
    private int mCurrentScaledOffsetY;
    /**
     * Zoom relative to the fitted map, kept between 1 and 10 by performScale and reset to 1 by
     * finalScale.
     */
    private float mCurrentScale;
    /**
     * False means the shapes must be rebuilt and refitted from their segments before the next
     * draw.
     */
    private boolean mFinalScaled;
    private int deltaX, deltaY;


    /**
     * Drives animated scrolling; computeScroll moves the shapes toward its current position,
     * measured against mScrollX and mScrollY.
     */
    private final Scroller mScroller;
    private boolean autoSize;
    private int mScrollX;
    private int mScrollY;


    public SVGInteractiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaths = new ArrayList<>();
        mLands = new ArrayList<>();
        mOffsetX = 0;
        mOffsetY = 0;
        mDx = 0;
        mDy = 0;
        mCurrentScaleState = 0;
        mCurrentScaledOffsetX = 0;
        mCurrentScaledOffsetY = 0;
        mCurrentScale = 1f;
        mFinalScaled = false;
        deltaX = 0;
        deltaY = 0;
        mPaint = new Paint();
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mScroller = new Scroller(context);

        // autoSize defaults to true when the layout does not set it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SVGInteractiveView);
        autoSize = a.getBoolean(R.styleable.SVGInteractiveView_autoSize, true);
        a.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Timber.d("onDraw, SVGPath size: %d, scaled: %b", mPaths.size(), mFinalScaled);
        // Refitting rebuilds each shape from its segments, so this also undoes any zoom or pan
        // applied so far.
        if (!mFinalScaled) {
            //in progress and not finished final scaling yet
            finalScale();
        }
        // Both bitmaps are recreated only when the view size changes, and the old ones are
        // recycled first; otherwise they are reused and repainted in full.
        if (mBitmap == null || mBitmap.getWidth() != getWidth() || mBitmap.getHeight() != getHeight()) {
            if(mBitmap != null && !mBitmap.isRecycled()){
                mBitmap.recycle();
            }
            if(mBitmapHelper != null && !mBitmapHelper.isRecycled()){
                mBitmapHelper.recycle();
            }
            mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mBitmapHelper = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvasHelper = new Canvas(mBitmapHelper);
        }
        mCanvas.drawColor(mWaterColor);
        mCanvasHelper.drawColor(Color.WHITE);
        for (int i = 0; i < mPaths.size(); i++) {
            SVGPath path = mPaths.get(i);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(path.getFillColor());
            mPaint.setAntiAlias(true);
            for (Path p : path.getPaths()) {
                mCanvas.drawPath(p, mPaint);
            }

            //outlines shape of path
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(mBorderThickness);
            for (Path p : path.getPaths()) {
                mCanvas.drawPath(p, mPaint);
            }

            //helper (touch) canvas to get color and get correct land
            mPaint.setStyle(Paint.Style.FILL);
            // Each shape is painted in an opaque color whose low 24 bits are its index in mPaths,
            // e.g. index 5 gives 0xff000005. Anti-aliasing is off so edge pixels never blend into
            // a color that decodes to another index.
            mPaint.setColor(0xff000000 | i);
            mPaint.setAntiAlias(false);
            for (Path p : path.getPaths()) {
                mCanvasHelper.drawPath(p, mPaint);
            }
        }
        // Only the visible bitmap reaches the screen; the helper bitmap is never shown.
        canvas.drawBitmap(mBitmap, 0f, 0f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Let the ScaleGestureDetector inspect all events.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling so the finger takes control at once.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoSize) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height is two thirds of the width offered by the parent, e.g. 900 wide gives 600
            // high.
            int height = width * 2 / 3;
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The scroller isn't finished, so a scroll operation is currently active.
            final int startX = mScrollX;
            final int startY = mScrollY;
            // The step is the scroller's current position minus the last recorded position, so
            // each call applies only the change since the previous one.
            final int dx = mScroller.getCurrX() - startX;
            final int dy = mScroller.getCurrY() - startY;
            performScroll(dx, dy);
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true on down is needed for the detector to go on and report taps, double taps
         * and scrolls.
         */
        public boolean onDown(MotionEvent event) {
            return true;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The helper bitmap exists only after the first onDraw, and the tap point must lie
            // inside the view for getPixel.
            int colorOnHelperMap = mBitmapHelper.getPixel((int) e.getX(), (int) e.getY());
            // The low 24 bits hold the whole index. The white background reads as 0xffffff and
            // is dropped by the size check below.
            int id = colorOnHelperMap & 0xffffff;
            String landCode = "";
            if (id < mPaths.size()) {
                landCode = mPaths.get(id).getId();
                // Shapes with the id "divider" are drawn but never reported. Any other hit is
                // passed to mClickListener, which is expected to be set.
                if (!"divider".equals(landCode)) {
                    mClickListener.onClick(landCode);
                }
            }
            return true;
        }

        public boolean onDoubleTap(MotionEvent e) {
            // Each double tap zooms in by 1.2x, with the tap point added as a focus shift in
            // performScale.
            performScale(1.2f, e.getX(), e.getY());
            return true;
        }

        /**
         * distanceX and distanceY are the previous position minus the current one, so a positive
         * value moves the map left or up.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Timber.d("onScroll");
            performScroll((int) distanceX, (int) distanceY);
            return true;
        }
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // A focus of (0, 0) makes performScale skip the focus shift, so pinch zoom is centered
            // on the view.
            performScale(scaleFactor, 0, 0);
            return true;
        }
    }


    public boolean withResource() {
        // True once a resource has been parsed into at least one shape.
        return mPaths.size() > 0;
    }

    public Bitmap getBitmapForShare() {
        int minimalWidth = 1000;
        int sizeOfItem = getWidth();
        float scale = 1;
        // A view narrower than 1000 px is scaled up for sharing. For example, a 500 px wide view
        // gives scale 2 and a 1000 by twice-the-height bitmap.
        if (sizeOfItem < minimalWidth) {
            scale = minimalWidth / (float) sizeOfItem;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            for (SVGPath path : mPaths) {
                for (Path p : path.getPaths()) {
                    // The live shapes are transformed in place, so the on-screen map is enlarged
                    // as well until the next refit.
                    p.transform(matrix);
                }
            }
        }

        Bitmap bmp = Bitmap.createBitmap((int) (getWidth() * scale), (int) (getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Only the visible layers are drawn; the share image has no index-color helper layer.
        canvas.drawColor(mWaterColor);

        for (SVGPath path : mPaths) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(path.getFillColor());
            mPaint.setAntiAlias(true);
            for (Path p : path.getPaths()) {
                canvas.drawPath(p, mPaint);
            }

            //Draw outlines
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(mBorderThickness);
            for (Path p : path.getPaths()) {
                canvas.drawPath(p, mPaint);
            }
        }

        if (scale > 1) {
            // Marking the map unfitted makes the next onDraw rebuild the shapes from segments and
            // restore the screen layout.
            mFinalScaled = false;
        }

        return bmp;
    }

    public void setRaw(int path) {
        // The resource is parsed only once; later calls just redraw what is already loaded.
        if (mPaths.size() == 0) {
            try (InputStream is = getResources().openRawResource(path)) {
                loadResource(is);
            } catch (ParserConfigurationException | SAXException | IOException e) {
                Timber.e(e);
            }

            // Before layout the view width is 0, so the fit done during loading gives scale 0.
            // This listener refits once, after the view has its real size, and then removes
            // itself.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    finalScale();
                }
            });
        } else {
            invalidate();
        }
    }

    public void updateRaw(int path) {
        // Old shapes are dropped and mFinalScaled is cleared so loadResource fits the new map to
        // the current size right away.
        mPaths.clear();
        mFinalScaled = false;
        try (InputStream is = getResources().openRawResource(path)) {
            loadResource(is);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Timber.e(e);
        }
    }

    public void setLands(List<LandForMap> lands) {
        // Lands set before loading are still used, because loadResource asks getFillColor for each
        // new shape.
        mLands = lands;
        if (mPaths.size() > 0) {
            // Recoloring only updates the stored fill colors; it takes effect on the next draw.
            for (SVGPath path : mPaths) {
                int color = getFillColor(path);
                path.setFillColor(color);
            }
        }
    }


    public void setLandColor(int landColor) {
        mLandColor = landColor;

        if (mPaths.size() > 0) {
            for (SVGPath path : mPaths) {
                int color = getFillColor(path);
                path.setFillColor(color);
            }
        }
    }

    public void setOnInteractiveClickListener(OnInteractiveViewClickListener onClickListener) {
        mClickListener = onClickListener;
    }

    public void setWaterColor(int waterColor) {
        // Color, border and thickness setters only store the value, which the next onDraw or
        // getBitmapForShare uses.
        mWaterColor = waterColor;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public void setBorderThickness(float borderThickness) {
        mBorderThickness = borderThickness;
    }

    private void finalScale() {
        Matrix matrix = new Matrix();
        float scale, dx, dy;
        float startWidth = getWidth();
        float startHeight = getHeight();
        // The map is fitted by width, or by height when it is taller than wide, and by height
        // whenever width fitting would overflow vertically. For example, view 1000x600 and map
        // 800x400 give scale 1.25 (500 high fits), dx 0 and dy 100.
        scale = startWidth / mWidth;
        if (mWidth < mHeight) {
            scale = startHeight / mHeight;
        }
        if (scale * mHeight > startHeight) {
            scale = startHeight / mHeight;
        }
        dx = startWidth - (mWidth * scale);
        dy = startHeight - (mHeight * scale);

        mDx = dx;
        mDy = dy;

        matrix.setScale(scale, scale);
        //translate should be performed with already new scale
        dx = -mOffsetX * scale + mDx / 2;
        dy = -mOffsetY * scale + mDy / 2;

        matrix.postTranslate(dx, dy);

        for (SVGPath path : mPaths) {
            if (path.getSVGPathSegments().size() > 0) {
                // Shapes are rebuilt from their segments before transforming, so the fit never
                // compounds on earlier transforms.
                path.setPaths(SVGUtil.createFinalPaths(path.getSVGPathSegments()));
                for (Path p : path.getPaths()) {
                    p.transform(matrix);
                }
            }
        }
        mFinalScaled = true;
        mCurrentScale = 1f;
        invalidate();
    }

    private void doubleTapScale(float focusX, float focusY) {
        Matrix matrix = new Matrix();
        // Cycles the level 0 → 1 → 2 → 0 before reading the factor, so getTapScale returns the
        // factor for the new level.
        mCurrentScaleState = (++mCurrentScaleState) % 3;
        float ts = getTapScale();

        Timber.d("tapScale: %f, currentScale: %f", ts, mCurrentScale);
        if (mCurrentScaleState == 1) {
            mCurrentScale = 5f;
            computeScaledOffsets(focusX, focusY);
            deltaX = mCurrentScaledOffsetX;
            deltaY = mCurrentScaledOffsetY;
        } else if (mCurrentScaleState == 2) {
            mCurrentScale = 10f;
            // The focus is mapped back through the level-1 transform (add deltaX, divide by 5) so
            // the 10x offsets are computed in fitted coordinates.
            computeScaledOffsets((focusX + deltaX) * 0.2f, (focusY + deltaY) * 0.2f);

        } else {
            mCurrentScale = 1f;
        }

        matrix.setScale(ts, ts);

        if (mCurrentScaleState > 0) {
            matrix.postTranslate(-mCurrentScaledOffsetX, -mCurrentScaledOffsetY);
        } else {
            // Going back to level 0 scales by 0.1 from 10x and moves the translation back by a
            // tenth of the stored offsets.
            matrix.postTranslate(mCurrentScaledOffsetX * 0.1f, mCurrentScaledOffsetY * 0.1f);
        }

        Matrix matrix1 = new Matrix();
        if (mCurrentScaleState == 2) {
            // matrix1 undoes level 1, which scaled by 5 and then shifted by -deltaX and -deltaY:
            // it shifts back and then scales by 0.2 before the 10x is applied.
            matrix1.setTranslate(deltaX, deltaY);
            matrix1.postScale(0.2f, 0.2f);
        }

        for (SVGPath path : mPaths) {
            if (path.getSVGPathSegments().size() > 0) {
                for (Path p : path.getPaths()) {
                    if (mCurrentScaleState == 2) {
                        p.transform(matrix1);
                    }
                    p.transform(matrix);
                }
            }
        }
    }

    private void performScroll(float distanceX, float distanceY) {
        System.out.println("performScroll " + distanceX + " " + distanceY);
        Timber.d("performScroll ");
        Matrix matrix = new Matrix();

        RectF scaledBounds = new RectF();
        float scrollDistanceX = 0;
        float scrollDistanceY = 0;
        int width = getWidth();
        int height = getHeight();

        // Finds how far the map can move before its edge reaches the view edge. When moving left,
        // the room is the largest (right - width), starting at 0. For example, view width 1000 and
        // a rightmost edge at 1150 give 150 of room, so a request of 200 is cut to 150.
        for (SVGPath path : mPaths) {
            if (path.getSVGPathSegments().size() > 0) {
                for (Path p : path.getPaths()) {
                    p.computeBounds(scaledBounds, true);
                    if (distanceX > 0) {
                        scrollDistanceX = Math.max(scrollDistanceX, (scaledBounds.right - width));
                    } else {
                        // When moving right, the room is the most negative left edge, e.g. a left
                        // edge at -80 limits a request of -200 to -80.
                        scrollDistanceX = Math.min(scrollDistanceX, scaledBounds.left);
                    }
                    if (distanceY > 0) {
                        scrollDistanceY = Math.max(scrollDistanceY, (scaledBounds.bottom - height));
                    } else {
                        scrollDistanceY = Math.min(scrollDistanceY, scaledBounds.top);
                    }
                    // The search stops early once the room on both axes is larger than the
                    // request, since further shapes cannot change the clamped result.
                    if (Math.abs(scrollDistanceX) > Math.abs(distanceX) && Math.abs(scrollDistanceY) > Math.abs(distanceY)) {
                        break;
                    }
                }
            }
            if (Math.abs(scrollDistanceX) > Math.abs(distanceX) && Math.abs(scrollDistanceY) > Math.abs(distanceY)) {
                break;
            }
        }

        if (distanceX > 0) {
            distanceX = Math.min(distanceX, scrollDistanceX);
        } else {
            distanceX = Math.max(distanceX, scrollDistanceX);
        }

        if (distanceY > 0) {
            distanceY = Math.min(distanceY, scrollDistanceY);
        } else {
            distanceY = Math.max(distanceY, scrollDistanceY);
        }

        // The map moves opposite to the finger distance, which brings the content under the
        // finger.
        matrix.setTranslate(-distanceX, -distanceY);

        for (SVGPath path : mPaths) {
            if (path.getSVGPathSegments().size() > 0) {
                for (Path p : path.getPaths()) {
                    p.transform(matrix);
                }
            }
        }
        postInvalidate();
    }

    private void computeScaledOffsets(float x, float y) {
        float ts = getTapScale();
        // Offsets place the focus, scaled by the level factor, at the view center. For example,
        // width 1000, x 300 and factor 5 give 1500 - 500 = 1000. Negative results are clamped to
        // 0.
        mCurrentScaledOffsetX = (int) (x * ts - (getWidth() / 2));
        mCurrentScaledOffsetY = (int) (y * ts - (getHeight() / 2));

        if (x * ts + (getWidth() / 2) > getWidth() * ts) {
            // When the focus is so near the far edge that half a view would pass the scaled width,
            // the offset is pulled back by (x - width) * factor + half the width.
            mCurrentScaledOffsetX -= ((x - getWidth()) * ts + (getWidth() / 2));
        }

        if (mCurrentScaledOffsetY < 0) {
            mCurrentScaledOffsetY = 0;
        }
        if (mCurrentScaledOffsetX < 0) {
            mCurrentScaledOffsetX = 0;
        }
        if (y * ts + (getHeight() / 2) > getHeight() * ts) {
            mCurrentScaledOffsetY -= (ts * (y - getHeight()) + (getHeight() / 2));
        }
    }


    /**
     * Level 0 gives 0.1, which takes the map back from 10x to 1x; levels 1 and 2 give 5 and 10.
     */
    private float getTapScale() {
        float tapScale = 1f;
        switch (mCurrentScaleState) {
            case 0:
                tapScale = 0.1f;
                break;
            case 1:
                tapScale = 5;
                break;
            case 2:
                tapScale = 10;
                break;
        }
        return tapScale;
    }

    private int getScaledWidth() {
        // The zoom is cut to an integer first, e.g. 2.7 counts as 2.
        return getWidth() * (int) mCurrentScale;
    }

    private int getScaledHeight() {
        return getHeight() * (int) mCurrentScale;
    }

    private void performScale(float scale, float focusX, float focusY) {
        // Zooming out is ignored while the map is already at its fitted size or smaller.
        if (scale <= 1f && mCurrentScale <= 1f) {
            return;
        }
        // A step that would leave the 1–10 range snaps to the limit instead. For example, zoom 8
        // with factor 1.5 would give 12, so ns is 10 and scl is 1.25; the offset (w*1.25 - w)/2
        // keeps the view center fixed.
        if (mCurrentScale * scale < 1 || mCurrentScale * scale > 10) {
            //out of the allowed range: snap to the nearest limit
            float ns = 1f;
            if (mCurrentScale > 5f) {
                ns = 10f;
            }
            float scl = ns / mCurrentScale;
            mCurrentScaledOffsetX = (int) (getWidth() * scl - getWidth()) / 2;
            mCurrentScaledOffsetY = (int) (getHeight() * scl - getHeight()) / 2;
            mScrollX += mCurrentScaledOffsetX;
            mScrollY += mCurrentScaledOffsetY;
            Matrix matrix = new Matrix();
            matrix.setScale(scl, scl);
            matrix.postTranslate(-mCurrentScaledOffsetX, -mCurrentScaledOffsetY);
            for (SVGPath path : mPaths) {
                if (path.getSVGPathSegments().size() > 0) {
                    for (Path p : path.getPaths()) {
                        p.transform(matrix);
                    }
                }
            }
            mCurrentScale = ns;
        } else {
            mCurrentScale *= scale;
            // Later checks override earlier ones, so the level ends as the highest threshold met;
            // level 2 needs the zoom to be exactly 10.
            if (mCurrentScale >= 1) {
                mCurrentScaleState = 0;
            }
            if (mCurrentScale >= 5) {
                mCurrentScaleState = 1;
            }
            if (mCurrentScale == 10) {
                mCurrentScaleState = 2;
            }
            Timber.d("%d", mCurrentScaleState);

            // The base offset centers the zoom on the view, and a positive focus adds its distance
            // from the center. For example, width 1000 and factor 1.2 give 100, and focus x 700
            // adds 200, making 300.
            mCurrentScaledOffsetX = (int) (getWidth() * scale - getWidth()) / 2;
            mCurrentScaledOffsetY = (int) (getHeight() * scale - getHeight()) / 2;

            if (focusX > 0) {
                mCurrentScaledOffsetX += (focusX - getWidth() / 2);
            }
            if (focusY > 0) {
                mCurrentScaledOffsetY += (focusY - getHeight() / 2);
            }
            mScrollX += mCurrentScaledOffsetX;
            mScrollY += mCurrentScaledOffsetY;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(-mCurrentScaledOffsetX, -mCurrentScaledOffsetY);
            for (SVGPath path : mPaths) {
                if (path.getSVGPathSegments().size() > 0) {
                    for (Path p : path.getPaths()) {
                        p.transform(matrix);
                    }
                }
            }
        }


        RectF scaledBounds = new RectF();
        float scrollDistanceX = 0;
        float scrollDistanceY = 0;
        // The allowed area is the view minus the fit margins. With mDx 100 and width 1000, the
        // left edge may not pass 50 and the right edge may not fall short of 950.
        float startBoundX = getWidth() - mDx / 2;
        float endBoundX = mDx / 2;
        float startBoundY = getHeight() - mDy / 2;
        float endBoundY = mDy / 2;

        float mostRightX = Float.MIN_VALUE;
        float mostLeftX = Float.MAX_VALUE;
        float mostTopY = Float.MAX_VALUE;
        float mostBottomY = Float.MIN_VALUE;

        for (SVGPath path : mPaths) {
            if (path.getSVGPathSegments().size() > 0) {
                for (Path p : path.getPaths()) {
                    p.computeBounds(scaledBounds, true);
                    mostLeftX = Math.min(mostLeftX, scaledBounds.left);
                    mostRightX = Math.max(mostRightX, scaledBounds.right);
                    mostTopY = Math.min(mostTopY, scaledBounds.top);
                    mostBottomY = Math.max(mostBottomY, scaledBounds.bottom);
                }
            }
        }

        // If the map's left edge has moved inside the left margin, the map is shifted left to it;
        // otherwise, if the right edge has fallen short of the right margin, it is shifted right.
        // Only one side is corrected per axis.
        if (mostLeftX > endBoundX) {
            scrollDistanceX = mostLeftX - endBoundX;
        } else if (mostRightX < startBoundX) {
            scrollDistanceX = mostRightX - startBoundX;
        }

        if (mostTopY > endBoundY) {
            scrollDistanceY = mostTopY - endBoundY;
        } else if (mostBottomY < startBoundY) {
            scrollDistanceY = mostBottomY - startBoundY;
        }


        if (scrollDistanceX != 0 || scrollDistanceY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-scrollDistanceX, -scrollDistanceY);

            for (SVGPath path : mPaths) {
                if (path.getSVGPathSegments().size() > 0) {
                    for (Path p : path.getPaths()) {
                        p.transform(matrix);
                    }
                }
            }
        }
        postInvalidate();
    }

    private int getFillColor(SVGPath path) {
        // The first land whose code equals the shape id decides the color; shapes with no matching
        // land keep the default land color.
        int color = mLandColor;
        for (LandForMap land : mLands) {
            if (land.code().equals(path.getId())) {
                color = land.color();
                break;
            }
        }
        return color;
    }

    private void loadResource(InputStream is) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document document = documentBuilder.parse(is);

        NodeList svgElementList = document.getElementsByTagName("svg");
        Element svgElement = (Element) svgElementList.item(0);
        // Width and height must be plain numbers, optionally with "px"; any other unit makes
        // parseFloat throw, and the caller logs the error.
        mWidth = Float.parseFloat(svgElement.getAttribute("width").replace("px", ""));
        mHeight = Float.parseFloat(svgElement.getAttribute("height").replace("px", ""));


        String points = svgElement.getAttribute("viewBox");
        // The viewBox is split on single spaces, and only its first two values, the origin, are
        // used.
        String[] vals = points.split(" ");
        mOffsetX = Float.parseFloat(vals[0]);
        mOffsetY = Float.parseFloat(vals[1]);

        NodeList pathElements = document.getElementsByTagName("path");

        for (int i = 0; i < pathElements.getLength(); i++) {
            SVGPath svgPath = new SVGPath();
            Element element = (Element) pathElements.item(i);
            svgPath.setId(element.getAttribute("id"));
            // The fill color is chosen here from the lands known at load time; setLands and
            // setLandColor recolor later.
            svgPath.setFillColor(getFillColor(svgPath));
            parseDrawData(element.getAttribute("d"), svgPath);
            mPaths.add(svgPath);
        }
        // The fit uses the current view size; setRaw refits after layout in case this ran before
        // the view had a size.
        if (!mFinalScaled) {
            finalScale();
        }
    }

    private void parseDrawData(String data, SVGPath svgPath) {
        // Whitespace is removed first. start begins at 1 because the first character is taken as
        // the M command. Each later letter closes the previous segment with the text between them,
        // and the end of the data closes the last, so "M0,0L5,5Z" gives M "0,0", L "5,5" and Z.
        data = data.replaceAll("\t|\n| ", "");
        char[] chars = data.toCharArray();
        char type = 'M';
        int start = 1, current = 0;
        for (char t : chars) {
            if (Character.isLetter(t) && current > 0) {
                String substr = data.substring(start, current);
                List<Float> coords = SVGUtil.parseCoordinates(substr);
                svgPath.addSVGPathSegment(new SVGPathSegment(type, coords));
                // The letter that closed the segment becomes the command for the next one, whose
                // text starts just after it.
                type = t;
                start = ++current;
            } else {
                current++;
            }

        }
        // The text after the last letter is the final segment.
        if (current > 0) {
            svgPath.addSVGPathSegment(new SVGPathSegment(type, SVGUtil.parseCoordinates(data.substring(start))));
        }
    }


    private static PointF[] getPoints(Path path) {
        // Samples 20 points spaced evenly by length along the path to approximate it as a polygon.
        // PathMeasure covers only the first contour, and a zero-length path leaves every entry
        // null.
        PointF[] points = new PointF[20];
        PathMeasure pm = new PathMeasure(path, true);
        float length = pm.getLength();
        float distance = 0f;

        float[] coordinates = new float[2];
        int i = 0;
        final float step = length / 20;
        while (distance < length && i < 20) {
            pm.getPosTan(distance, coordinates, null);
            points[i] = new PointF(coordinates[0], coordinates[1]);
            distance += step;
            i++;
        }
        return points;
    }

    public boolean clicked(MotionEvent event, Path path) {
        PointF[] pointsFromPath = getPoints(path);
        //Now we have set of points on polygons, we utilize even odd ray casting algorithm to figth out if its inside polygon
        boolean result = false;
        int j = pointsFromPath.length - 1;
        for (int i = 0; i < pointsFromPath.length; i++) {
            if ((pointsFromPath[i].y < event.getY() && pointsFromPath[j].y >= event.getY()
                    || pointsFromPath[j].y < event.getY() && pointsFromPath[i].y >= event.getY())
                    && (pointsFromPath[i].x <= event.getX() || pointsFromPath[j].x <= event.getX())) {
                // The edge from j to i crosses the horizontal line through the touch; this
                // computes the x of the crossing and flips the result when it lies left of the
                // touch. An odd number of flips means inside.
                if (pointsFromPath[i].x + (event.getY() - pointsFromPath[i].y) / (pointsFromPath[j].y - pointsFromPath[i].y) * (pointsFromPath[j].x - pointsFromPath[i].x) < event.getX()) {
                    result = !result;
                }
            }
            j = i;
        }
        return result;
    }

    /**
     * Receives the SVG id of the tapped shape, excluding "divider" shapes.
     */
    public interface OnInteractiveViewClickListener {
        void onClick(String land);
    }

}
