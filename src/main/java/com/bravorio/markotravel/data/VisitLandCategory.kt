/*
 * Marks a land visited under a category and passes the country's id as the area; as a suspend
 * operator, the instance is called like a function from a coroutine.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.country.CountryHeader
import com.bravorio.markotravel.domain.entity.country.Land

internal class VisitLandCategory(
        private val adapter: DataAdapter,
        private val land: Land,
        private val categoryId: Int,
        private val country: CountryHeader) {

    suspend operator fun invoke() {
        adapter.categoriesRepository.makeLandVisited(land.id, categoryId, country.id)
    }

}
