/*
 * Suspending loader that fetches the GENERAL world from the worlds repository of the adapter held
 * by counts.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.world.WorldType

class GeneralWorldLoader(private val counts: CountsCallable) {

    suspend fun load() =
            counts.adapter.worldsRepository.getWorld(WorldType.GENERAL)

}
