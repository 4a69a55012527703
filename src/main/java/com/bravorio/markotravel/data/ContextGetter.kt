/*
 * Resolves the Android Context from Koin's root scope each time it is invoked, forwarding the
 * optional qualifier and parameter factory to the lookup.
 */
package com.bravorio.markotravel.data

import android.content.Context
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class ContextGetter(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : Function0<Context> {
  override operator fun invoke(): Context {
    return component.getKoin()._scopeRegistry.rootScope.get<Context>(qualifier = qualifier, parameters = parameters)
  }
}
