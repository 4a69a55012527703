/*
 * Supplies LanguagesAdapter instances: each get call constructs a fresh adapter with its
 * no-argument constructor and passes it through the members injector before returning it, so
 * nothing is cached between calls.
 */
package com.bravorio.markotravel.ui.settings.language;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LanguagesAdapter_Factory implements Factory<LanguagesAdapter> {
  private final MembersInjector<LanguagesAdapter> languagesAdapterMembersInjector;

  public LanguagesAdapter_Factory(MembersInjector<LanguagesAdapter> languagesAdapterMembersInjector) {
    this.languagesAdapterMembersInjector = languagesAdapterMembersInjector;
  }

  @Override
  public LanguagesAdapter get() {
    return MembersInjectors.injectMembers(languagesAdapterMembersInjector, new LanguagesAdapter());
  }

  public static Factory<LanguagesAdapter> create(
      MembersInjector<LanguagesAdapter> languagesAdapterMembersInjector) {
    // Wraps the given injector in a new factory.
    return new LanguagesAdapter_Factory(languagesAdapterMembersInjector);
  }
}
