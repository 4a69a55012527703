/*
 * Dagger members injector that fills the presenter and event bus fields of
 * CategoryEditDialogFragment from providers. injectMembers takes a fresh value from each provider
 * on every call, and the two static helpers set one field each. It assigns the fields directly, so
 * they must stay package-private and visible from this package.
 */
package com.bravorio.markotravel.ui.categories.edit;

import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryEditDialogFragment_MembersInjector implements MembersInjector<CategoryEditDialogFragment> {
  private final Provider<CategoryEditPresenter> mPresenterProvider;
  private final Provider<RxEventBus> mEventBusProvider;

  public CategoryEditDialogFragment_MembersInjector(Provider<CategoryEditPresenter> mPresenterProvider, Provider<RxEventBus> mEventBusProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<CategoryEditDialogFragment> create(Provider<CategoryEditPresenter> mPresenterProvider, Provider<RxEventBus> mEventBusProvider) {
      return new CategoryEditDialogFragment_MembersInjector(mPresenterProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(CategoryEditDialogFragment instance) {
    // A null fragment is rejected with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.mPresenter = this.mPresenterProvider.get();
      instance.mEventBus = this.mEventBusProvider.get();
    }
  }

  public static void injectMPresenter(CategoryEditDialogFragment instance, Provider<CategoryEditPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMEventBus(CategoryEditDialogFragment instance, Provider<RxEventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
