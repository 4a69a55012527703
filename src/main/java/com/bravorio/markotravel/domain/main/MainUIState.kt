/*
 * Models what the main screen shows as a sealed hierarchy: either a whole-world view whose
 * segments are filtered by a country list, or a single-country view. Each subtype carries the
 * shared map settings from MapUIState and sets its own zoom level by default. The world state
 * derives territory counts from its world and listOfCountries with one filter rule: keep a
 * territory only if its type is among the listed types (when types is non-null) and its code is
 * not excluded.
 */
package com.bravorio.markotravel.domain.main

import com.bravorio.markotravel.domain.entity.ListOfCountries
import com.bravorio.markotravel.domain.entity.country.Country
import com.bravorio.markotravel.domain.entity.world.Segment
import com.bravorio.markotravel.domain.entity.world.World
import com.bravorio.markotravel.domain.entity.world.WorldType

sealed class MainUIState : MapUIState {

    data class WorldUIState(
        override val zoomLevel: MapZoomLevel = MapZoomLevel.WORLD,
        override val grouping: MapGrouping,
        override val mapResourceFileName: String,
        override val language: String,
        val worldType: WorldType,
        val world: World,
        val listOfCountries: ListOfCountries
    ) : MainUIState() {

        /**
         * Recomputed on each read, this sums the filtered count over every segment. For example,
         * with types non-null, a segment of 4 territories where 3 have a listed type and one of
         * those 3 is excluded adds 2.
         */
        val territoriesCount
            get() = world.segments.fold(0) { agg, segment ->
                agg + if (listOfCountries.types != null) {
                    segment.territories.filter {
                        listOfCountries.types.contains(it.type)
                                && !listOfCountries.excluded.contains(it.code)
                    }.size
                } else if (listOfCountries.excluded.isNotEmpty()) {
                    segment.territories.filter {
                        !listOfCountries.excluded.contains(it.code)
                    }.size
                } else {
                    segment.territories.size
                }
            }

        /**
         * Finds the world's own segment with the same header id, so the count comes from this
         * state's territories rather than the argument's; an unmatched segment yields 0.
         */
        fun getTerritoriesCountIn(segment: Segment): Int {
            val worldSegment = world.segments.find { it.header.id == segment.header.id }
            return if (worldSegment != null) {
                if (listOfCountries.types != null) {
                    worldSegment.territories.filter {
                        listOfCountries.types.contains(it.type)
                                && !listOfCountries.excluded.contains(it.code)
                    }.size
                } else if (listOfCountries.excluded.isNotEmpty()) {
                    worldSegment.territories.filter {
                        !listOfCountries.excluded.contains(it.code)
                    }.size
                } else {
                    worldSegment.territories.size
                }
            } else {
                0
            }
        }
    }

    data class CountryUIState(
        override val zoomLevel: MapZoomLevel = MapZoomLevel.COUNTRY,
        override val grouping: MapGrouping,
        override val mapResourceFileName: String,
        override val language: String,
        val country: Country
    ) : MainUIState()

}
