/*
 * Drives the main screen: when a view attaches, it first either prepares the database or runs
 * pending version migrations, then builds a screen state from saved preferences and repository
 * data and hands it to the view. The state is a world map when the view gives no area title, and a
 * single country map otherwise. The shared uiState field is written by reloadUIState on the IO
 * dispatcher and read by later render calls. Grouping, language, list and restart events all rerun
 * the same reload-and-render path.
 */
package com.bravorio.markotravel.domain.main

import com.bravorio.markotravel.domain.base.BaseUIUseCase
import com.bravorio.markotravel.domain.base.LCE
import com.bravorio.markotravel.domain.entity.ListOfCountries
import com.bravorio.markotravel.domain.entity.world.WorldType
import com.bravorio.markotravel.domain.provider.ApplicationProvider
import com.bravorio.markotravel.domain.provider.PreferencesProvider
import com.bravorio.markotravel.domain.repository.CountriesRepository
import com.bravorio.markotravel.domain.repository.WorldsRepository
import com.bravorio.markotravel.domain.usecase.MigrateTurkeyFrom16To17UseCase
import com.bravorio.markotravel.domain.usecase.MigrateUpdatesUseCase
import com.bravorio.markotravel.domain.usecase.PrepareDatabaseUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class MainUseCaseDefault(
    private val preferencesProvider: PreferencesProvider,
    private val prepareDatabaseUseCase: PrepareDatabaseUseCase,
    private val worldsRepository: WorldsRepository,
    private val countriesRepository: CountriesRepository,
    private val applicationProvider: ApplicationProvider,
    private val migrateUpdatesUseCase: MigrateUpdatesUseCase,
    private val migrateTurkeyFrom16To17UseCase: MigrateTurkeyFrom16To17UseCase
) : BaseUIUseCase<MainUI>(), MainUseCase {

    /**
     * Set when a world is loaded or when the country lookup returns LCE.Success; it stays unset if
     * the first country lookup fails.
     */
    private lateinit var uiState: MainUIState

    override fun onAttachView(ui: MainUI) {
        super.onAttachView(ui)
        uiScope.launch {
            ui.showProgress()
            // A fresh install gets the full database preparation, which also records the current
            // version, so no migrations run for it.
            if (preferencesProvider.isDataBasePrepared()) {
                checkNeedMigrateUpdates()
            } else {
                prepareDataBase()
            }

            reloadUIState()
            // If the country lookup failed, no state was ever assigned, and the screen closes
            // instead of rendering.
            if (this@MainUseCaseDefault::uiState.isInitialized) {
                ui.hideProgress()
                ui.render(uiState)
            } else {
                ui.close()
            }
        }
    }

    private suspend fun checkNeedMigrateUpdates() = withContext(Dispatchers.IO) {
        // The default of -1 means no migration was ever recorded, so any real version code differs
        // from it and migrations run.
        val savedVersion = preferencesProvider.getCompletedMigrationVersion(-1)
        val currentVersion = applicationProvider.getVersionCode()
        // Example: with saved 17 and current 17, the method returns here and does nothing.
        if (savedVersion == currentVersion) return@withContext
        // Version 17 needs an extra Turkey migration when coming from version 16
        if (savedVersion == 16 && currentVersion == 17) {
            migrateTurkeyFrom16To17UseCase.execute()
        }
        // Runs on every version change, after the version-specific step. The version is saved only
        // after both steps finish, so an exception leaves it unsaved and the migration runs again
        // on the next start.
        migrateUpdatesUseCase.execute()
        preferencesProvider.saveCompletedMigrationVersion(currentVersion)
    }

    override fun onGroupingSelected(grouping: MapGrouping) {
        // Stored before reloading because reloadUIState reads the grouping back from preferences.
        preferencesProvider.setMapGrouping(grouping)
        reloadContent()
    }

    override fun onRestartView() {
        super.onRestartView()
        reloadContent()
    }

    override fun onLanguageChanged() {
        reloadContent()
    }

    override fun onListOfCountriesChanged() {
        reloadContent()
    }

    private fun reloadContent() {
        uiScope.launch {
            reloadUIState()
            ui?.render(uiState)
        }
    }

    /**
     * Re-renders the last built state without rebuilding it.
     */
    override fun onInvalidateMainViewCalledFromInfo() {
        ui?.render(uiState)
    }

    override fun onInvalidateMainViewCalledFromMap() {
        ui?.render(uiState)
    }


    private suspend fun prepareDataBase() = withContext(Dispatchers.IO) {
        prepareDatabaseUseCase.execute()
        val currentVersion = applicationProvider.getVersionCode()
        // Records the current version so the next start takes the migration check path and finds
        // nothing to do.
        preferencesProvider.saveCompletedMigrationVersion(currentVersion)
    }

    private suspend fun reloadUIState() = withContext(Dispatchers.IO) {
        val listOfCountries = preferencesProvider.getListOfCountries()
        val grouping = preferencesProvider.getMapGrouping()
        // Whether the view gives an area title decides between the world state and the country
        // state.
        val areaTitle = ui?.areaTitleArg
        val language = preferencesProvider.getLanguage()

        if (areaTitle == null) {
            // Example: TRAVELERS_CLUB_TERRITORIES loads the TRAVELERS_CLUB world, and any list
            // other than the two club lists loads the general world.
            val worldType = when (listOfCountries) {
                ListOfCountries.TRAVELERS_CLUB_TERRITORIES -> WorldType.TRAVELERS_CLUB
                ListOfCountries.DANISH_CLUB_TERRITORIES -> WorldType.DANISH_CLUB
                else -> WorldType.GENERAL
            }
            runBlocking {
                worldsRepository.getWorld(worldType)
            }.let { world ->
                val vectorMapFileName = applicationProvider.getVectorMapFileName(listOfCountries)
                uiState = MainUIState.WorldUIState(
                    grouping = grouping,
                    mapResourceFileName = vectorMapFileName,
                    language = language,
                    worldType = worldType,
                    world = world,
                    listOfCountries = listOfCountries
                )
            }
        } else {
            runBlocking {
                countriesRepository.getCountry(areaTitle)
            }.let {
                // Only a successful lookup produces a state; any other LCE result leaves uiState
                // as it was.
                if (it is LCE.Success) {
                    val vectorMapFileName =
                        applicationProvider.getVectorMapFileNameForCountry(it.data.header.title)
                    uiState = MainUIState.CountryUIState(
                        grouping = grouping,
                        mapResourceFileName = vectorMapFileName,
                        language = language,
                        country = it.data
                    )
                }
            }
        }
    }
}
