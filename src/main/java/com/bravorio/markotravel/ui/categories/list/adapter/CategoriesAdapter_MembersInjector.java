/*
 * Sets CategoriesAdapter's injected context from a Dagger provider, either through injectMembers
 * or through the static injectMContext.
 */
package com.bravorio.markotravel.ui.categories.list.adapter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesAdapter_MembersInjector implements MembersInjector<CategoriesAdapter> {
  private final Provider<Context> mContextProvider;

  public CategoriesAdapter_MembersInjector(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<CategoriesAdapter> create(Provider<Context> mContextProvider) {
    return new CategoriesAdapter_MembersInjector(mContextProvider);
  }

  @Override
  public void injectMembers(CategoriesAdapter instance) {
    // A null target throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
  }

  public static void injectMContext(CategoriesAdapter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }
}
