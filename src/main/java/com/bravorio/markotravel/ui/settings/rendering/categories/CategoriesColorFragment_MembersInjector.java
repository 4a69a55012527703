/*
 * Fills the fragment's presenter and adapter fields from their providers. injectMembers sets both
 * fields at once, while each static method sets one; every assignment calls get on its provider,
 * so whether instances are shared depends on how that provider is scoped.
 */
package com.bravorio.markotravel.ui.settings.rendering.categories;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesColorFragment_MembersInjector
    implements MembersInjector<CategoriesColorFragment> {
  private final Provider<CategoriesColorPresenter> mPresenterProvider;
  private final Provider<CategoriesColorAdapter> mAdapterProvider;

  public CategoriesColorFragment_MembersInjector(
      Provider<CategoriesColorPresenter> mPresenterProvider,
      Provider<CategoriesColorAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<CategoriesColorFragment> create(
      Provider<CategoriesColorPresenter> mPresenterProvider, 
      Provider<CategoriesColorAdapter> mAdapterProvider) {
    return new CategoriesColorFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(CategoriesColorFragment instance) {
    // A null fragment is rejected with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMPresenter(CategoriesColorFragment instance,
      Provider<CategoriesColorPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(CategoriesColorFragment instance,
      Provider<CategoriesColorAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
