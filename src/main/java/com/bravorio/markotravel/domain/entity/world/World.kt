/*
 * Holds a world's segments and finds the segment containing a territory, matched by id or by code.
 */
package com.bravorio.markotravel.domain.entity.world

data class World(
    val id: Int,
    val code: String,
    val title: String,
    val localizedTitle: String,
    val segments: List<Segment>,
) {

    /**
     * Matches on id alone and ignores the other fields.
     */
    fun segmentFor(territory: Territory): Segment? =
        segments.forEach { segment ->
            segment.territories.forEach { ter ->
                if (ter.id == territory.id) {
                    // This return leaves segmentFor itself because forEach is inline, so let gives
                    // null only if nothing matched.
                    return segment
                }
            }
        }.let { null }

    fun segmentForTerritory(code: String): Segment? =
        segments.forEach { segment ->
            segment.territories.forEach { territory ->
                if (territory.code == code) {
                    // The first segment in list order that holds the code wins.
                    return segment
                }
            }
        }.let { null }

    fun segmentForTerritory(territoryId: Int): Segment? =
        segments.forEach { segment ->
            segment.territories.forEach { territory ->
                if (territory.id == territoryId) {
                    return segment
                }
            }
        }.let { null }

}
