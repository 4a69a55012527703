/*
 * Callback through which a settings screen asks its host to show another screen.
 */
package com.bravorio.markotravel.ui.settings;

import com.bravorio.markotravel.ui.base.BaseFragment;

public interface OptionScreenShowable {
    void showScreen(BaseFragment screen);
}
