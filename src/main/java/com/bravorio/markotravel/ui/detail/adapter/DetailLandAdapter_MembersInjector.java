/*
 * Fills the injected mContext field of a DetailLandAdapter from a Context provider. injectMembers
 * first checks the instance and throws NullPointerException on null. The static injectMContext
 * makes the same assignment from a caller-supplied provider, without that check.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailLandAdapter_MembersInjector implements MembersInjector<DetailLandAdapter> {
  private final Provider<Context> mContextProvider;

  public DetailLandAdapter_MembersInjector(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<DetailLandAdapter> create(Provider<Context> mContextProvider) {
    return new DetailLandAdapter_MembersInjector(mContextProvider);
  }

  @Override
  public void injectMembers(DetailLandAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether adapters share one Context depends on the
    // provider.
    instance.mContext = mContextProvider.get();
  }

  public static void injectMContext(DetailLandAdapter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }
}
