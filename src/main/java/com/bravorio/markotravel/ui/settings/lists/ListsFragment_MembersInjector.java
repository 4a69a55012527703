/*
 * Fills ListsFragment's injected fields from three providers: the presenter, the adapter and the
 * event bus. injectMembers sets all three at once, while each static inject method sets one field
 * on a given fragment. The fields are assigned directly, so they must stay visible to this package
 * in ListsFragment.
 */
package com.bravorio.markotravel.ui.settings.lists;

import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListsFragment_MembersInjector implements MembersInjector<ListsFragment> {
  private final Provider<ListsFragmentPresenter> mPresenterProvider;

  private final Provider<ListsAdapter> mAdapterProvider;

  private final Provider<RxEventBus> mEventBusProvider;

  public ListsFragment_MembersInjector(
      Provider<ListsFragmentPresenter> mPresenterProvider,
      Provider<ListsAdapter> mAdapterProvider,
      Provider<RxEventBus> mEventBusProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<ListsFragment> create(
      Provider<ListsFragmentPresenter> mPresenterProvider,
      Provider<ListsAdapter> mAdapterProvider,
      Provider<RxEventBus> mEventBusProvider) {
    return new ListsFragment_MembersInjector(
        mPresenterProvider, mAdapterProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(ListsFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMPresenter(ListsFragment instance,
      Provider<ListsFragmentPresenter> mPresenterProvider) {
    // Sets only the presenter; the other two fields keep their current values.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(ListsFragment instance, Provider<ListsAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMEventBus(ListsFragment instance,
      Provider<RxEventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
