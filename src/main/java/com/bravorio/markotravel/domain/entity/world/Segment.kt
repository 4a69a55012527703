/*
 * Groups territories under a header and finds one of them by its code.
 */
package com.bravorio.markotravel.domain.entity.world

data class Segment(
    val header: SegmentHeader,
    val territories: List<Territory>,
) {

    fun getTerritory(code: String): Territory? {
        territories.forEach { territory ->
            if (territory.code == code) {
                // If codes repeat, the first match wins.
                return territory
            }
        }
        return null
    }

}
