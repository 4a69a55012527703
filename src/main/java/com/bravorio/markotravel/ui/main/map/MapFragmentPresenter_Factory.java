/*
 * Builds a MapFragmentPresenter for Dagger: get constructs one with a DataAdapter from its
 * provider, then runs the members injector on it before returning, so each call yields a new,
 * fully injected instance.
 */
package com.bravorio.markotravel.ui.main.map;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MapFragmentPresenter_Factory implements Factory<MapFragmentPresenter> {
  private final MembersInjector<MapFragmentPresenter> mapFragmentPresenterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public MapFragmentPresenter_Factory(
      MembersInjector<MapFragmentPresenter> mapFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.mapFragmentPresenterMembersInjector = mapFragmentPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public MapFragmentPresenter get() {
    // Constructor injection happens first; member injection is applied to the finished object.
    return MembersInjectors.injectMembers(
        mapFragmentPresenterMembersInjector,
        new MapFragmentPresenter(dataAdapterProvider.get()));
  }

  /**
   * Static entry point that wraps both dependencies in a factory.
   */
  public static Factory<MapFragmentPresenter> create(
      MembersInjector<MapFragmentPresenter> mapFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new MapFragmentPresenter_Factory(mapFragmentPresenterMembersInjector, dataAdapterProvider);
  }
}
