/*
 * Immutable land value with three titles, a type code, a code string and three related ids.
 * create() passes all nine arguments straight to the concrete class, which throws
 * NullPointerException if any of the four strings is null.
 */
package com.bravorio.markotravel.data.model;

public abstract class Land {

    public abstract long id();

    public abstract String title();

    public abstract String searchTitle();

    public abstract String localizedTitle();

    public abstract int type();

    public abstract String code();

    public abstract long regionId();

    public abstract long categoryId();

    public abstract long parentId();


    public static Land create(long id, String title, String searchTitle, String localizedTitle,
                              int type, String code, long regionId, long categoryId, long parentId) {
        return new AutoValue_Land(id, title, searchTitle, localizedTitle,
                type, code, regionId, categoryId, parentId);
    }
}
