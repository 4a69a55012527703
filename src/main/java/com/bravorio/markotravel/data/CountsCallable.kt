/*
 * Counts, for every ListOfCountries value, how many territories it covers, and returns the counts
 * as a Callable result. Three worlds are loaded once up front: the general one through
 * GeneralWorldLoader, the travelers club one from the adapter's worlds repository, and the Danish
 * club one through DanishClubWorldLoader. Each list then picks its world and sums matching
 * territories across all segments.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.ListOfCountries
import com.bravorio.markotravel.domain.entity.world.WorldType
import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

class CountsCallable(internal val adapter: DataAdapter) : Callable<HashMap<ListOfCountries, Int>> {

    override fun call(): HashMap<ListOfCountries, Int> {
        // Sized to the enum's value count, since every value receives exactly one entry.
        val result = HashMap<ListOfCountries, Int>(ListOfCountries.values().size)
        // Each runBlocking holds the calling thread until its load finishes, so call blocks until
        // all three worlds are available.
        val generalWorld = runBlocking { GeneralWorldLoader(this@CountsCallable).load() }
        val travelersClubWorld = runBlocking { adapter.worldsRepository.getWorld(WorldType.TRAVELERS_CLUB) }
        val danishClubWorld = runBlocking { DanishClubWorldLoader(this@CountsCallable).load() }
        ListOfCountries.values().forEach { listOfCountries ->
            val types = listOfCountries.types
            val excluded = listOfCountries.excluded
            val world = when (listOfCountries) {
                ListOfCountries.TRAVELERS_CLUB_TERRITORIES -> travelersClubWorld
                ListOfCountries.DANISH_CLUB_TERRITORIES -> danishClubWorld
                else -> generalWorld
            }
            // Territories matching the list's types, minus its excluded codes
            val total = world.segments.sumBy { segment ->
                val lands = segment.territories
                // With types null, only exclusions filter; with no exclusions either, every
                // territory in the segment counts.
                when {
                    types != null -> lands.count { it.type in types && it.code !in listOfCountries.excluded }
                    excluded.isNotEmpty() -> lands.count { it.code !in listOfCountries.excluded }
                    else -> lands.size
                }
            }
            result[listOfCountries] = total
        }
        return result
    }
}
