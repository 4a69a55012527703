/*
 * Supplies a CategoriesRepository by asking Koin's root scope each time it is invoked, passing
 * through the optional qualifier and lazy definition parameters; the lookup happens on every
 * invoke, not at construction.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.repository.CategoriesRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class CategoriesRepositoryGetter(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : Function0<CategoriesRepository> {
  override operator fun invoke(): CategoriesRepository {
    return component.getKoin()._scopeRegistry.rootScope.get<CategoriesRepository>(qualifier = qualifier, parameters = parameters)
  }
}
