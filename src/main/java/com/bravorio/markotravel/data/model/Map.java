package com.bravorio.markotravel.data.model;

/**
 * Immutable value for a country map. All three strings must be non-null.
 */
public abstract class Map {

    public abstract String title();

    public abstract String localizedTitle();

    public abstract String code();


    public static Map create(String title, String localizedTitle, String code) {
        return new AutoValue_Map(title, localizedTitle, code);
    }
}
