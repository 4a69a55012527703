/*
 * Holds a country's header and its regions, each of which owns lands, and answers lookups by
 * scanning the regions and then their lands in list order. Each lookup returns the first match, or
 * null if nothing matches.
 */
package com.bravorio.markotravel.domain.entity.country

data class Country(
    val header: CountryHeader,
    val regions: List<Region>
){

    /**
     * Compares ids only and ignores the land's other fields.
     */
    fun regionFor(land: Land): Region? {
        for (region in regions) {
            for (item in region.lands) {
                if (item.id == land.id) return region
            }
        }
        return null
    }

    fun regionForLand(landCode: String): Region? {
        for (region in regions) {
            for (item in region.lands) {
                if (item.code == landCode) return region
            }
        }
        return null
    }

    fun regionForLand(landId: Int): Region? {
        for (region in regions) {
            for (item in region.lands) {
                if (item.id == landId) return region
            }
        }
        return null
    }

    fun getLandByCode(code: String): Land? {
        for (region in regions) {
            for (item in region.lands) {
                if (item.code == code) return item
            }
        }
        return null
    }

    /**
     * Recomputed on every read; it is zero when there are no regions.
     */
    val landsCount: Int get() {
        return regions.sumOf { it.lands.size }
    }

    /**
     * Matches the region by header id and returns 0 when no region matches.
     */
    fun getLandsCountIn(region: Region): Int =
        regions.find { it.header.id == region.header.id }?.lands?.size ?: 0

}
