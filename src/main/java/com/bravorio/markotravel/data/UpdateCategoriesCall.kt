/*
 * Reassigns lands between the visited and not-visited categories at a zoom level in one blocking
 * Callable. An optional add entry gets the visited category's id, then an optional remove entry
 * gets the not-visited category's id, each applied through the adapter's updateCategoryFor with
 * the same area id.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.data.model.land.LandForChange
import com.bravorio.markotravel.domain.entity.Category
import com.bravorio.markotravel.domain.main.MapZoomLevel
import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

internal class UpdateCategoriesCall(
    private val adapter: DataAdapter,
    private val add: LandForChange?,
    private val zoomLevel: MapZoomLevel,
    private val areaId: Int,
    private val remove: LandForChange?
) : Callable<Unit?> {
    /**
     * Returns null when remove is null, even if add was applied.
     */
    override fun call(): Unit? {
        // First add one
        add?.let {
            val addCategory: Category = runBlocking { adapter.categoriesRepository.getVisitedCategory() }
            adapter.updateCategoryFor(zoomLevel, it, addCategory.id, areaId)
        }
        // Second remove one
        return remove?.let { rm ->
            val removeCategory: Category =
                runBlocking {
                    adapter.categoriesRepository.getNotVisitedCategory()
                }
            adapter.updateCategoryFor(zoomLevel, rm, removeCategory.id, areaId)
        }
    }
}
