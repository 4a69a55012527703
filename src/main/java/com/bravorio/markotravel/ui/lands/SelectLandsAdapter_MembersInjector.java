/*
 * Sets the adapter's @ApplicationContext field from a Context provider, the step the factory runs
 * after constructing the adapter.
 */
package com.bravorio.markotravel.ui.lands;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectLandsAdapter_MembersInjector
    implements MembersInjector<SelectLandsAdapter> {
  private final Provider<Context> mContextProvider;

  public SelectLandsAdapter_MembersInjector(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<SelectLandsAdapter> create(Provider<Context> mContextProvider) {
    return new SelectLandsAdapter_MembersInjector(mContextProvider);
  }

  @Override
  public void injectMembers(SelectLandsAdapter instance) {
    // A null adapter is rejected with NullPointerException before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
  }

  /**
   * This static form sets mContext without the null check that injectMembers performs.
   */
  public static void injectMContext(
      SelectLandsAdapter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }
}
