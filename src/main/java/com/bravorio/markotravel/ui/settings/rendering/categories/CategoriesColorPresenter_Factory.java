/*
 * Builds a new categories color presenter on every get call: it asks the provider for a
 * DataAdapter, passes it to the constructor and then runs the members injector over the result.
 * create wraps both dependencies in a new factory. Because the provider is consulted on each call,
 * whether presenters share one DataAdapter depends on that provider's scope.
 */
package com.bravorio.markotravel.ui.settings.rendering.categories;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoriesColorPresenter_Factory
    implements Factory<CategoriesColorPresenter> {
  private final MembersInjector<CategoriesColorPresenter> categoriesColorPresenterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public CategoriesColorPresenter_Factory(
      MembersInjector<CategoriesColorPresenter> categoriesColorPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.categoriesColorPresenterMembersInjector = categoriesColorPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public CategoriesColorPresenter get() {
    // Constructor injection comes first, so dataAdapter is already set when member injection runs.
    return MembersInjectors.injectMembers(
        categoriesColorPresenterMembersInjector,
        new CategoriesColorPresenter(dataAdapterProvider.get()));
  }

  public static Factory<CategoriesColorPresenter> create(
      MembersInjector<CategoriesColorPresenter> categoriesColorPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new CategoriesColorPresenter_Factory(
        categoriesColorPresenterMembersInjector, dataAdapterProvider);
  }
}
