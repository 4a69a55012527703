/*
 * Pairs a land code with a color as an immutable value behind LandForMap. The code must not be
 * null, and both fields take part in equals, hashCode and toString.
 */
package com.bravorio.markotravel.data.model.land;

final class AutoValue_LandForMap extends LandForMap {

    private final String code;
    private final int color;

    AutoValue_LandForMap(
            String code,
            int color) {
        if (code == null) {
            throw new NullPointerException("Null code");
        }
        this.code = code;
        this.color = color;
    }

    @Override
    public String code() {
        return code;
    }

    @Override
    public int color() {
        return color;
    }

    @Override
    public String toString() {
        return "LandForMap{"
                + "code=" + code
                + ", color=" + color
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Another LandForMap with the same code content and the same color is equal, whatever its
        // concrete class.
        if (o instanceof LandForMap) {
            LandForMap that = (LandForMap) o;
            return (this.code.equals(that.code()))
                    && (this.color == that.color());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For code "A", h becomes 1000003 ^ 65 = 999938, then is multiplied by 1000003 with int
        // wraparound and XORed with the color.
        int h = 1;
        h *= 1000003;
        h ^= this.code.hashCode();
        h *= 1000003;
        h ^= this.color;
        return h;
    }

}
