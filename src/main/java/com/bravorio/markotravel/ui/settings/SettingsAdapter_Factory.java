/*
 * Dagger factory that builds a new SettingsAdapter on every get() and passes it through the given
 * members injector before returning it. create only wraps the injector; no adapter exists until
 * get() is called.
 */
package com.bravorio.markotravel.ui.settings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SettingsAdapter_Factory implements Factory<SettingsAdapter> {
  private final MembersInjector<SettingsAdapter> settingsAdapterMembersInjector;

  public SettingsAdapter_Factory(MembersInjector<SettingsAdapter> settingsAdapterMembersInjector) {
    this.settingsAdapterMembersInjector = settingsAdapterMembersInjector;
  }

  @Override
  public SettingsAdapter get() {
    return MembersInjectors.injectMembers(settingsAdapterMembersInjector, new SettingsAdapter());
  }

  public static Factory<SettingsAdapter> create(MembersInjector<SettingsAdapter> settingsAdapterMembersInjector) {
      return new SettingsAdapter_Factory(settingsAdapterMembersInjector);
  }
}
