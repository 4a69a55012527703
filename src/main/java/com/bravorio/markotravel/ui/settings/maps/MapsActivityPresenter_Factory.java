/*
 * Dagger factory that builds MapsActivityPresenter. Each get takes a DataAdapter from its
 * provider, constructs a new presenter with it and runs the members injector on that presenter
 * before returning it. create is the static way to build the factory from the injector and the
 * provider.
 */
package com.bravorio.markotravel.ui.settings.maps;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MapsActivityPresenter_Factory implements Factory<MapsActivityPresenter> {
  private final MembersInjector<MapsActivityPresenter> mapsActivityPresenterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public MapsActivityPresenter_Factory(
      MembersInjector<MapsActivityPresenter> mapsActivityPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.mapsActivityPresenterMembersInjector = mapsActivityPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public MapsActivityPresenter get() {
    // No instance is kept here; every call returns a newly constructed presenter.
    return MembersInjectors.injectMembers(
        mapsActivityPresenterMembersInjector,
        new MapsActivityPresenter(dataAdapterProvider.get()));
  }

  public static Factory<MapsActivityPresenter> create(
      MembersInjector<MapsActivityPresenter> mapsActivityPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new MapsActivityPresenter_Factory(mapsActivityPresenterMembersInjector, dataAdapterProvider);
  }
}
