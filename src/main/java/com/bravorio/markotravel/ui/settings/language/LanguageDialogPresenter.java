/*
 * Presenter for the language dialog. loadLanguages builds a fixed list of language items and marks
 * the one whose code matches the stored preference. setActive saves the chosen code and puts the
 * view into its updating state. updateTitles refreshes localized data in the background, then
 * closes the dialog and posts a LanguageChangeEvent carrying the code, on success and on failure
 * alike.
 */
package com.bravorio.markotravel.ui.settings.language;

import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.event.LanguageChangeEvent;
import com.bravorio.markotravel.domain.provider.PreferencesProvider;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.util.RxEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

class LanguageDialogPresenter extends BasePresenter<LanguageDialogMvpView> {
    private final DataAdapter dataAdapter;
    private PreferencesProvider preferencesProvider;
    private final RxEventBus mEventBus;

    @Inject
    LanguageDialogPresenter(DataAdapter dataAdapter, RxEventBus eventBus) {
        this.dataAdapter = dataAdapter;
        // Preferences come from the DIAdapter singleton instead of the injected constructor
        // arguments.
        this.preferencesProvider = DIAdapter.INSTANCE.getPreferences();
        this.mEventBus = eventBus;
    }

    void loadLanguages() {
        // The stored code is read once, before the list is built.
        final String code = preferencesProvider.getLanguage();
        List<LanguageItem> list = new ArrayList<>(3);
        list.add(new LanguageItem("Català", "ca", false));
        list.add(new LanguageItem("Deutsch", "de", false));
        list.add(new LanguageItem("English", "en", false));
        list.add(new LanguageItem("Español", "es", false));
        list.add(new LanguageItem("Français", "fr", false));
        list.add(new LanguageItem("日本語", "ja", false));
        list.add(new LanguageItem("Italiano", "it", false));
        list.add(new LanguageItem("한국어,\u00a0조선말", "ko", false));
        list.add(new LanguageItem("Nederlands", "nl", false));
        list.add(new LanguageItem("Português", "pt", false));
        list.add(new LanguageItem("Русский", "ru", false));
        list.add(new LanguageItem("Slovenský", "sk", false));
        list.add(new LanguageItem("Svenska", "sv", false));
        list.add(new LanguageItem("Türkçe", "tr", false));
        list.add(new LanguageItem("汉语", "zh", false));

        // Matching uses case-sensitive equals on the code. A stored "de" selects Deutsch. A stored
        // code that is not in the list leaves every item unselected.
        for (LanguageItem languageItem : list) {
            if (languageItem.getCode().equals(code)) {
                languageItem.setSelected(true);
            }
        }

        // The list is built even without a view and is simply dropped if none is attached.
        runSafelyIfAttached(() -> {
            getMvpView().showLanguages(list);
        });
    }

    /**
     * The preference is saved before the view changes, so the new code persists even if the
     * refresh that follows fails.
     */
    void setActive(String language) {
        preferencesProvider.setLanguage(language);
        getMvpView().updateLanguage(language);
    }

    /**
     * The code is carried only into the posted event. updateLocalizedData takes no argument and
     * works from the saved preference state.
     */
    void updateTitles(String  code) {
        dataAdapter.updateLocalizedData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // Close the dialog first, then post the event with the new code so listeners
                    // can reload.
                    getMvpView().updateCompleted();
                    mEventBus.post(new LanguageChangeEvent(code));
                }, throwable -> {
                    // The language is already saved, so a failed refresh still ends the same way.
                    Timber.e(throwable);
                    getMvpView().updateCompleted();
                    mEventBus.post(new LanguageChangeEvent(code));
                });
    }
}
