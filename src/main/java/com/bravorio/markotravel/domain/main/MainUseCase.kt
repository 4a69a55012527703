/*
 * Callbacks the main screen sends to its use case: grouping choice, invalidation requests, and
 * language or list changes.
 */
package com.bravorio.markotravel.domain.main

import com.bravorio.markotravel.domain.base.UIUseCase

interface MainUseCase : UIUseCase<MainUI> {
    fun onGroupingSelected(grouping: MapGrouping)
    fun onInvalidateMainViewCalledFromMap()
    fun onInvalidateMainViewCalledFromInfo()
    fun onLanguageChanged()
    fun onListOfCountriesChanged()
}
