/*
 * Suspend database setup contract; PrepareDatabaseUseCaseDefault is its shown implementation.
 */
package com.bravorio.markotravel.domain.usecase

interface PrepareDatabaseUseCase {
    suspend fun execute()
}
