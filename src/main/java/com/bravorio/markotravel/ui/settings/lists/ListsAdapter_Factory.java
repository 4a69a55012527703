/*
 * Builds ListsAdapter objects on demand: get makes a new adapter, runs the members injector on it
 * and returns the injected instance, so every call yields a separate adapter.
 */
package com.bravorio.markotravel.ui.settings.lists;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ListsAdapter_Factory implements Factory<ListsAdapter> {
  private final MembersInjector<ListsAdapter> listsAdapterMembersInjector;

  public ListsAdapter_Factory(MembersInjector<ListsAdapter> listsAdapterMembersInjector) {
    this.listsAdapterMembersInjector = listsAdapterMembersInjector;
  }

  @Override
  public ListsAdapter get() {
    return MembersInjectors.injectMembers(listsAdapterMembersInjector, new ListsAdapter());
  }

  public static Factory<ListsAdapter> create(
      MembersInjector<ListsAdapter> listsAdapterMembersInjector) {
    // Wraps the given injector in a new factory.
    return new ListsAdapter_Factory(listsAdapterMembersInjector);
  }
}
