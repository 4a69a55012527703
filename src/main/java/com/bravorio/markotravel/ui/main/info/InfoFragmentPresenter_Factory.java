/*
 * Dagger factory for the presenter: each get call builds a new InfoFragmentPresenter from the
 * current DataAdapter provider value and then runs the members injector on it.
 */
package com.bravorio.markotravel.ui.main.info;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InfoFragmentPresenter_Factory implements Factory<InfoFragmentPresenter> {
  private final MembersInjector<InfoFragmentPresenter> infoFragmentPresenterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public InfoFragmentPresenter_Factory(
      MembersInjector<InfoFragmentPresenter> infoFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.infoFragmentPresenterMembersInjector = infoFragmentPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public InfoFragmentPresenter get() {
    // Construction comes first, so the constructor runs before any member injection.
    return MembersInjectors.injectMembers(
        infoFragmentPresenterMembersInjector, new InfoFragmentPresenter(dataAdapterProvider.get()));
  }

  /**
   * Static entry point that takes the same two providers as the constructor.
   */
  public static Factory<InfoFragmentPresenter> create(
      MembersInjector<InfoFragmentPresenter> infoFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new InfoFragmentPresenter_Factory(
        infoFragmentPresenterMembersInjector, dataAdapterProvider);
  }
}
