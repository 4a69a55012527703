/*
 * Fills MapsActivity's injected presenter field, taking a fresh value from the provider on each
 * call. injectMembers rejects a null activity with a NullPointerException, while injectMPresenter
 * performs the same assignment for a given instance and provider without that check.
 */
package com.bravorio.markotravel.ui.settings.maps;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapsActivity_MembersInjector implements MembersInjector<MapsActivity> {
  private final Provider<MapsActivityPresenter> mPresenterProvider;

  public MapsActivity_MembersInjector(Provider<MapsActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MapsActivity> create(
      Provider<MapsActivityPresenter> mPresenterProvider) {
    return new MapsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MapsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      MapsActivity instance, Provider<MapsActivityPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
