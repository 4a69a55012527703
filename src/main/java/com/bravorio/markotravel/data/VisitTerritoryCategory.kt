/*
 * Suspend operator that marks a territory visited under a category when the instance is called
 * from a coroutine.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.Territory

class VisitTerritoryCategory(
        private val adapter: DataAdapter,
        private val territory: Territory,
        private val categoryId: Int
) {

    suspend operator fun invoke() {
        adapter.categoriesRepository.makeTerritoryVisited(territory.id, categoryId)
    }

}
