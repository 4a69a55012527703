/*
 * Builds InfoAdapter instances for dependency injection: get constructs one with a DataAdapter
 * taken from its provider, then hands it to the members injector to set the injected fields before
 * returning it. Each get call creates a new adapter.
 */
package com.bravorio.markotravel.ui.main.info;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InfoAdapter_Factory implements Factory<InfoAdapter> {
  private final MembersInjector<InfoAdapter> infoAdapterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public InfoAdapter_Factory(MembersInjector<InfoAdapter> infoAdapterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.infoAdapterMembersInjector = infoAdapterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public InfoAdapter get() {
    // Field injection has to follow construction, because it needs the instance to write into.
    return MembersInjectors.injectMembers(
        infoAdapterMembersInjector, new InfoAdapter(dataAdapterProvider.get()));
  }

  public static Factory<InfoAdapter> create(MembersInjector<InfoAdapter> infoAdapterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new InfoAdapter_Factory(infoAdapterMembersInjector, dataAdapterProvider);
  }
}
