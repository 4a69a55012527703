/*
 * Gives out a separate presenter on each get() call, because nothing is cached here. Each call
 * asks the provider for a DataAdapter, builds the presenter with it, and runs the members injector
 * on the result before returning it.
 */
package com.bravorio.markotravel.ui.main;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds the presenter with a DataAdapter from the provider, then applies member injection to it.
 */
public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
  /**
   * Runs after construction, so it works on a presenter that is already fully built.
   */
  private final MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector;

  /**
   * Asked again on every get() call, not once when the factory is created.
   */
  private final Provider<DataAdapter> dataAdapterProvider;

  public MainActivityPresenter_Factory(
      MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.mainActivityPresenterMembersInjector = mainActivityPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public MainActivityPresenter get() {
    // injectMembers returns the same instance it was given, and get() hands that instance back.
    return MembersInjectors.injectMembers(
        mainActivityPresenterMembersInjector,
        new MainActivityPresenter(dataAdapterProvider.get()));
  }

  /**
   * Static entry point that does the same as calling the constructor with both inputs.
   */
  public static Factory<MainActivityPresenter> create(
      MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new MainActivityPresenter_Factory(mainActivityPresenterMembersInjector, dataAdapterProvider);
  }
}
