/*
 * Suspend use case with a single execute call and no result.
 */
package com.bravorio.markotravel.domain.usecase

interface MigrateTurkeyFrom16To17UseCase {
    suspend fun execute()
}
