/*
 * Dagger factory that builds a PreferencesProviderDefault from a Context provider; it caches
 * nothing, so each get() call creates a new instance with the Context current at that call.
 */
package com.bravorio.markotravel.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesProviderDefault_Factory implements Factory<PreferencesProviderDefault> {
  private final Provider<Context> contextProvider;

  public PreferencesProviderDefault_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesProviderDefault get() {
    return new PreferencesProviderDefault(contextProvider.get());
  }

  /**
   * Static entry point that wraps the given Context provider in a new factory.
   */
  public static Factory<PreferencesProviderDefault> create(Provider<Context> contextProvider) {
    return new PreferencesProviderDefault_Factory(contextProvider);
  }
}
