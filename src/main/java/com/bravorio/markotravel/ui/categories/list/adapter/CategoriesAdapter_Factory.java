/*
 * Builds CategoriesAdapter for Dagger. get constructs a new adapter with its no-argument
 * constructor, then applies the member injector to that instance and returns it.
 */
package com.bravorio.markotravel.ui.categories.list.adapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CategoriesAdapter_Factory implements Factory<CategoriesAdapter> {
  private final MembersInjector<CategoriesAdapter> categoriesAdapterMembersInjector;

  public CategoriesAdapter_Factory(
      MembersInjector<CategoriesAdapter> categoriesAdapterMembersInjector) {
    this.categoriesAdapterMembersInjector = categoriesAdapterMembersInjector;
  }

  @Override
  public CategoriesAdapter get() {
    // Member injection runs after construction, so the constructor cannot use injected fields such
    // as mContext.
    return MembersInjectors.injectMembers(
        categoriesAdapterMembersInjector, new CategoriesAdapter());
  }

  public static Factory<CategoriesAdapter> create(
      MembersInjector<CategoriesAdapter> categoriesAdapterMembersInjector) {
    return new CategoriesAdapter_Factory(categoriesAdapterMembersInjector);
  }
}
