/*
 * Creates RenderingAdapter objects. get() calls the no-argument constructor, runs the members
 * injector on the result and returns it. create wraps an injector in a new factory.
 */
package com.bravorio.markotravel.ui.settings.rendering;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RenderingAdapter_Factory implements Factory<RenderingAdapter> {
  private final MembersInjector<RenderingAdapter> renderingAdapterMembersInjector;

  public RenderingAdapter_Factory(MembersInjector<RenderingAdapter> renderingAdapterMembersInjector) {
    this.renderingAdapterMembersInjector = renderingAdapterMembersInjector;
  }

  @Override
  public RenderingAdapter get() {
    // This factory keeps no instance, so every get() call builds a separate adapter.
    return MembersInjectors.injectMembers(renderingAdapterMembersInjector, new RenderingAdapter());
  }

  public static Factory<RenderingAdapter> create(
      MembersInjector<RenderingAdapter> renderingAdapterMembersInjector) {
    return new RenderingAdapter_Factory(renderingAdapterMembersInjector);
  }
}
