/*
 * Blocks the calling thread to load every possible country from the repository and build one Map
 * per entry.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.data.model.Map
import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

class GetMapsTask(private val adapter: DataAdapter) : Callable<List<Map>> {

    @Throws(InterruptedException::class)
    override fun call(): List<Map> = runBlocking {
        adapter.countriesRepository.getAllPossibleCountries()
                .map { Map.create(it.first, it.second, it.third) }
    }

}
