/*
 * Creates ListsFragmentPresenter objects: get asks the DataAdapter provider for an instance,
 * passes it to the presenter's constructor and then runs the members injector on the new
 * presenter. Nothing is cached, so every call returns a new presenter and requests a DataAdapter
 * from the provider again.
 */
package com.bravorio.markotravel.ui.settings.lists;

import com.bravorio.markotravel.data.DataAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ListsFragmentPresenter_Factory implements Factory<ListsFragmentPresenter> {
  private final MembersInjector<ListsFragmentPresenter> listsFragmentPresenterMembersInjector;

  private final Provider<DataAdapter> dataAdapterProvider;

  public ListsFragmentPresenter_Factory(
      MembersInjector<ListsFragmentPresenter> listsFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    this.listsFragmentPresenterMembersInjector = listsFragmentPresenterMembersInjector;
    this.dataAdapterProvider = dataAdapterProvider;
  }

  @Override
  public ListsFragmentPresenter get() {
    // Construction comes first because the DataAdapter is a constructor argument; member injection
    // follows on the finished object.
    return MembersInjectors.injectMembers(
        listsFragmentPresenterMembersInjector,
        new ListsFragmentPresenter(dataAdapterProvider.get()));
  }

  public static Factory<ListsFragmentPresenter> create(
      MembersInjector<ListsFragmentPresenter> listsFragmentPresenterMembersInjector,
      Provider<DataAdapter> dataAdapterProvider) {
    return new ListsFragmentPresenter_Factory(
        listsFragmentPresenterMembersInjector, dataAdapterProvider);
  }
}
