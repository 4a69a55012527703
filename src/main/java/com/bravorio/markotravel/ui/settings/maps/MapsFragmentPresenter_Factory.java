/*
 * Builds a MapsFragmentPresenter on each get() call. It takes a DataAdapter from its provider,
 * passes it to the constructor, and then runs the members injector on the new presenter before
 * returning it. The static create method only wraps the two dependencies in a new factory.
 */
package com.bravorio.markotravel.ui.settings.maps;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MapsFragmentPresenter_Factory implements Factory<MapsFragmentPresenter> {
  private final MembersInjector<MapsFragmentPresenter> mapsFragmentPresenterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public MapsFragmentPresenter_Factory(
      MembersInjector<MapsFragmentPresenter> mapsFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.mapsFragmentPresenterMembersInjector = mapsFragmentPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public MapsFragmentPresenter get() {
    // MembersInjectors.injectMembers returns the instance it was given. Constructor injection
    // therefore finishes before field injection runs on the same object.
    return MembersInjectors.injectMembers(
        mapsFragmentPresenterMembersInjector, new MapsFragmentPresenter(dataAdapterProvider.get()));
  }

  public static Factory<MapsFragmentPresenter> create(
      MembersInjector<MapsFragmentPresenter> mapsFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new MapsFragmentPresenter_Factory(
        mapsFragmentPresenterMembersInjector, dataAdapterProvider);
  }
}
