/*
 * Resolves a PreferencesProvider from Koin's root scope whenever it is invoked, so each call
 * repeats the lookup with the same qualifier and parameter factory.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.provider.PreferencesProvider
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class PreferencesProviderGetter(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : Function0<PreferencesProvider> {
  override operator fun invoke(): PreferencesProvider {
    return component.getKoin()._scopeRegistry.rootScope.get<PreferencesProvider>(qualifier = qualifier, parameters = parameters)
  }
}
