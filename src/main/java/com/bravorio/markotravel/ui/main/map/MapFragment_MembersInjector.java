/*
 * Assigns MapFragment's presenter and eventBus fields from providers, either both at once through
 * injectMembers or one at a time through the static helpers. The fields are package-private so
 * this same-package class can set them directly.
 */
package com.bravorio.markotravel.ui.main.map;

import com.bravorio.markotravel.util.RxEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<MapFragmentPresenter> presenterProvider;

  private final Provider<RxEventBus> eventBusProvider;

  public MapFragment_MembersInjector(
      Provider<MapFragmentPresenter> presenterProvider, Provider<RxEventBus> eventBusProvider) {
    this.presenterProvider = presenterProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<MapFragment> create(
      Provider<MapFragmentPresenter> presenterProvider, Provider<RxEventBus> eventBusProvider) {
    return new MapFragment_MembersInjector(presenterProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // Null is rejected up front rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection pulls from the provider, so whether instances are shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectPresenter(
      MapFragment instance, Provider<MapFragmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectEventBus(
      MapFragment instance, Provider<RxEventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
