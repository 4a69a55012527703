/*
 * Holds one drawable shape: its id, fill and stroke colors, stroke width, the parsed command
 * segments and the Android Path objects built from them. The segment and path lists start empty.
 * They are handed out and replaced by reference, so callers edit the stored lists directly. Fields
 * that a shorter constructor does not set stay 0 or null.
 */
package com.bravorio.markotravel.view.svg;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class SVGPath {

    /**
     * addSVGPathSegment appends to whichever list this field holds, including one given to
     * setSVGPathSegments, so that list must be non-null and modifiable.
     */
    private List<SVGPathSegment> mSVGPathSegments = new ArrayList<>();
    private List<Path> mPaths = new ArrayList<>();
    private String mId;
    private int mFillColor;
    private int mStrokeColor;
    private float mStrokeWidth;


    public SVGPath() {
    }

    public SVGPath(String id) {
        mId = id;
    }

    public SVGPath(String id, int fillColor, int strokeColor, float strokeWidth) {
        mId = id;
        mFillColor = fillColor;
        mStrokeColor = strokeColor;
        mStrokeWidth = strokeWidth;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public List<Path> getPaths() {
        return mPaths;
    }

    public void setPaths(List<Path> paths) {
        mPaths = paths;
    }

    public List<SVGPathSegment> getSVGPathSegments() {
        return mSVGPathSegments;
    }

    public void setSVGPathSegments(List<SVGPathSegment> pathSegments) {
        mSVGPathSegments = pathSegments;
    }

    public void addSVGPathSegment(SVGPathSegment pathSegment) {
        mSVGPathSegments.add(pathSegment);
    }
}
