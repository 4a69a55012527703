/*
 * Fills a DetailLandActivity's mPresenter and mAdapter fields from two providers. injectMembers
 * sets both fields, while each static inject method sets one field from a given provider.
 */
package com.bravorio.markotravel.ui.detail;

import com.bravorio.markotravel.ui.detail.adapter.DetailLandAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailLandActivity_MembersInjector implements MembersInjector<DetailLandActivity> {
  private final Provider<DetailLandActivityPresenter> mPresenterProvider;

  private final Provider<DetailLandAdapter> mAdapterProvider;

  public DetailLandActivity_MembersInjector(
      Provider<DetailLandActivityPresenter> mPresenterProvider,
      Provider<DetailLandAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<DetailLandActivity> create(
      Provider<DetailLandActivityPresenter> mPresenterProvider,
      Provider<DetailLandAdapter> mAdapterProvider) {
    return new DetailLandActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(DetailLandActivity instance) {
    // A null target fails at once with a NullPointerException that names the cause, rather than on
    // the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set before the adapter, and each field receives whatever its provider's get
    // returns.
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMPresenter(
      DetailLandActivity instance, Provider<DetailLandActivityPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(
      DetailLandActivity instance, Provider<DetailLandAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
