/*
 * Works on lists of SVGPathSegment in stages: parseCoordinates splits one command's argument text
 * into floats, getSVGPathInfo replays the commands to find the extreme end points,
 * scaleCoordinates and translateToTopLeftCorner rewrite the coordinate lists in place, and
 * createFinalPaths replays them once more to draw an Android Path. The execute helpers hold the
 * one rule for moving the current point, so bounds and drawing follow each command the same way.
 * translateToTopLeftCorner takes its extremes from an SVGPathInfo, so that info has to be computed
 * on the coordinates as they stand when it is called.
 */
package com.bravorio.markotravel.view.svg;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class SVGUtil {

    /**
     * Splits on commas, and also before a minus sign that follows at least one character of the
     * current number, so a sign can separate values. endIndex moves one step per character, so
     * substring(beginIndex, endIndex) is the number collected so far. Example "10,-5.5-3": the
     * comma emits 10; the next minus starts a token because nothing is collected yet; the second
     * minus emits -5.5; the tail emits -3, giving [10, -5.5, -3].
     */
    public static List<Float> parseCoordinates(String pathCoordinates) {
        List<Float> result = new ArrayList<>();

        // Empty text gives an empty list; without this check the final parse would get an empty
        // string and throw NumberFormatException. A null argument fails here with
        // NullPointerException.
        if (pathCoordinates.equals("")) return result;

        char[] array = pathCoordinates.toCharArray();
        int beginIndex = 0;
        int endIndex = 0;
        for (char a : array) {
            if (a == ',') {
                result.add(Float.parseFloat(pathCoordinates.substring(beginIndex, endIndex)));
                beginIndex = endIndex + 1;
                endIndex = beginIndex;
            } else if (a == '-' && endIndex > beginIndex) {
                result.add(Float.parseFloat(pathCoordinates.substring(beginIndex, endIndex)));
                // Unlike a comma, the minus stays in the new token as its sign.
                beginIndex = endIndex;
                endIndex++;
            } else {
                endIndex++;
            }
        }
        // The last number has no separator after it, so it is added here; a trailing comma leaves
        // an empty token, which Float.parseFloat rejects with NumberFormatException.
        result.add(Float.parseFloat(pathCoordinates.substring(beginIndex, endIndex)));
        return result;
    }

    /**
     * Result of getSVGPathInfo: the top-most and left-most end points, plus the horizontal and
     * vertical spans between the extremes. The right and bottom points are kept only through these
     * spans.
     */
    public static class SVGPathInfo {
        public PointF topPoint;
        public PointF leftPoint;
        public float deltaX;
        public float deltaY;

        public SVGPathInfo(PointF topPoint, PointF leftPoint, float deltaX, float deltaY) {
            this.topPoint = topPoint;
            this.leftPoint = leftPoint;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }
    }

    /**
     * Replays the commands with the execute helpers and checks the current point after each
     * segment, so only segment end points count and curve control points never widen the bounds.
     * Example M 10 20, L 30 5, L 0 40: top (30,5), left (0,40), right x 30, bottom y 40, so deltaX
     * is 30 and deltaY is 35. With no segments every extreme keeps its marker, both deltas are 0
     * and topPoint is (-1000000, 0).
     */
    public static SVGPathInfo getSVGPathInfo(List<SVGPathSegment> pathSegments) {
        // An x of -1000000 marks an extreme that is not yet set; the first segment's end point
        // replaces all four.
        PointF topPoint = new PointF(-1000000f, 0);
        PointF rightPoint = new PointF(-1000000f, 0);
        PointF bottomPoint = new PointF(-1000000f, 0);
        PointF leftPoint = new PointF(-1000000f, 0);

        PointF point = new PointF(0, 0);
        // Start of the current subpath, recorded at each move so that a close can return to it.
        PointF subpathStart = new PointF(0, 0);

        for (SVGPathSegment pathSegment : pathSegments) {
            List<Float> coordinates = pathSegment.getCoordinates();
            switch (pathSegment.getCommand()) {
                case 'C':
                    executePointCurveLineTo(point, coordinates, true);
                    break;
                case 'c':
                    executePointCurveLineTo(point, coordinates, false);
                    break;
                case 'H':
                    executePointHorizontalLineTo(point, coordinates, true);
                    break;
                case 'h':
                    executePointHorizontalLineTo(point, coordinates, false);
                    break;
                case 'L':
                    executePointLineTo(point, coordinates, true);
                    break;
                case 'l':
                    executePointLineTo(point, coordinates, false);
                    break;
                case 'M':
                    executePointMoveTo(point, coordinates, true);
                    subpathStart.set(point);
                    break;
                case 'm':
                    executePointMoveTo(point, coordinates, false);
                    subpathStart.set(point);
                    break;
                case 'V':
                    executePointVerticalLineTo(point, coordinates, true);
                    break;
                case 'v':
                    executePointVerticalLineTo(point, coordinates, false);
                    break;
                // A close returns the point to its subpath's start and unknown commands leave it
                // unchanged, so either way a point already reached is counted again.
                case 'Z':
                case 'z':
                    point.set(subpathStart);
                    break;
            }

            //Set top point
            if (topPoint.x == -1000000f) {
                // This is a fresh PointF rather than point itself, because point keeps changing as
                // later segments are replayed and an alias would make the extreme follow it.
                topPoint = new PointF(0, 0);
                topPoint.x = point.x;
                topPoint.y = point.y;
            }
            //Set right point
            if (rightPoint.x == -1000000f) {
                rightPoint = new PointF(0, 0);
                rightPoint.x = point.x;
                rightPoint.y = point.y;
            }
            //Set bottom point
            if (bottomPoint.x == -1000000f) {
                bottomPoint = new PointF(0, 0);
                bottomPoint.x = point.x;
                bottomPoint.y = point.y;
            }
            //Set left point
            if (leftPoint.x == -1000000f) {
                leftPoint = new PointF(0, 0);
                leftPoint.x = point.x;
                leftPoint.y = point.y;
            }
            //Top point
            if (topPoint.y > point.y) {
                topPoint.x = point.x;
                topPoint.y = point.y;
            }
            //Right point
            if (rightPoint.x < point.x) {
                rightPoint.x = point.x;
                rightPoint.y = point.y;
            }
            //Bottom point
            if (bottomPoint.y < point.y) {
                bottomPoint.x = point.x;
                bottomPoint.y = point.y;
            }
            //Left point
            if (leftPoint.x > point.x) {
                leftPoint.x = point.x;
                leftPoint.y = point.y;
            }
        }

        // A path whose segments all end on one point gives 0 for both spans.
        float deltaX = rightPoint.x - leftPoint.x;
        float deltaY = bottomPoint.y - topPoint.y;

        return new SVGPathInfo(topPoint, leftPoint, deltaX, deltaY);
    }

    /**
     * Reads only indices 0 and 1, so the list needs at least two values; absolute commands set the
     * point and relative ones add the offset. Any further value pairs in the list do not move the
     * point.
     */
    public static void executePointMoveTo(PointF currentPoint, List<Float> coordinates, boolean isAbsolute) {
        float x = coordinates.get(0);
        float y = coordinates.get(1);

        if (isAbsolute) {
            currentPoint.x = x;
            currentPoint.y = y;
        } else {
            currentPoint.x += x;
            currentPoint.y += y;
        }
    }

    /**
     * A line ends where a move to the same coordinates would, so the current point is updated the
     * same way.
     */
    public static void executePointLineTo(PointF currentPoint, List<Float> coordinates, boolean isAbsolute) {
        executePointMoveTo(currentPoint, coordinates, isAbsolute);
    }

    /**
     * Only y changes; x is kept from the previous point.
     */
    public static void executePointVerticalLineTo(PointF currentPoint, List<Float> coordinates, boolean isAbsolute) {
        float y = coordinates.get(0);
        if (isAbsolute) {
            currentPoint.y = y;
        } else {
            currentPoint.y += y;
        }
    }

    public static void executePointHorizontalLineTo(PointF currentPoint, List<Float> coordinates, boolean isAbsolute) {
        float x = coordinates.get(0);
        if (isAbsolute) {
            currentPoint.x = x;
        } else {
            currentPoint.x += x;
        }
    }

    /**
     * The end point sits at indices 4 and 5, after two control points, so the list needs six
     * values. A relative curve is offset from the point before the curve, not from a control
     * point.
     */
    public static void executePointCurveLineTo(PointF currentPoint, List<Float> coordinates, boolean isAbsolute) {
        float x = coordinates.get(4);
        float y = coordinates.get(5);
        if (isAbsolute) {
            currentPoint.x = x;
            currentPoint.y = y;
        } else {
            currentPoint.x += x;
            currentPoint.y += y;
        }
    }

    /**
     * Maps path coordinates into a viewWidth by viewHeight area by scaling and centering,
     * rewriting each segment's list in place. A pathWidth or pathHeight of 0 gives an infinite or
     * NaN scale.
     */
    public static void scaleCoordinates(List<SVGPathSegment> pathSegments, int viewWidth, int viewHeight, float pathWidth, float pathHeight) {
        float scaleX = viewWidth / pathWidth;
        float scaleY = viewHeight / pathHeight;
        float translateX = 0;
        float translateY = 0;

        // When the path is larger than the view on either axis, both axes take the smaller scale,
        // so the whole path fits the view undistorted.
        if (pathWidth > viewWidth || pathHeight > viewHeight) {
            scaleX = scaleY = Math.min(scaleX, scaleY);
        }
        // When the path fits, each axis keeps its own scale, so the path stretches to fill the
        // view and the offset below comes out 0. Only the shorter path axis is centered: for a
        // view 200 by 100 and a path 400 by 100, both scales become 0.5, the path is 50 high, and
        // translateY is (100 - 50) / 2 = 25.
        if (pathWidth > pathHeight) {
            float extraHeight = viewHeight - (pathHeight * scaleY);
            translateY = extraHeight / 2;
        } else {
            float extraWidth = viewWidth - (pathWidth * scaleX);
            translateX = extraWidth / 2;
        }

        for (SVGPathSegment pathSegment : pathSegments) {
            List<Float> coordinates = pathSegment.getCoordinates();
            switch (pathSegment.getCommand()) {
                case 'C':
                    // Absolute coordinates get scale and offset; even indices are x and odd
                    // indices are y.
                    coordinates.set(0, coordinates.get(0) * scaleX + translateX);
                    coordinates.set(1, coordinates.get(1) * scaleY + translateY);
                    coordinates.set(2, coordinates.get(2) * scaleX + translateX);
                    coordinates.set(3, coordinates.get(3) * scaleY + translateY);
                    coordinates.set(4, coordinates.get(4) * scaleX + translateX);
                    coordinates.set(5, coordinates.get(5) * scaleY + translateY);
                    break;
                case 'c':
                    // Relative values are differences between points, so the centering offset
                    // cancels out and only the scale applies.
                    coordinates.set(0, coordinates.get(0) * scaleX);
                    coordinates.set(1, coordinates.get(1) * scaleY);
                    coordinates.set(2, coordinates.get(2) * scaleX);
                    coordinates.set(3, coordinates.get(3) * scaleY);
                    coordinates.set(4, coordinates.get(4) * scaleX);
                    coordinates.set(5, coordinates.get(5) * scaleY);
                    break;
                case 'H':
                    coordinates.set(0, coordinates.get(0) * scaleX + translateX);
                    break;
                case 'h':
                    coordinates.set(0, coordinates.get(0) * scaleX);
                    break;
                case 'V':
                    coordinates.set(0, coordinates.get(0) * scaleY + translateY);
                    break;
                case 'v':
                    coordinates.set(0, coordinates.get(0) * scaleY);
                    break;
                case 'M':
                case 'L':
                    coordinates.set(0, coordinates.get(0) * scaleX + translateX);
                    coordinates.set(1, coordinates.get(1) * scaleY + translateY);
                    break;
                case 'm':
                case 'l':
                    coordinates.set(0, coordinates.get(0) * scaleX);
                    coordinates.set(1, coordinates.get(1) * scaleY);
                    break;
                // Close has no coordinates, and commands not listed here are left unchanged.
                case 'Z':
                case 'z':
                    break;
            }
        }
    }

    /**
     * Subtracts leftPoint.x from x values and topPoint.y from y values of absolute commands, so
     * the left-most end point lands on x 0 and the top-most end point on y 0. With left x 0 and
     * top y 5, L 30 5 becomes L 30 0. If the segments are scaled after pathInfo is computed, the
     * shift uses the unscaled extremes.
     */
    public static void translateToTopLeftCorner(List<SVGPathSegment> pathSegments, SVGPathInfo pathInfo) {
        for (SVGPathSegment pathSegment : pathSegments) {
            List<Float> coordinates = pathSegment.getCoordinates();
            switch (pathSegment.getCommand()) {
                case 'C':
                    coordinates.set(0, coordinates.get(0) - pathInfo.leftPoint.x);
                    coordinates.set(1, coordinates.get(1) - pathInfo.topPoint.y);
                    coordinates.set(2, coordinates.get(2) - pathInfo.leftPoint.x);
                    coordinates.set(3, coordinates.get(3) - pathInfo.topPoint.y);
                    coordinates.set(4, coordinates.get(4) - pathInfo.leftPoint.x);
                    coordinates.set(5, coordinates.get(5) - pathInfo.topPoint.y);
                    break;
                case 'H':
                    coordinates.set(0, coordinates.get(0) - pathInfo.leftPoint.x);
                    break;
                case 'V':
                    coordinates.set(0, coordinates.get(0) - pathInfo.topPoint.y);
                    break;
                case 'm':
                    // A leading relative move is the path's absolute start point, so it moves too.
                    if (pathSegment != pathSegments.get(0)) break;
                // 'm' reaches this case only as the first segment, by falling through.
                case 'M':
                case 'L':
                    coordinates.set(0, coordinates.get(0) - pathInfo.leftPoint.x);
                    coordinates.set(1, coordinates.get(1) - pathInfo.topPoint.y);
                    break;
                // Later relative commands need no translation
            }
        }
    }

    /**
     * Replays the segments onto one Android Path and turns relative commands into absolute
     * coordinates by adding the tracked current point. Each case draws before it updates
     * currentPoint, because relative offsets and the H and V lines need the point from before the
     * segment. Unknown commands draw nothing and leave the point unchanged.
     */
    public static List<Path> createFinalPaths(List<SVGPathSegment> pathSegments) {
        Path path = new Path();
        PointF currentPoint = new PointF(0, 0);
        // Where the current subpath began; a close returns the current point there.
        PointF subpathStart = new PointF(0, 0);
        List<Path> paths = new ArrayList<>();

        for (SVGPathSegment pathSegment : pathSegments) {
            List<Float> coordinates = pathSegment.getCoordinates();
            switch (pathSegment.getCommand()) {
                case 'C':
                    path.cubicTo(coordinates.get(0), coordinates.get(1), coordinates.get(2), coordinates.get(3), coordinates.get(4), coordinates.get(5));
                    executePointCurveLineTo(currentPoint, coordinates, true);
                    break;
                case 'c':
                    float x1 = coordinates.get(0);
                    float y1 = coordinates.get(1);
                    float x2 = coordinates.get(2);
                    float y2 = coordinates.get(3);
                    float x3 = coordinates.get(4);
                    float y3 = coordinates.get(5);
                    path.cubicTo(x1 + currentPoint.x, y1 + currentPoint.y, x2 + currentPoint.x, y2 + currentPoint.y, x3 + currentPoint.x, y3 + currentPoint.y);
                    executePointCurveLineTo(currentPoint, coordinates, false);
                    break;
                case 'H':
                    path.lineTo(coordinates.get(0), currentPoint.y);
                    executePointHorizontalLineTo(currentPoint, coordinates, true);
                    break;
                case 'h':
                    path.lineTo(coordinates.get(0) + currentPoint.x, currentPoint.y);
                    executePointHorizontalLineTo(currentPoint, coordinates, false);
                    break;
                case 'V':
                    path.lineTo(currentPoint.x, coordinates.get(0));
                    executePointVerticalLineTo(currentPoint, coordinates, true);
                    break;
                case 'v':
                    path.lineTo(currentPoint.x, coordinates.get(0) + currentPoint.y);
                    executePointVerticalLineTo(currentPoint, coordinates, false);
                    break;
                case 'M':
                    path.moveTo(coordinates.get(0), coordinates.get(1));
                    executePointMoveTo(currentPoint, coordinates, true);
                    subpathStart.set(currentPoint);
                    break;
                case 'm':
                    path.moveTo(coordinates.get(0) + currentPoint.x, coordinates.get(1) + currentPoint.y);
                    executePointMoveTo(currentPoint, coordinates, false);
                    subpathStart.set(currentPoint);
                    break;
                case 'L':
                    path.lineTo(coordinates.get(0), coordinates.get(1));
                    executePointLineTo(currentPoint, coordinates, true);
                    break;
                case 'l':
                    path.lineTo(coordinates.get(0) + currentPoint.x, coordinates.get(1) + currentPoint.y);
                    executePointLineTo(currentPoint, coordinates, false);
                    break;
                case 'z':
                case 'Z':
                    path.close();
                    currentPoint.set(subpathStart);
                    break;
            }
        }

        // Closes the last contour even when the data has no final close. The returned list always
        // holds exactly one Path, even when there are no segments.
        path.close();
        paths.add(path);
        return paths;
    }

}
