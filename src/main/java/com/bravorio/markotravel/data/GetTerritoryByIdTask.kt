/*
 * Fetches the Territory for the id given at construction, blocking the calling thread until the
 * worlds repository's suspend lookup returns.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.Territory
import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

class GetTerritoryByIdTask(private val adapter: DataAdapter, private val id: Int) : Callable<Territory> {

    @Throws(InterruptedException::class)
    override fun call(): Territory = runBlocking {
        adapter.worldsRepository.getTerritory(id)
    }
}
