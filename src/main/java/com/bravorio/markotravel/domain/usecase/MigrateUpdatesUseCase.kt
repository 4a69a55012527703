/*
 * Suspend use case with a single execute call that returns nothing.
 */
package com.bravorio.markotravel.domain.usecase

interface MigrateUpdatesUseCase {
    suspend fun execute()
}
