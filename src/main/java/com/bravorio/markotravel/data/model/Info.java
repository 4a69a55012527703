/*
 * Immutable record of an area id, a region id, two counts and a type code; create() builds it
 * without validating any value.
 */
package com.bravorio.markotravel.data.model;

public abstract class Info {

    public abstract long areaId();

    public abstract long regionId();

    public abstract int areaCount();

    public abstract int regionCount();

    public abstract int type();


    public static Info create(long areaId, long regionId, int areaCount, int regionCount, int type) {
        return new AutoValue_Info(areaId, regionId, areaCount, regionCount, type);
    }
}
