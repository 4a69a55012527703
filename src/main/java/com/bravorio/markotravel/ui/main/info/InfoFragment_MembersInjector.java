/*
 * Fills InfoFragment's two @Inject fields, mPresenter and mAdapter, taking a new value from each
 * provider on every call.
 */
package com.bravorio.markotravel.ui.main.info;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoFragment_MembersInjector implements MembersInjector<InfoFragment> {
  private final Provider<InfoFragmentPresenter> mPresenterProvider;

  private final Provider<InfoAdapter> mAdapterProvider;

  public InfoFragment_MembersInjector(
      Provider<InfoFragmentPresenter> mPresenterProvider, Provider<InfoAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<InfoFragment> create(
      Provider<InfoFragmentPresenter> mPresenterProvider, Provider<InfoAdapter> mAdapterProvider) {
    return new InfoFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(InfoFragment instance) {
    // A null fragment is rejected before either field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  /**
   * Sets only mPresenter, leaving mAdapter as it is.
   */
  public static void injectMPresenter(
      InfoFragment instance, Provider<InfoFragmentPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Sets only mAdapter, leaving mPresenter as it is.
   */
  public static void injectMAdapter(InfoFragment instance, Provider<InfoAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
