/*
 * Builds a SelectLandsActivityPresenter for injection. Each get() constructs a presenter with a
 * DataAdapter from the provider and then runs the members injector on the new instance. create is
 * a static shortcut to the constructor with the same two arguments.
 */
package com.bravorio.markotravel.ui.lands;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectLandsActivityPresenter_Factory implements Factory<SelectLandsActivityPresenter> {
  private final MembersInjector<SelectLandsActivityPresenter> selectLandsActivityPresenterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public SelectLandsActivityPresenter_Factory(
      MembersInjector<SelectLandsActivityPresenter> selectLandsActivityPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.selectLandsActivityPresenterMembersInjector =
        selectLandsActivityPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public SelectLandsActivityPresenter get() {
    // Each call creates a new presenter and asks the provider for a DataAdapter again.
    return MembersInjectors.injectMembers(
        selectLandsActivityPresenterMembersInjector,
        new SelectLandsActivityPresenter(dataAdapterProvider.get()));
  }

  public static Factory<SelectLandsActivityPresenter> create(
      MembersInjector<SelectLandsActivityPresenter> selectLandsActivityPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new SelectLandsActivityPresenter_Factory(
        selectLandsActivityPresenterMembersInjector, dataAdapterProvider);
  }
}
