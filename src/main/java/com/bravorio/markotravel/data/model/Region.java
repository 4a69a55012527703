/*
 * Immutable region value with id, two titles, a color and the id of its area; create() forwards to
 * the concrete class, which rejects null titles.
 */
package com.bravorio.markotravel.data.model;

public abstract class Region {

    public abstract long id();

    public abstract String title();

    public abstract String localizedTitle();

    public abstract int color();

    public abstract long areaId();


    public static Region create(long id, String title, String localizedTitle,
                                int color, long areaId) {
        return new AutoValue_Region(id, title, localizedTitle, color, areaId);
    }
}
