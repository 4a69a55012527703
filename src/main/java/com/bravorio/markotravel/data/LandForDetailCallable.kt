/*
 * Produces a LandForDetail for Callable-based callers by running an adapter lookup inside
 * runBlocking. The zoom level picks the lookup: WORLD asks for territory detail, COUNTRY for land
 * detail, both with the same land, region and area ids.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.data.model.land.LandForDetail
import com.bravorio.markotravel.domain.main.MapZoomLevel
import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

internal class LandForDetailCallable(private val adapter: DataAdapter,
                                     private val zoomLevel: MapZoomLevel,
                                     private val landId: Int,
                                     private val regionId: Int,
                                     private val areaId: Int) : Callable<LandForDetail> {

    override fun call(): LandForDetail {
        // This when has no else branch, so adding a MapZoomLevel value requires a branch here.
        return when (zoomLevel) {
            MapZoomLevel.WORLD -> runBlocking {
                adapter.getTerritoryForDetail(landId, regionId, areaId)
            }
            MapZoomLevel.COUNTRY -> runBlocking {
                adapter.getLandForDetail(landId, regionId, areaId);
            }
        }
    }

}
