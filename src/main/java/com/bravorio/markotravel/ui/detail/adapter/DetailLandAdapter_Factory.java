/*
 * Builds a DetailLandAdapter on request. get makes a new adapter with its no-argument constructor,
 * then runs the stored members injector on it so that mContext is set before the adapter is
 * returned. create is a static shorthand for the constructor.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DetailLandAdapter_Factory implements Factory<DetailLandAdapter> {
  private final MembersInjector<DetailLandAdapter> detailLandAdapterMembersInjector;

  public DetailLandAdapter_Factory(MembersInjector<DetailLandAdapter> detailLandAdapterMembersInjector) {
    this.detailLandAdapterMembersInjector = detailLandAdapterMembersInjector;
  }

  @Override
  public DetailLandAdapter get() {
    return MembersInjectors.injectMembers(detailLandAdapterMembersInjector, new DetailLandAdapter());
  }

  public static Factory<DetailLandAdapter> create(
      MembersInjector<DetailLandAdapter> detailLandAdapterMembersInjector) {
    return new DetailLandAdapter_Factory(detailLandAdapterMembersInjector);
  }
}
