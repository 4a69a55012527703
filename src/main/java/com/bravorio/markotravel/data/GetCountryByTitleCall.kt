/*
 * Fetches an existing country by title from the countries repository, blocking the calling thread
 * with runBlocking until the suspending lookup completes.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.country.Country

import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

class GetCountryByTitleCall(
        private val adapter: DataAdapter,
        private val title: String
) : Callable<Country> {
    override fun call() = runBlocking { adapter.countriesRepository.getExistedCountry(title) }
}
