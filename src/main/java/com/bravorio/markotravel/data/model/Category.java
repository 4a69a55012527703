/*
 * Immutable category value; create() returns the concrete class, which rejects a null code or
 * title and keeps the other four values as given.
 */
package com.bravorio.markotravel.data.model;

public abstract class Category {

    public abstract long id();

    public abstract String code();

    public abstract String title();

    public abstract int color();

    public abstract int order();

    public abstract boolean modified();


    public static Category create(long id, String code, String title, int color, int order, boolean modified) {
        return new AutoValue_Category(id, code, title, color, order, modified);
    }
}
