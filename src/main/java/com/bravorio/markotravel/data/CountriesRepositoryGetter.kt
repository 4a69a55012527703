/*
 * Resolves a CountriesRepository from Koin's root scope on every invoke rather than once,
 * forwarding the optional qualifier and the lazy definition parameters to the lookup.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.repository.CountriesRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class CountriesRepositoryGetter(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : Function0<CountriesRepository> {
  override operator fun invoke(): CountriesRepository {
    return component.getKoin()._scopeRegistry.rootScope.get<CountriesRepository>(qualifier = qualifier, parameters = parameters)
  }
}
