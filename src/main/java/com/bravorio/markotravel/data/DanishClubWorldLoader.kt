/*
 * Suspending loader that fetches the DANISH_CLUB world from the worlds repository of the adapter
 * held by counts.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.WorldType

class DanishClubWorldLoader(private val counts: CountsCallable) {

    suspend fun load() =
            counts.adapter.worldsRepository.getWorld(WorldType.DANISH_CLUB)

}
