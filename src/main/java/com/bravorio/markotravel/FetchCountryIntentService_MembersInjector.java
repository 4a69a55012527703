/*
 * Built once through create or the constructor around an RxEventBus provider, then used for any
 * number of services. Whether they all get the same bus depends on the provider's scope.
 * injectMembers fails fast on a null instance before touching the provider.
 */
package com.bravorio.markotravel;

import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FetchCountryIntentService's mEventBus field. Each injection takes a new value from the
 * provider.
 */
public final class FetchCountryIntentService_MembersInjector implements MembersInjector<FetchCountryIntentService> {
  private final Provider<RxEventBus> mEventBusProvider;

  public FetchCountryIntentService_MembersInjector(Provider<RxEventBus> mEventBusProvider) {
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<FetchCountryIntentService> create(Provider<RxEventBus> mEventBusProvider) {
    return new FetchCountryIntentService_MembersInjector(mEventBusProvider);
  }

  @Override
  public void injectMembers(FetchCountryIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventBus = mEventBusProvider.get();
  }
}
