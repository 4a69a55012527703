/*
 * Rebuilds the database: clears every table, then in one transaction seeds worlds and then
 * categories from one localization map and runs the old-data migration, and finally marks
 * preferences as prepared.
 */
package com.bravorio.markotravel.domain.usecase

import com.bravorio.markotravel.domain.provider.DatabaseProvider
import com.bravorio.markotravel.domain.provider.L10NProvider
import com.bravorio.markotravel.domain.provider.PreferencesProvider
import com.bravorio.markotravel.domain.repository.CategoriesRepository
import com.bravorio.markotravel.domain.repository.WorldsRepository

class PrepareDatabaseUseCaseDefault(
    private val databaseProvider: DatabaseProvider,
    private val worldsRepository: WorldsRepository,
    private val categoriesRepository: CategoriesRepository,
    private val l10NProvider: L10NProvider,
    private val preferencesProvider: PreferencesProvider,
    private val migrateOldDataUseCase: MigrateOldDataUseCase
) : PrepareDatabaseUseCase {

    override suspend fun execute() {
        // Runs before the transaction starts, not inside it.
        databaseProvider.clearAllTables()

        runInTransaction {
            val map = l10NProvider.makeLocalization()

            worldsRepository.prepareDataBase(map)
            categoriesRepository.prepareDataBase(map)

            migrateOldDataUseCase.execute()
        }

        // Skipped if the transaction throws, so isDataBasePrepared keeps its earlier value then.
        preferencesProvider.setDataBasePrepared()
    }

    /**
     * operation is a plain () -> Any, so only non-suspend calls can go in it; a block ending in a
     * Unit call still fits.
     */
    private fun runInTransaction(operation: () -> Any) {
        databaseProvider.runInTransaction(operation = operation)
    }
}
