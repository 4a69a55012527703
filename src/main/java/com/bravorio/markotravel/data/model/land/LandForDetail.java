/*
 * Abstract land detail record whose ten accessors are backed by the final class in this package.
 * Instances come from create, which throws NullPointerException for any null string.
 */
package com.bravorio.markotravel.data.model.land;

public abstract class LandForDetail {
    public abstract int id();

    public abstract String code();

    public abstract String title();

    public abstract String localizedTitle();

    public abstract int categoryId();

    public abstract int regionColor();

    public abstract String regionTitle();

    public abstract String categoryTitle();

    public abstract int categoryColor();

    public abstract boolean hasMap();

    public static LandForDetail create(
            int _id,
            String _code,
            String _title,
            String _title_title,
            int _categoryId,
            int _color,
            String _regionTitle,
            String _categoryTitle,
            int _categoryColor,
            boolean hasMap) {
        // Arguments pass through in the same order; _title_title becomes localizedTitle and _color
        // becomes regionColor.
        return new AutoValue_LandForDetail(
                _id,
                _code,
                _title,
                _title_title,
                _categoryId,
                _color,
                _regionTitle,
                _categoryTitle,
                _categoryColor,
                hasMap
        );
    }
}
