/*
 * Fills the presenter, settings adapter and event bus fields of a SettingsFragment from three
 * providers. injectMembers sets all three fields at once. The static inject methods set one field
 * each, from a provider passed in by the caller. Every assignment calls get() on its provider, so
 * a fragment receives whatever instance each provider hands out at that moment.
 */
package com.bravorio.markotravel.ui.settings;

import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsFragmentPresenter> mPresenterProvider;
  private final Provider<SettingsAdapter> mSettingsAdapterProvider;
  private final Provider<RxEventBus> mEventBusProvider;

  public SettingsFragment_MembersInjector(
      Provider<SettingsFragmentPresenter> mPresenterProvider,
      Provider<SettingsAdapter> mSettingsAdapterProvider,
      Provider<RxEventBus> mEventBusProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSettingsAdapterProvider = mSettingsAdapterProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsFragmentPresenter> mPresenterProvider,
      Provider<SettingsAdapter> mSettingsAdapterProvider,
      Provider<RxEventBus> mEventBusProvider) {
    return new SettingsFragment_MembersInjector(
        mPresenterProvider, mSettingsAdapterProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Rejects null before any provider is touched, so a null target never consumes a provider
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must be non-private and visible within this
    // package.
    instance.mPresenter = mPresenterProvider.get();
    instance.mSettingsAdapter = mSettingsAdapterProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * Sets only mPresenter, for callers that inject the fields one at a time.
   */
  public static void injectMPresenter(
      SettingsFragment instance, Provider<SettingsFragmentPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMSettingsAdapter(
      SettingsFragment instance, Provider<SettingsAdapter> mSettingsAdapterProvider) {
    instance.mSettingsAdapter = mSettingsAdapterProvider.get();
  }

  public static void injectMEventBus(
      SettingsFragment instance, Provider<RxEventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
