/*
 * Builds a fresh category color adapter on every get call and runs the members injector over it
 * before returning it; create wraps the injector in a new factory.
 */
package com.bravorio.markotravel.ui.settings.rendering.categories;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CategoriesColorAdapter_Factory
    implements Factory<CategoriesColorAdapter> {
  private final MembersInjector<CategoriesColorAdapter> categoriesColorAdapterMembersInjector;

  public CategoriesColorAdapter_Factory(
      MembersInjector<CategoriesColorAdapter> categoriesColorAdapterMembersInjector) {
    this.categoriesColorAdapterMembersInjector = categoriesColorAdapterMembersInjector;
  }

  @Override
  public CategoriesColorAdapter get() {
    // The adapter comes from its no-argument constructor, so any further injected state comes only
    // from the members injector.
    return MembersInjectors.injectMembers(
        categoriesColorAdapterMembersInjector, new CategoriesColorAdapter());
  }

  public static Factory<CategoriesColorAdapter> create(
      MembersInjector<CategoriesColorAdapter> categoriesColorAdapterMembersInjector) {
    return new CategoriesColorAdapter_Factory(categoriesColorAdapterMembersInjector);
  }
}
