/*
 * Supplies RenderingFragmentPresenter objects. get() calls the no-argument constructor, passes the
 * new presenter through the members injector and returns it. create wraps an injector in a new
 * factory.
 */
package com.bravorio.markotravel.ui.settings.rendering;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RenderingFragmentPresenter_Factory implements Factory<RenderingFragmentPresenter> {
  private final MembersInjector<RenderingFragmentPresenter> renderingFragmentPresenterMembersInjector;

  public RenderingFragmentPresenter_Factory(
      MembersInjector<RenderingFragmentPresenter> renderingFragmentPresenterMembersInjector) {
    this.renderingFragmentPresenterMembersInjector = renderingFragmentPresenterMembersInjector;
  }

  @Override
  public RenderingFragmentPresenter get() {
    // Each get() builds a new presenter, which reads its PreferencesProvider from DIAdapter during
    // construction.
    return MembersInjectors.injectMembers(
        renderingFragmentPresenterMembersInjector, new RenderingFragmentPresenter());
  }

  public static Factory<RenderingFragmentPresenter> create(
      MembersInjector<RenderingFragmentPresenter> renderingFragmentPresenterMembersInjector) {
    return new RenderingFragmentPresenter_Factory(renderingFragmentPresenterMembersInjector);
  }
}
