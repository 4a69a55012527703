/*
 * Immutable area value; create() builds the concrete class, which rejects a null title or
 * localized title.
 */
package com.bravorio.markotravel.data.model;

public abstract class Area {

    public abstract long id();

    public abstract String title();

    public abstract String localizedTitle();

    public abstract boolean free();


    public static Area create(long id, String title, String localizedTitle, boolean free) {
        return new AutoValue_Area(id, title, localizedTitle, free);
    }
}
