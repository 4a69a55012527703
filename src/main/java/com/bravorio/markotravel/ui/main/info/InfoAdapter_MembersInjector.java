/*
 * Sets InfoAdapter's injected mContext field from a Context provider, either for a whole instance
 * through injectMembers or through the static injectMContext helper.
 */
package com.bravorio.markotravel.ui.main.info;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoAdapter_MembersInjector implements MembersInjector<InfoAdapter> {
  private final Provider<Context> mContextProvider;

  public InfoAdapter_MembersInjector(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<InfoAdapter> create(Provider<Context> mContextProvider) {
    return new InfoAdapter_MembersInjector(mContextProvider);
  }

  @Override
  public void injectMembers(InfoAdapter instance) {
    // A null instance fails here with a clear message; the static helper has no such check and
    // fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
  }

  public static void injectMContext(InfoAdapter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }
}
