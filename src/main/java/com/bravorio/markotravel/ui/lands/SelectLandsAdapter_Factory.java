/*
 * Creates SelectLandsAdapter for Dagger: get builds the adapter with a DataAdapter from its
 * provider, then has the members injector fill mContext. Each get call returns a new adapter.
 */
package com.bravorio.markotravel.ui.lands;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectLandsAdapter_Factory implements Factory<SelectLandsAdapter> {
  private final MembersInjector<SelectLandsAdapter> selectLandsAdapterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public SelectLandsAdapter_Factory(
      MembersInjector<SelectLandsAdapter> selectLandsAdapterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.selectLandsAdapterMembersInjector = selectLandsAdapterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public SelectLandsAdapter get() {
    // Constructor injection runs first and field injection second, so mContext is null until
    // injectMembers returns and the adapter constructor must not use it.
    return MembersInjectors.injectMembers(
        selectLandsAdapterMembersInjector, new SelectLandsAdapter(dataAdapterProvider.get()));
  }

  public static Factory<SelectLandsAdapter> create(
      MembersInjector<SelectLandsAdapter> selectLandsAdapterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new SelectLandsAdapter_Factory(selectLandsAdapterMembersInjector, dataAdapterProvider);
  }
}
