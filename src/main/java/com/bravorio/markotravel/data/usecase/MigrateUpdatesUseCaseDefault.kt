/*
 * Refreshes stored data after an update inside one runInTransaction block of the database
 * provider. execute builds a single localization map and first applies it to categories, worlds
 * and countries through updateLocalizedData. It then passes the same map to the worlds and
 * countries repositories while they merge their data with resource files.
 */
package com.bravorio.markotravel.data.usecase

import com.bravorio.markotravel.domain.provider.DatabaseProvider
import com.bravorio.markotravel.domain.provider.L10NProvider
import com.bravorio.markotravel.domain.repository.CategoriesRepository
import com.bravorio.markotravel.domain.repository.CountriesRepository
import com.bravorio.markotravel.domain.repository.WorldsRepository
import com.bravorio.markotravel.domain.usecase.MigrateUpdatesUseCase

internal class MigrateUpdatesUseCaseDefault(
    private val l10NProvider: L10NProvider,
    private val worldsRepository: WorldsRepository,
    private val countriesRepository: CountriesRepository,
    private val categoriesRepository: CategoriesRepository,
    private val databaseProvider: DatabaseProvider
) : MigrateUpdatesUseCase {

    override suspend fun execute() {
        databaseProvider.runInTransaction {
            // The map is built once and shared by all five repository calls.
            val map = l10NProvider.makeLocalization()
            migrateLocalization(map)
            worldsRepository.mergeDataWithResourceFiles(map)
            countriesRepository.mergeDataWithResourceFiles(map)
        }
    }

    private fun migrateLocalization(l10n: Map<String, String>) {
        categoriesRepository.updateLocalizedData(l10n)
        worldsRepository.updateLocalizedData(l10n)
        countriesRepository.updateLocalizedData(l10n)
    }

}
