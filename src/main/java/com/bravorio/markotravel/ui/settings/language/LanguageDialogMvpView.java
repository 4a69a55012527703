/*
 * View contract for the language dialog: showing the list, entering the updating state, and
 * closing once the update is done.
 */
package com.bravorio.markotravel.ui.settings.language;

import com.bravorio.markotravel.ui.base.MvpView;

import java.util.List;

interface LanguageDialogMvpView extends MvpView {
    void showLanguages(List<LanguageItem> languages);
    void updateLanguage(String code);
    void updateCompleted();
}
