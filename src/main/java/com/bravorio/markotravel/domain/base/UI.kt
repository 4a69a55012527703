/*
 * Callbacks a use case makes on its view: progress and close.
 */
package com.bravorio.markotravel.domain.base

interface UI {
    fun showProgress(message: String? = null)
    fun hideProgress()
    fun close()
}
