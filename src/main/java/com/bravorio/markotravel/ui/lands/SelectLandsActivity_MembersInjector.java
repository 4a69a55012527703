/*
 * Fills the activity's two @Inject fields, mPresenter and mAdapter, from their providers by
 * assigning them directly. This works because both fields are package-visible and this class is in
 * the same package; making either field private would break it. injectMembers sets both fields at
 * once, and the static helpers set one field each.
 */
package com.bravorio.markotravel.ui.lands;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectLandsActivity_MembersInjector implements MembersInjector<SelectLandsActivity> {
  private final Provider<SelectLandsActivityPresenter> mPresenterProvider;

  private final Provider<SelectLandsAdapter> mAdapterProvider;

  public SelectLandsActivity_MembersInjector(
      Provider<SelectLandsActivityPresenter> mPresenterProvider,
      Provider<SelectLandsAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<SelectLandsActivity> create(
      Provider<SelectLandsActivityPresenter> mPresenterProvider,
      Provider<SelectLandsAdapter> mAdapterProvider) {
    return new SelectLandsActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(SelectLandsActivity instance) {
    // A null activity fails here with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMPresenter(
      SelectLandsActivity instance, Provider<SelectLandsActivityPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(
      SelectLandsActivity instance, Provider<SelectLandsAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
