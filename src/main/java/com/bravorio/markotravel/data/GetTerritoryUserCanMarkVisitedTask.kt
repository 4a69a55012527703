/*
 * Blocks the calling thread while the adapter looks up a LandForChange for the given title; a null
 * from the adapter is returned unchanged.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.data.model.land.LandForChange
import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

class GetTerritoryUserCanMarkVisitedTask(private val adapter: DataAdapter, private val title: String) : Callable<LandForChange?> {

    @Throws(InterruptedException::class)
    override fun call(): LandForChange? = runBlocking {
        adapter
                .getTerritoryUserCanMarkVisitedAsLandForChange(title)
    }
}
