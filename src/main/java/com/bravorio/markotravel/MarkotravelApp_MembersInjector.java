/*
 * Fills the mPrefs field of an already constructed MarkotravelApp with a PreferenceHelper from the
 * held provider, through Dagger's MembersInjector interface.
 */
package com.bravorio.markotravel;

import com.bravorio.markotravel.data.local.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarkotravelApp_MembersInjector implements MembersInjector<MarkotravelApp> {
  private final Provider<PreferenceHelper> mPrefsProvider;

  public MarkotravelApp_MembersInjector(Provider<PreferenceHelper> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<MarkotravelApp> create(Provider<PreferenceHelper> mPrefsProvider) {
    return new MarkotravelApp_MembersInjector(mPrefsProvider);
  }

  @Override
  public void injectMembers(MarkotravelApp instance) {
    // A null target is rejected first, so the failure carries a message naming the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPrefs = mPrefsProvider.get();
  }

  /**
   * Static variant for callers that hold a provider but no injector instance; it reads the
   * provider once per call.
   */
  public static void injectMPrefs(MarkotravelApp instance,
      Provider<PreferenceHelper> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }
}
