/*
 * Builds CategoriesFragmentPresenter for Dagger. Each get constructs a new presenter from the
 * DataAdapter that its provider supplies, then applies the presenter's member injector to that
 * instance and returns it.
 */
package com.bravorio.markotravel.ui.categories.list;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoriesFragmentPresenter_Factory implements Factory<CategoriesFragmentPresenter> {
  private final MembersInjector<CategoriesFragmentPresenter> categoriesFragmentPresenterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public CategoriesFragmentPresenter_Factory(
      MembersInjector<CategoriesFragmentPresenter> categoriesFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.categoriesFragmentPresenterMembersInjector = categoriesFragmentPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public CategoriesFragmentPresenter get() {
    // DataAdapter is fetched from its provider on every call, so whether presenters share one
    // depends on how that provider is scoped.
    return MembersInjectors.injectMembers(
        categoriesFragmentPresenterMembersInjector,
        new CategoriesFragmentPresenter(dataAdapterProvider.get()));
  }

  /**
   * Static entry that pairs a member injector with a DataAdapter provider; nothing is built until
   * get is called.
   */
  public static Factory<CategoriesFragmentPresenter> create(
      MembersInjector<CategoriesFragmentPresenter> categoriesFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new CategoriesFragmentPresenter_Factory(
        categoriesFragmentPresenterMembersInjector, dataAdapterProvider);
  }
}
