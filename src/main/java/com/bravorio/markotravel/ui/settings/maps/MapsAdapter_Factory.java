/*
 * Dagger factory for MapsAdapter. Each get constructs a new adapter from the context its provider
 * supplies and passes it through the members injector before returning it. create builds the
 * factory from the injector and the provider.
 */
package com.bravorio.markotravel.ui.settings.maps;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MapsAdapter_Factory implements Factory<MapsAdapter> {
  private final MembersInjector<MapsAdapter> mapsAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  public MapsAdapter_Factory(
      MembersInjector<MapsAdapter> mapsAdapterMembersInjector, Provider<Context> contextProvider) {
    this.mapsAdapterMembersInjector = mapsAdapterMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapsAdapter get() {
    // Every call yields a separate adapter; nothing is cached here.
    return MembersInjectors.injectMembers(
        mapsAdapterMembersInjector, new MapsAdapter(contextProvider.get()));
  }

  public static Factory<MapsAdapter> create(
      MembersInjector<MapsAdapter> mapsAdapterMembersInjector, Provider<Context> contextProvider) {
    return new MapsAdapter_Factory(mapsAdapterMembersInjector, contextProvider);
  }
}
