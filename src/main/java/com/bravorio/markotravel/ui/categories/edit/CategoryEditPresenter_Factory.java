/*
 * Dagger factory for CategoryEditPresenter. Each get builds a new presenter with the current
 * values from the DataAdapter and RxEventBus providers, then passes it through the members
 * injector before returning it. create only stores the injector and providers, and nothing is
 * built until get is called.
 */
package com.bravorio.markotravel.ui.categories.edit;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoryEditPresenter_Factory implements Factory<CategoryEditPresenter> {
  private final MembersInjector<CategoryEditPresenter> categoryEditPresenterMembersInjector;
  private final Provider<DataAdapter> dataAdapterProvider;
  private final Provider<RxEventBus> eventBusProvider;

  public CategoryEditPresenter_Factory(MembersInjector<CategoryEditPresenter> categoryEditPresenterMembersInjector, Provider<DataAdapter> dataAdapterProvider, Provider<RxEventBus> eventBusProvider) {
    this.categoryEditPresenterMembersInjector = categoryEditPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CategoryEditPresenter get() {
    // Constructor injection comes first, then member injection runs on the built instance.
    return MembersInjectors.injectMembers(categoryEditPresenterMembersInjector, new CategoryEditPresenter(dataAdapterProvider.get(), eventBusProvider.get()));
  }

  public static Factory<CategoryEditPresenter> create(MembersInjector<CategoryEditPresenter> categoryEditPresenterMembersInjector, Provider<DataAdapter> dataAdapterProvider, Provider<RxEventBus> eventBusProvider) {
    return new CategoryEditPresenter_Factory(categoryEditPresenterMembersInjector, dataAdapterProvider, eventBusProvider);
  }
}
