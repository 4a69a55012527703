/*
 * Registers the app's object graph with Koin by grouping bindings into five private modules:
 * utilities, database, repositories, Android-backed providers and use cases. The database module
 * registers one Room-backed DatabaseProvider and exposes that same object as the DAOProvider.
 * Repositories read their DAOs from it. Repositories, providers and use cases reach each other
 * through get(), which looks up the binding registered for each parameter's type. The app must
 * load every module returned by modules() into one Koin container, and that container must have an
 * Android context set.
 */
package com.bravorio.markotravel.common

import com.bravorio.markotravel.data.dao.DAOProvider
import com.bravorio.markotravel.data.db.RoomDatabaseProvider
import com.bravorio.markotravel.data.local.PreferencesProviderDefault
import com.bravorio.markotravel.data.l10n.L10NProviderDefault
import com.bravorio.markotravel.data.provider.ApplicationProviderDefault
import com.bravorio.markotravel.data.repository.CategoriesRepositoryDefault
import com.bravorio.markotravel.data.repository.CountriesRepositoryDefault
import com.bravorio.markotravel.data.repository.WorldsRepositoryDefault
import com.bravorio.markotravel.data.usecase.MigrateOldDataUseCaseDefault
import com.bravorio.markotravel.data.usecase.MigrateTurkeyFrom16To17UseCaseDefault
import com.bravorio.markotravel.data.usecase.MigrateUpdatesUseCaseDefault
import com.bravorio.markotravel.data.util.PlistParser
import com.bravorio.markotravel.data.util.PlistParserDefault
import com.bravorio.markotravel.domain.main.MainUseCase
import com.bravorio.markotravel.domain.main.MainUseCaseDefault
import com.bravorio.markotravel.domain.provider.ApplicationProvider
import com.bravorio.markotravel.domain.provider.DatabaseProvider
import com.bravorio.markotravel.domain.provider.L10NProvider
import com.bravorio.markotravel.domain.provider.PreferencesProvider
import com.bravorio.markotravel.domain.repository.CategoriesRepository
import com.bravorio.markotravel.domain.repository.CountriesRepository
import com.bravorio.markotravel.domain.repository.WorldsRepository
import com.bravorio.markotravel.domain.usecase.MigrateTurkeyFrom16To17UseCase
import com.bravorio.markotravel.domain.usecase.MigrateUpdatesUseCase
import com.bravorio.markotravel.domain.usecase.PrepareDatabaseUseCase
import com.bravorio.markotravel.domain.usecase.PrepareDatabaseUseCaseDefault
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object DI {
    private val utilModule =
        module {
            single<PlistParser> {
                // androidContext() throws unless the Koin application was started with an Android
                // context, and every Android-backed binding below depends on that.
                PlistParserDefault(context = androidContext())
            }
        }

    private val dbModule =
        module {
            // Declared as single, so one database instance exists per container. The DAO provider
            // below reuses that same instance.
            single<DatabaseProvider> {
                RoomDatabaseProvider(context = androidContext())
            }
            single<DAOProvider> {
                // The get() call resolves the DatabaseProvider singleton, so every DAO comes from
                // the one database the repositories and use cases also receive.
                getDAOProvider(get())
            }
        }

    private val repositoryModule =
        module {
            single<CountriesRepository> {
                // The explicit type argument is needed because a method is called on the result.
                // The DAO is fetched once, when this singleton is first created.
                CountriesRepositoryDefault(
                    countriesDao = get<DAOProvider>().countriesDao(),
                    plistParser = get(),
                    preferencesProvider = get(),
                    l10NProvider = get(),
                    applicationProvider = get(),
                    databaseProvider = get()
                )
            }
            single<WorldsRepository> {
                WorldsRepositoryDefault(
                    worldsDao = get<DAOProvider>().worldsDao(),
                    plistParser = get(),
                    applicationProvider = get(),
                    preferencesProvider = get(),
                    databaseProvider = get()
                )
            }
            single<CategoriesRepository> {
                val daoProvider = get<DAOProvider>()
                // The untyped get() is resolved from the declared type of the constructor's first
                // parameter.
                CategoriesRepositoryDefault(get(), daoProvider.categoriesDao())
            }
        }

    private val providerModule =
        module {
            single<PreferencesProvider> {
                PreferencesProviderDefault(androidContext())
            }
            single<L10NProvider> {
                // This binding depends on the PreferencesProvider singleton from the same module.
                L10NProviderDefault(
                    context = androidContext(),
                    preferencesProvider = get()
                )
            }
            single<ApplicationProvider> {
                ApplicationProviderDefault(context = androidContext())
            }
        }

    private val useCaseModule =
        module {
            single<PrepareDatabaseUseCase> {
                PrepareDatabaseUseCaseDefault(
                    databaseProvider = get(),
                    worldsRepository = get(),
                    categoriesRepository = get(),
                    l10NProvider = get(),
                    preferencesProvider = get(),
                    migrateOldDataUseCase =
                        MigrateOldDataUseCaseDefault(androidContext()),
                )
            }
            single<MigrateUpdatesUseCase> {
                // Each positional get() is resolved from the type of its constructor parameter.
                // Reordering the parameters changes nothing only if each one keeps a distinct
                // bound type.
                MigrateUpdatesUseCaseDefault(get(), get(), get(), get(), get())
            }
            single<MigrateTurkeyFrom16To17UseCase> {
                MigrateTurkeyFrom16To17UseCaseDefault(androidContext(), get(), get())
            }
            // Declared as factory, so each injection creates a new MainUseCaseDefault, while every
            // dependency passed to it is a shared singleton.
            factory<MainUseCase> {
                MainUseCaseDefault(
                    preferencesProvider = get(),
                    prepareDatabaseUseCase = get(),
                    worldsRepository = get(),
                    countriesRepository = get(),
                    applicationProvider = get(),
                    migrateUpdatesUseCase = get(),
                    migrateTurkeyFrom16To17UseCase = get()
                )
            }
        }

    /**
     * The list order is not a dependency order, because Koin creates singles lazily on first get.
     * All five modules must still be loaded, or a cross-module lookup fails when it is first made.
     */
    fun modules() = listOf(utilModule, dbModule, repositoryModule, providerModule, useCaseModule)

    // The database provider implementation also serves as the DAO provider
    private fun getDAOProvider(databaseProvider: DatabaseProvider): DAOProvider =
        databaseProvider as DAOProvider
}
