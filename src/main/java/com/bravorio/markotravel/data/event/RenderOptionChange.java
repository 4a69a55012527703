/*
 * Carries one option change as a type code, expected to be one of the TYPE_ constants, plus an int
 * value, both set once and read through getters.
 */
package com.bravorio.markotravel.data.event;

public class RenderOptionChange {

    public static final int TYPE_LAND_COLOR = 0;
    public static final int TYPE_WATER_COLOR = 1;
    public static final int TYPE_BORDER_COLOR = 2;
    public static final int TYPE_BORDER_THICKNESS = 3;
    public static final int TYPE_MAP = 4;

    private int mType;
    private int mValue;

    /**
     * Any int is accepted for either argument; nothing ties the value to its type.
     */
    public RenderOptionChange(int type, int value) {
        mType = type;
        mValue = value;
    }

    public int getType() {
        return mType;
    }

    public int getValue() {
        return mValue;
    }
}
