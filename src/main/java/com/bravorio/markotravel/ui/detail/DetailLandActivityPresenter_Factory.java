/*
 * Builds a DetailLandActivityPresenter for injection. get pulls a DataAdapter from its provider,
 * constructs the presenter with it, and passes the new instance through the members injector
 * before returning it. create is a static shortcut to the constructor.
 */
package com.bravorio.markotravel.ui.detail;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DetailLandActivityPresenter_Factory implements Factory<DetailLandActivityPresenter> {
  private final MembersInjector<DetailLandActivityPresenter> detailLandActivityPresenterMembersInjector;
  private final Provider<DataAdapter> dataAdapterProvider;

  public DetailLandActivityPresenter_Factory(
      MembersInjector<DetailLandActivityPresenter> detailLandActivityPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.detailLandActivityPresenterMembersInjector = detailLandActivityPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public DetailLandActivityPresenter get() {
    // A new presenter is constructed on every get call; whether the DataAdapter is shared depends
    // on its provider.
    return MembersInjectors.injectMembers(
        detailLandActivityPresenterMembersInjector,
        new DetailLandActivityPresenter(dataAdapterProvider.get()));
  }

  public static Factory<DetailLandActivityPresenter> create(
      MembersInjector<DetailLandActivityPresenter> detailLandActivityPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new DetailLandActivityPresenter_Factory(
        detailLandActivityPresenterMembersInjector, dataAdapterProvider);
  }
}
