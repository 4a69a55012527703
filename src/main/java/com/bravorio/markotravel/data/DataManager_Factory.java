/*
 * Builds a new DataManager on every get() call from a context, a DatabaseHelper and a
 * PreferenceHelper, each pulled from its own provider at that moment.
 */
package com.bravorio.markotravel.data;

import android.content.Context;

import com.bravorio.markotravel.data.local.DatabaseHelper;
import com.bravorio.markotravel.data.local.PreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseHelper> dbProvider;

  private final Provider<PreferenceHelper> prefProvider;

  public DataManager_Factory(Provider<Context> contextProvider,
      Provider<DatabaseHelper> dbProvider, Provider<PreferenceHelper> prefProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public DataManager get() {
    // The providers are queried in constructor argument order: context, then database helper, then
    // preferences. Nothing is cached here, so each call yields a distinct DataManager, and sharing
    // one instance is up to whoever holds this factory.
    return new DataManager(contextProvider.get(), dbProvider.get(), prefProvider.get());
  }

  public static Factory<DataManager> create(Provider<Context> contextProvider,
      Provider<DatabaseHelper> dbProvider, Provider<PreferenceHelper> prefProvider) {
    return new DataManager_Factory(contextProvider, dbProvider, prefProvider);
  }
}
