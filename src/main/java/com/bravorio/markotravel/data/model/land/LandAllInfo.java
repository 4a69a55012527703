/*
 * Abstract view of a full land record that callers read through sixteen accessors. Instances come
 * from create, which builds the concrete class in this package.
 */
package com.bravorio.markotravel.data.model.land;

public abstract class LandAllInfo {
    public abstract String code();

    public abstract String title();

    public abstract String localizedTitle();

    public abstract int id();

    public abstract String areaTitle();

    public abstract int areaId();

    public abstract int paramColor();

    public abstract String regionTitle();

    public abstract String categoryTitle();

    public abstract int paramId();

    public abstract int additionalColor();

    public abstract int allCountInArea();

    public abstract int markedCountInArea();

    public abstract int allCountInMode();

    public abstract int markedCountInMode();

    public abstract int parentId();

    public static LandAllInfo create(
            int id,
            String code,
            String title,
            String localizedTitle,
            int areaId,
            String areaTitle,
            int paramId,
            int color,
            String regionTitle,
            String categoryTitle,
            int countryId,
            int regionColor,
            int allAreaPlaces,
            int areaPlacesWishedAndVisited,
            int allCountryPlaces,
            int countryPlacesWishedAndVisited) {

        // The parameter names of create differ from the accessors, and this call maps them: color
        // becomes paramColor, regionColor becomes additionalColor, allAreaPlaces and
        // areaPlacesWishedAndVisited become allCountInArea and markedCountInArea, allCountryPlaces
        // and countryPlacesWishedAndVisited become allCountInMode and markedCountInMode, and
        // countryId becomes parentId.
        return new AutoValue_LandAllInfo(
                code,
                title,
                localizedTitle,
                id,
                areaTitle,
                areaId,
                color,
                regionTitle,
                categoryTitle,
                paramId,
                regionColor,
                allAreaPlaces,
                areaPlacesWishedAndVisited,
                allCountryPlaces,
                countryPlacesWishedAndVisited,
                countryId
        );
    }
}
