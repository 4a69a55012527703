/*
 * Non-suspend entry point, so PrepareDatabaseUseCaseDefault can call it inside its transaction
 * lambda.
 */
package com.bravorio.markotravel.domain.usecase

interface MigrateOldDataUseCase {
    fun execute()
}
