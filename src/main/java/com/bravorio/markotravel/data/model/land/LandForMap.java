/*
 * Gives a land's code and color and builds instances through the null-checking constructor.
 */
package com.bravorio.markotravel.data.model.land;

public abstract class LandForMap {
    public abstract String code();

    public abstract int color();

    public static LandForMap create(String code, int color) {
        return new AutoValue_LandForMap(code, color);
    }
}
