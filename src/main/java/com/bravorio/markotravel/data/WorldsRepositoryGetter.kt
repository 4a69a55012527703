/*
 * Resolves a WorldsRepository from Koin's root scope on every invoke, handing the optional
 * qualifier and deferred parameters to the lookup instead of keeping the result.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.repository.WorldsRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class WorldsRepositoryGetter(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : Function0<WorldsRepository> {
  override operator fun invoke(): WorldsRepository {
    return component.getKoin()._scopeRegistry.rootScope.get<WorldsRepository>(qualifier = qualifier, parameters = parameters)
  }
}
