/*
 * Looks up a DatabaseProvider in Koin's root scope each time it is called as a function, passing
 * the nullable qualifier and parameter factory straight through.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.provider.DatabaseProvider
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class DatabaseProviderGetter(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : Function0<DatabaseProvider> {
  override operator fun invoke(): DatabaseProvider {
    return component.getKoin()._scopeRegistry.rootScope.get<DatabaseProvider>(qualifier = qualifier, parameters = parameters)
  }
}
