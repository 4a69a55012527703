/*
 * A region header paired with the lands in that region.
 */
package com.bravorio.markotravel.domain.entity.country

data class Region(
    val header: RegionHeader,
    val lands: List<Land>
){
    /**
     * Returns the first land whose code matches, or null.
     */
    fun getLand(landCode: String): Land? {
        for (item in lands) {
            if (item.code == landCode) return item
        }
        return null
    }



}
