/*
 * Builds a new DetailFragmentPresenter on every get(). It takes the DataAdapter from its provider,
 * then passes the instance through the members injector before returning it. The static create
 * method only wraps the two dependencies in a new factory.
 */
package com.bravorio.markotravel.ui.detailShort;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DetailFragmentPresenter_Factory implements Factory<DetailFragmentPresenter> {
  private final MembersInjector<DetailFragmentPresenter> detailFragmentPresenterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public DetailFragmentPresenter_Factory(
      MembersInjector<DetailFragmentPresenter> detailFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.detailFragmentPresenterMembersInjector = detailFragmentPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public DetailFragmentPresenter get() {
    return MembersInjectors.injectMembers(
        detailFragmentPresenterMembersInjector,
        new DetailFragmentPresenter(dataAdapterProvider.get()));
  }

  public static Factory<DetailFragmentPresenter> create(
      MembersInjector<DetailFragmentPresenter> detailFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new DetailFragmentPresenter_Factory(
        detailFragmentPresenterMembersInjector, dataAdapterProvider);
  }
}
