/*
 * Creates a fresh PreferenceHelper from the provided Context on each get(); keeping a single
 * instance, as @Singleton on PreferenceHelper asks, is left to whoever holds this factory.
 */
package com.bravorio.markotravel.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceHelper_Factory implements Factory<PreferenceHelper> {
  private final Provider<Context> contextProvider;

  public PreferenceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceHelper get() {
    return new PreferenceHelper(contextProvider.get());
  }

  public static Factory<PreferenceHelper> create(Provider<Context> contextProvider) {
    return new PreferenceHelper_Factory(contextProvider);
  }
}
