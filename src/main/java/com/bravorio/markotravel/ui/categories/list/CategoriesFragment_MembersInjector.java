/*
 * Fills the fragment's injected presenter, adapter and event bus fields from Dagger providers.
 * injectMembers sets all three at once, and the static inject methods each set one. Fields are
 * written directly, which works because the fragment declares them without private and this class
 * shares its package.
 */
package com.bravorio.markotravel.ui.categories.list;

import com.bravorio.markotravel.ui.categories.list.adapter.CategoriesAdapter;
import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  private final Provider<CategoriesFragmentPresenter> mPresenterProvider;

  private final Provider<CategoriesAdapter> mAdapterProvider;

  private final Provider<RxEventBus> mEventBusProvider;

  public CategoriesFragment_MembersInjector(
      Provider<CategoriesFragmentPresenter> mPresenterProvider,
      Provider<CategoriesAdapter> mAdapterProvider,
      Provider<RxEventBus> mEventBusProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<CategoriesFragment> create(
      Provider<CategoriesFragmentPresenter> mPresenterProvider,
      Provider<CategoriesAdapter> mAdapterProvider,
      Provider<RxEventBus> mEventBusProvider) {
    return new CategoriesFragment_MembersInjector(
        mPresenterProvider, mAdapterProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    // A null target fails here with a clear message instead of at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection; whether it hands back a shared or a fresh object
    // is up to that provider.
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * Sets only this one field and leaves the other two as they are.
   */
  public static void injectMPresenter(CategoriesFragment instance, Provider<CategoriesFragmentPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(CategoriesFragment instance, Provider<CategoriesAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMEventBus(CategoriesFragment instance, Provider<RxEventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
