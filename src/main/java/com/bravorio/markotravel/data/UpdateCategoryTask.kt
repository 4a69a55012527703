/*
 * Applies a category choice to a land as a blocking Callable that bridges to suspend repository
 * calls. The "not visited" category is loaded first. At world zoom it goes with the change to the
 * adapter's territory update. At country zoom it decides whether the land is added to or removed
 * from the visited lands.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.data.model.land.LandForChange
import com.bravorio.markotravel.data.model.land.LandForDetail
import com.bravorio.markotravel.domain.main.MapZoomLevel

import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

class UpdateCategoryTask(
        private val adapter: DataAdapter,
        private val zoomLevel: MapZoomLevel,
        private val landForDetail: LandForDetail,
        private val categoryId: Int,
        private val areaId: Int) : Callable<Unit> {

    override fun call() {
        // runBlocking holds the calling thread until the repository returns.
        val category = runBlocking { adapter.categoriesRepository.getNotVisitedCategory() }

        // Zoom levels other than WORLD and COUNTRY change nothing.
        when (zoomLevel) {
            MapZoomLevel.WORLD -> {
                // The change carries the chosen categoryId and a true flag, and the same
                // categoryId is also passed separately.
                val change = LandForChange.create(landForDetail.id(), landForDetail.localizedTitle(),
                        categoryId, true)
                adapter.updateCategoryForTerritory(change, categoryId, category)
            }
            MapZoomLevel.COUNTRY -> {
                // Choosing the "not visited" category removes the land from the visited ones
                if (categoryId != category.id) {
                    runBlocking { adapter.categoriesRepository.makeLandVisited(landForDetail.id(), categoryId, areaId) }
                } else {
                    runBlocking { adapter.categoriesRepository.removeLandFromVisited(landForDetail.id()) }
                }
            }
            else -> {
            }
        }
    }
}
