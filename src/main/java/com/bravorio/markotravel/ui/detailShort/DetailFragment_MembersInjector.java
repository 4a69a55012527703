package com.bravorio.markotravel.ui.detailShort;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's package-private mPresenter field with a presenter from the provider. A null
 * fragment raises NullPointerException, and the static injectMPresenter sets the same single field
 * on a given instance.
 */
public final class DetailFragment_MembersInjector implements MembersInjector<DetailFragment> {
  private final Provider<DetailFragmentPresenter> mPresenterProvider;

  public DetailFragment_MembersInjector(Provider<DetailFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DetailFragment> create(
      Provider<DetailFragmentPresenter> mPresenterProvider) {
    return new DetailFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      DetailFragment instance, Provider<DetailFragmentPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
