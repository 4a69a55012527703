/*
 * Contract for the main screen's view: it draws a MainUIState and may supply an area title
 * argument.
 */
package com.bravorio.markotravel.domain.main

import com.bravorio.markotravel.domain.base.UI

interface MainUI : UI {
    fun render(uiState: MainUIState)

    val areaTitleArg: String?
}
