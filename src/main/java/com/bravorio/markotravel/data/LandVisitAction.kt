/*
 * Marks one land visited in a category, also passing the loaded country's header id.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.base.LCE
import com.bravorio.markotravel.domain.entity.country.Country
import com.bravorio.markotravel.domain.entity.country.Land

internal class LandVisitAction(
    private val adapter: DataAdapter,
    private val land: Land,
    private val categoryId: Int,
    private val country: LCE<*>?
) {
    suspend fun execute() {
        // country must be a non-null LCE.Success whose data is a Country, or the casts throw.
        adapter.categoriesRepository.makeLandVisited(
            land.id,
            categoryId,
            ((country as LCE.Success<*>).data as Country).header.id
        )
    }
}
