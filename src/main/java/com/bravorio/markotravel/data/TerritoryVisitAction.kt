/*
 * Marks one territory visited in the given category via the repository; execute must run in a
 * coroutine.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.Territory

internal class TerritoryVisitAction(
    private val adapter: DataAdapter,
    private val territory: Territory,
    private val categoryId: Int
) {
    suspend fun execute() {
        adapter.categoriesRepository.makeTerritoryVisited(territory.id, categoryId)
    }
}
