/*
 * Sets the three injected fields of a RenderingFragment, namely presenter, adapter and event bus,
 * from providers. injectMembers rejects null and then fills all three. The static per-field
 * methods each set one field without checking for null.
 */
package com.bravorio.markotravel.ui.settings.rendering;

import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenderingFragment_MembersInjector implements MembersInjector<RenderingFragment> {
  private final Provider<RenderingFragmentPresenter> mPresenterProvider;
  private final Provider<RenderingAdapter> mAdapterProvider;
  private final Provider<RxEventBus> mEventBusProvider;

  public RenderingFragment_MembersInjector(
      Provider<RenderingFragmentPresenter> mPresenterProvider,
      Provider<RenderingAdapter> mAdapterProvider,
      Provider<RxEventBus> mEventBusProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<RenderingFragment> create(
      Provider<RenderingFragmentPresenter> mPresenterProvider,
      Provider<RenderingAdapter> mAdapterProvider,
      Provider<RxEventBus> mEventBusProvider) {
    return new RenderingFragment_MembersInjector(
        mPresenterProvider, mAdapterProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(RenderingFragment instance) {
    // A null fragment fails here with a clear message, not at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, which requires them to be visible to this class in the same
    // package.
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * The single-field variants do not check instance, so a null fragment fails with a plain
   * NullPointerException on assignment.
   */
  public static void injectMPresenter(
      RenderingFragment instance, Provider<RenderingFragmentPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(
      RenderingFragment instance, Provider<RenderingAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMEventBus(
      RenderingFragment instance, Provider<RxEventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
