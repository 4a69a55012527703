/*
 * Fills the injected mPresenter and mAdapter fields of an existing MapsFragment from two
 * providers. injectMembers rejects null and then sets both fields. The static injectMPresenter and
 * injectMAdapter set one field each and skip the null check.
 */
package com.bravorio.markotravel.ui.settings.maps;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapsFragment_MembersInjector implements MembersInjector<MapsFragment> {
  private final Provider<MapsFragmentPresenter> mPresenterProvider;
  private final Provider<MapsAdapter> mAdapterProvider;

  public MapsFragment_MembersInjector(
      Provider<MapsFragmentPresenter> mPresenterProvider, Provider<MapsAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<MapsFragment> create(
      Provider<MapsFragmentPresenter> mPresenterProvider, Provider<MapsAdapter> mAdapterProvider) {
    return new MapsFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(MapsFragment instance) {
    // A null fragment fails here with an explicit message, not later at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call draws a value from each provider, so whether the fragment gets a shared or new
    // object depends on the provider.
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMPresenter(
      MapsFragment instance, Provider<MapsFragmentPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(
      MapsFragment instance, Provider<MapsAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
