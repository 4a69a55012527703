/*
 * Fetches an L10NProvider from Koin's root scope on each invocation, using the given qualifier and
 * optional parameter factory to select the definition.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.provider.L10NProvider
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class L10NProviderGetter(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : Function0<L10NProvider> {
  override operator fun invoke(): L10NProvider {
    return component.getKoin()._scopeRegistry.rootScope.get<L10NProvider>(qualifier = qualifier, parameters = parameters)
  }
}
