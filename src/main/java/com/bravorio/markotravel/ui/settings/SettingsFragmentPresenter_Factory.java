/*
 * Supplies SettingsFragmentPresenter instances. On each get() call it takes a DataAdapter from its
 * provider, constructs a new presenter with it, and then runs the members injector on that
 * instance before returning it.
 */
package com.bravorio.markotravel.ui.settings;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsFragmentPresenter_Factory implements Factory<SettingsFragmentPresenter> {
  private final MembersInjector<SettingsFragmentPresenter> settingsFragmentPresenterMembersInjector;
  private final Provider<DataAdapter> dataAdapterProvider;

  public SettingsFragmentPresenter_Factory(
   MembersInjector<SettingsFragmentPresenter> settingsFragmentPresenterMembersInjector , Provider<DataAdapter> dataAdapterProvider  ) {
    this.settingsFragmentPresenterMembersInjector = settingsFragmentPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public SettingsFragmentPresenter get() {
    // The constructor runs first and member injection second, so injected members are not yet set
    // while the constructor body executes.
    return MembersInjectors.injectMembers(
        settingsFragmentPresenterMembersInjector,
        new SettingsFragmentPresenter(dataAdapterProvider.get()) );
  }

  /**
   * Static entry point that only wraps the two dependencies into a new factory.
   */
  public static Factory<SettingsFragmentPresenter> create(
       MembersInjector<SettingsFragmentPresenter> settingsFragmentPresenterMembersInjector   , Provider<DataAdapter> dataAdapterProvider  ) {
    return new SettingsFragmentPresenter_Factory(
        settingsFragmentPresenterMembersInjector, dataAdapterProvider);
  }
}
