/*
 * Lets code that Koin does not inject get objects from the Koin container. Preferences and the
 * three repositories are fetched on first access and then kept. MainUseCase is looked up again on
 * every call.
 */
package com.bravorio.markotravel.common

import com.bravorio.markotravel.domain.main.MainUseCase
import com.bravorio.markotravel.domain.provider.PreferencesProvider
import com.bravorio.markotravel.domain.repository.CategoriesRepository
import com.bravorio.markotravel.domain.repository.CountriesRepository
import com.bravorio.markotravel.domain.repository.WorldsRepository
import org.koin.core.KoinComponent

object DIAdapter : KoinComponent {
    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access from two threads at once may
     * resolve twice. Every property needs Koin to be started first.
     */
    val preferences: PreferencesProvider by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<PreferencesProvider>() }
    val categoriesRepository: CategoriesRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<CategoriesRepository>() }
    val worldsRepository: WorldsRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<WorldsRepository>() }
    val countriesRepository: CountriesRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<CountriesRepository>() }
    /**
     * Asks Koin on each call, so whether callers share an instance depends on how MainUseCase is
     * bound.
     */
    fun getMainUseCase(): MainUseCase {
        return getKoin().get<MainUseCase>()
    }
}
