/*
 * Returns selectable entries for an areaId and query by running an adapter call inside
 * runBlocking; WORLD zoom asks for world territories, COUNTRY for country lands.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.main.MapZoomLevel
import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

internal class LandsForSelectCallable(
        private val adapter: DataAdapter,
        private val zoomLevel: MapZoomLevel,
        private val areaId: Int,
        private val query: String)
    : Callable<List<*>> {

    override fun call(): List<*> {
        return when (zoomLevel) {
            MapZoomLevel.WORLD -> runBlocking {
                adapter.getWorldTerritoriesForSelect(areaId, query)
            }
            MapZoomLevel.COUNTRY -> runBlocking {
                adapter.getCountryLandsForSelect(areaId, query)
            }
        }
    }

}
