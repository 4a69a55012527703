/*
 * Writes MainActivity's two injected fields, the presenter and the event bus, from their
 * providers. Those fields are package-visible so that this class, in the same package, can assign
 * them directly. Injection has to run before onCreate uses either field.
 */
package com.bravorio.markotravel.ui.main;

import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MainActivity's presenter and bus fields. Each injection takes new values from the
 * providers.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Read on each injection, so every activity instance gets whatever presenter the provider
   * returns at that moment.
   */
  private final Provider<MainActivityPresenter> mPresenterProvider;

  private final Provider<RxEventBus> mEventBusProvider;

  public MainActivity_MembersInjector(
      Provider<MainActivityPresenter> mPresenterProvider, Provider<RxEventBus> mEventBusProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainActivityPresenter> mPresenterProvider, Provider<RxEventBus> mEventBusProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity fails at once with an explicit message instead of a bare dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are set together; MainActivity reads them only after its inject call in
    // onCreate.
    instance.mPresenter = mPresenterProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }
}
