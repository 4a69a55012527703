/*
 * Supplies LanguageDialogPresenter instances. On each get() call it takes a DataAdapter and an
 * RxEventBus from their providers, constructs a new presenter with them, and runs the members
 * injector on it before returning.
 */
package com.bravorio.markotravel.ui.settings.language;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LanguageDialogPresenter_Factory implements Factory<LanguageDialogPresenter> {
  private final MembersInjector<LanguageDialogPresenter> languageDialogPresenterMembersInjector;
  private final Provider<DataAdapter> dataAdapterProvider;
  private final Provider<RxEventBus> eventBusProvider;

  public LanguageDialogPresenter_Factory(
   MembersInjector<LanguageDialogPresenter> languageDialogPresenterMembersInjector , Provider<DataAdapter> dataAdapterProvider  , Provider<RxEventBus> eventBusProvider  ) {
    this.languageDialogPresenterMembersInjector = languageDialogPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public LanguageDialogPresenter get() {
    // Construction happens first and member injection second. The constructor therefore sees only
    // its two arguments, not any injected members.
    return MembersInjectors.injectMembers(
        languageDialogPresenterMembersInjector,
        new LanguageDialogPresenter(
            dataAdapterProvider.get(), eventBusProvider.get()) );
  }

  /**
   * Static entry point that only stores the injector and the two providers in a new factory.
   */
  public static Factory<LanguageDialogPresenter> create(
       MembersInjector<LanguageDialogPresenter> languageDialogPresenterMembersInjector   , Provider<DataAdapter> dataAdapterProvider  , Provider<RxEventBus> eventBusProvider  ) {
    return new LanguageDialogPresenter_Factory(
        languageDialogPresenterMembersInjector, dataAdapterProvider, eventBusProvider);
  }
}
