/*
 * Blocks the calling thread to count the repository's possible countries, returning the total as
 * the Callable's result.
 */
package com.bravorio.markotravel.data

import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

class GetMapsCountTask(private val adapter: DataAdapter) : Callable<Int> {

    @Throws(InterruptedException::class)
    override fun call(): Int = runBlocking {
        adapter.countriesRepository.getAllPossibleCountries().size
    }
}
