/*
 * Fills the presenter and adapter fields of a LanguageDialogFragment from two providers.
 * injectMembers sets both fields. The static methods set one field each, from a caller-supplied
 * provider. Each assignment calls get() on its provider at the moment of injection.
 */
package com.bravorio.markotravel.ui.settings.language;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageDialogFragment_MembersInjector
    implements MembersInjector<LanguageDialogFragment> {
  private final Provider<LanguageDialogPresenter> mPresenterProvider;
  private final Provider<LanguagesAdapter> mAdapterProvider;

  public LanguageDialogFragment_MembersInjector(
      Provider<LanguageDialogPresenter> mPresenterProvider,
      Provider<LanguagesAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<LanguageDialogFragment> create(
      Provider<LanguageDialogPresenter> mPresenterProvider,
      Provider<LanguagesAdapter> mAdapterProvider) {
    return new LanguageDialogFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(LanguageDialogFragment instance) {
    // Null is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned before the adapter. Neither assignment depends on the other.
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  /**
   * Sets only mPresenter and leaves mAdapter unchanged.
   */
  public static void injectMPresenter(
      LanguageDialogFragment instance, Provider<LanguageDialogPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(
      LanguageDialogFragment instance, Provider<LanguagesAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
