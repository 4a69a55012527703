/*
 * Lifecycle hooks that bind a use case to a view of type T.
 */
package com.bravorio.markotravel.domain.base

interface UIUseCase<T : UI> {
    fun onRestartView()
    fun onAttachView(ui: T)
    fun onDetachView()
}
