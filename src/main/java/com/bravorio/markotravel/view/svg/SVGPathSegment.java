/*
 * Pairs one path command letter with its numeric arguments in order; SVGUtil treats upper-case
 * letters as absolute and lower-case as relative. The coordinate list is kept by reference, and
 * SVGUtil rewrites its values in place when scaling or translating.
 */
package com.bravorio.markotravel.view.svg;

import java.util.List;

public class SVGPathSegment {

    private char mCommand;
    private List<Float> mCoordinates;

    public SVGPathSegment(char command, List<Float> coordinates) {
        mCommand = command;
        mCoordinates = coordinates;
    }

    public char getCommand() {
        return mCommand;
    }

    public void setCommand(char command) {
        mCommand = command;
    }

    public List<Float> getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(List<Float> coordinates) {
        mCoordinates = coordinates;
    }

    @Override
    public String toString() {
        return String.format("{command: %s, coordinates: %s}", mCommand, mCoordinates.toString());
    }
}
