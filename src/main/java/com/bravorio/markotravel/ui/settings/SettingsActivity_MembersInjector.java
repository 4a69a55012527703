/*
 * Dagger members injector that sets SettingsActivity's event bus field from the provider.
 * injectMembers rejects a null activity with NullPointerException and calls the provider's get()
 * on each injection, so the provider's scope decides whether activities share one bus.
 */
package com.bravorio.markotravel.ui.settings;

import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<RxEventBus> mEventBusProvider;

  public SettingsActivity_MembersInjector(Provider<RxEventBus> mEventBusProvider) {
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<RxEventBus> mEventBusProvider) {
      return new SettingsActivity_MembersInjector(mEventBusProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * Static form that injects one given activity directly, with no null check before the
   * assignment.
   */
  public static void injectMEventBus(SettingsActivity instance, Provider<RxEventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
