/*
 * Implements ApplicationComponent by wiring every provider and members injector once, at
 * construction, and then handing each inject call to the injector for that target type. The
 * Builder carries the ApplicationModule into initialize, which builds the providers in dependency
 * order so that each later factory receives a provider that has already been assigned. DataAdapter
 * and RxEventBus are wrapped in DoubleCheck, so every presenter, adapter and screen injected by
 * one component instance shares one DataAdapter and one event bus. Presenters and adapters are
 * unscoped, so each injection asks their factories again. Context comes from the module through
 * its provider on each request.
 */
package com.bravorio.markotravel.di;

import android.content.Context;

import com.bravorio.markotravel.FetchCountryIntentService;
import com.bravorio.markotravel.FetchCountryIntentService_MembersInjector;
import com.bravorio.markotravel.MarkotravelApp;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.DataAdapter_Factory;
import com.bravorio.markotravel.ui.categories.edit.CategoryEditDialogFragment;
import com.bravorio.markotravel.ui.categories.edit.CategoryEditDialogFragment_MembersInjector;
import com.bravorio.markotravel.ui.categories.edit.CategoryEditPresenter_Factory;
import com.bravorio.markotravel.ui.categories.list.CategoriesFragment;
import com.bravorio.markotravel.ui.categories.list.CategoriesFragmentPresenter_Factory;
import com.bravorio.markotravel.ui.categories.list.CategoriesFragment_MembersInjector;
import com.bravorio.markotravel.ui.categories.list.adapter.CategoriesAdapter;
import com.bravorio.markotravel.ui.categories.list.adapter.CategoriesAdapter_Factory;
import com.bravorio.markotravel.ui.categories.list.adapter.CategoriesAdapter_MembersInjector;
import com.bravorio.markotravel.ui.detail.DetailLandActivity;
import com.bravorio.markotravel.ui.detail.DetailLandActivityPresenter_Factory;
import com.bravorio.markotravel.ui.detail.DetailLandActivity_MembersInjector;
import com.bravorio.markotravel.ui.detail.adapter.DetailLandAdapter;
import com.bravorio.markotravel.ui.detail.adapter.DetailLandAdapter_Factory;
import com.bravorio.markotravel.ui.detail.adapter.DetailLandAdapter_MembersInjector;
import com.bravorio.markotravel.ui.detailShort.DetailFragment;
import com.bravorio.markotravel.ui.detailShort.DetailFragmentPresenter_Factory;
import com.bravorio.markotravel.ui.detailShort.DetailFragment_MembersInjector;
import com.bravorio.markotravel.ui.lands.SelectLandsActivity;
import com.bravorio.markotravel.ui.lands.SelectLandsActivityPresenter;
import com.bravorio.markotravel.ui.lands.SelectLandsActivityPresenter_Factory;
import com.bravorio.markotravel.ui.lands.SelectLandsActivity_MembersInjector;
import com.bravorio.markotravel.ui.lands.SelectLandsAdapter_Factory;
import com.bravorio.markotravel.ui.lands.SelectLandsAdapter_MembersInjector;
import com.bravorio.markotravel.ui.main.MainActivity;
import com.bravorio.markotravel.ui.main.MainActivityPresenter;
import com.bravorio.markotravel.ui.main.MainActivityPresenter_Factory;
import com.bravorio.markotravel.ui.main.MainActivity_MembersInjector;
import com.bravorio.markotravel.ui.main.info.InfoAdapter;
import com.bravorio.markotravel.ui.main.info.InfoAdapter_Factory;
import com.bravorio.markotravel.ui.main.info.InfoAdapter_MembersInjector;
import com.bravorio.markotravel.ui.main.info.InfoFragment;
import com.bravorio.markotravel.ui.main.info.InfoFragmentPresenter;
import com.bravorio.markotravel.ui.main.info.InfoFragmentPresenter_Factory;
import com.bravorio.markotravel.ui.main.info.InfoFragment_MembersInjector;
import com.bravorio.markotravel.ui.main.map.MapFragment;
import com.bravorio.markotravel.ui.main.map.MapFragmentPresenter;
import com.bravorio.markotravel.ui.main.map.MapFragmentPresenter_Factory;
import com.bravorio.markotravel.ui.main.map.MapFragment_MembersInjector;
import com.bravorio.markotravel.ui.settings.SettingsActivity;
import com.bravorio.markotravel.ui.settings.SettingsActivity_MembersInjector;
import com.bravorio.markotravel.ui.settings.SettingsAdapter_Factory;
import com.bravorio.markotravel.ui.settings.SettingsFragment;
import com.bravorio.markotravel.ui.settings.SettingsFragmentPresenter;
import com.bravorio.markotravel.ui.settings.SettingsFragmentPresenter_Factory;
import com.bravorio.markotravel.ui.settings.SettingsFragment_MembersInjector;
import com.bravorio.markotravel.ui.settings.language.LanguageDialogFragment;
import com.bravorio.markotravel.ui.settings.language.LanguageDialogFragment_MembersInjector;
import com.bravorio.markotravel.ui.settings.language.LanguageDialogPresenter_Factory;
import com.bravorio.markotravel.ui.settings.language.LanguagesAdapter_Factory;
import com.bravorio.markotravel.ui.settings.lists.ListsAdapter_Factory;
import com.bravorio.markotravel.ui.settings.lists.ListsFragment;
import com.bravorio.markotravel.ui.settings.lists.ListsFragmentPresenter_Factory;
import com.bravorio.markotravel.ui.settings.lists.ListsFragment_MembersInjector;
import com.bravorio.markotravel.ui.settings.maps.MapsActivity;
import com.bravorio.markotravel.ui.settings.maps.MapsActivityPresenter_Factory;
import com.bravorio.markotravel.ui.settings.maps.MapsActivity_MembersInjector;
import com.bravorio.markotravel.ui.settings.maps.MapsAdapter_Factory;
import com.bravorio.markotravel.ui.settings.maps.MapsFragment;
import com.bravorio.markotravel.ui.settings.maps.MapsFragmentPresenter_Factory;
import com.bravorio.markotravel.ui.settings.maps.MapsFragment_MembersInjector;
import com.bravorio.markotravel.ui.settings.rendering.RenderingAdapter_Factory;
import com.bravorio.markotravel.ui.settings.rendering.RenderingFragment;
import com.bravorio.markotravel.ui.settings.rendering.RenderingFragmentPresenter;
import com.bravorio.markotravel.ui.settings.rendering.RenderingFragmentPresenter_Factory;
import com.bravorio.markotravel.ui.settings.rendering.RenderingFragment_MembersInjector;
import com.bravorio.markotravel.ui.settings.rendering.categories.CategoriesColorAdapter_Factory;
import com.bravorio.markotravel.ui.settings.rendering.categories.CategoriesColorFragment;
import com.bravorio.markotravel.ui.settings.rendering.categories.CategoriesColorFragment_MembersInjector;
import com.bravorio.markotravel.ui.settings.rendering.categories.CategoriesColorPresenter;
import com.bravorio.markotravel.ui.settings.rendering.categories.CategoriesColorPresenter_Factory;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxEventBus_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The class is final and its constructor is private, so builder() followed by build() is the only
 * way to get an instance.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  /**
   * Holds a DoubleCheck wrapper, so the first get() creates the DataAdapter and every later call,
   * from any thread, returns that same object.
   */
  private Provider<DataAdapter> dataAdapterProvider;

  /**
   * Unscoped. Each get() asks the factory for a presenter, passing it the shared DataAdapter.
   */
  private Provider<MainActivityPresenter> mainActivityPresenterProvider;

  /**
   * Cached the same way as dataAdapterProvider, giving one RxEventBus per component. It goes to
   * eight screens, two presenters and FetchCountryIntentService, and all of them receive the same
   * bus object.
   */
  private Provider<RxEventBus> rxEventBusProvider;

  /**
   * Fills MainActivity's injected members from the presenter provider and the bus provider.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private Provider<MapFragmentPresenter> mapFragmentPresenterProvider;

  private MembersInjector<MapFragment> mapFragmentMembersInjector;

  /**
   * Completes each InfoAdapter that infoAdapterProvider builds by supplying the Context, so the
   * adapter is finished before InfoFragment receives it.
   */
  private MembersInjector<InfoAdapter> infoAdapterMembersInjector;

  /**
   * Unscoped, so each InfoFragment injection gets an adapter of its own.
   */
  private Provider<InfoAdapter> infoAdapterProvider;

  private Provider<InfoFragmentPresenter> infoFragmentPresenterProvider;

  private MembersInjector<InfoFragment> infoFragmentMembersInjector;

  private MembersInjector selectLandsAdapterMembersInjector;

  private Provider selectLandsAdapterProvider;

  private Provider<SelectLandsActivityPresenter> selectLandsActivityPresenterProvider;

  private MembersInjector<SelectLandsActivity> selectLandsActivityMembersInjector;

  private MembersInjector<DetailLandAdapter> detailLandAdapterMembersInjector;

  private Provider<DetailLandAdapter> detailLandAdapterProvider;

  private Provider detailLandActivityPresenterProvider;

  private MembersInjector<DetailLandActivity> detailLandActivityMembersInjector;

  private Provider settingsAdapterProvider;

  private Provider<SettingsFragmentPresenter> settingsFragmentPresenterProvider;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private MembersInjector<CategoriesAdapter> categoriesAdapterMembersInjector;

  private Provider<CategoriesAdapter> categoriesAdapterProvider;

  private Provider categoriesFragmentPresenterProvider;

  private MembersInjector<CategoriesFragment> categoriesFragmentMembersInjector;

  private Provider categoryEditPresenterProvider;

  private MembersInjector<CategoryEditDialogFragment> categoryEditDialogFragmentMembersInjector;

  private Provider mapsAdapterProvider;

  private Provider mapsFragmentPresenterProvider;

  private MembersInjector<MapsFragment> mapsFragmentMembersInjector;

  private Provider renderingAdapterProvider;

  private Provider<RenderingFragmentPresenter> renderingFragmentPresenterProvider;

  private MembersInjector<RenderingFragment> renderingFragmentMembersInjector;

  private Provider categoriesColorAdapterProvider;

  private Provider<CategoriesColorPresenter> categoriesColorPresenterProvider;

  private MembersInjector<CategoriesColorFragment> categoriesColorFragmentMembersInjector;

  private Provider listsFragmentPresenterProvider;

  private Provider listsAdapterProvider;

  private MembersInjector<ListsFragment> listsFragmentMembersInjector;

  private MembersInjector<FetchCountryIntentService> fetchCountryIntentServiceMembersInjector;

  private Provider languageDialogPresenterProvider;

  private Provider languagesAdapterProvider;

  private MembersInjector<LanguageDialogFragment> languageDialogFragmentMembersInjector;

  private Provider detailFragmentPresenterProvider;

  private MembersInjector<DetailFragment> detailFragmentMembersInjector;

  private Provider mapsActivityPresenterProvider;

  private MembersInjector<MapsActivity> mapsActivityMembersInjector;

  /**
   * Reached only through Builder.build(), which has already checked that the module is set.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once, from the constructor. Order matters here: each create call receives the current
   * value of a field, so a provider must be assigned above every line that passes it on. For
   * example, moving the DataAdapter assignment below the presenter lines would hand those
   * presenter factories null.
   */
  private void initialize(final Builder builder) {
    // Not cached by the component, so each get() goes back to the module's Context provision.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    // DoubleCheck.provider caches the first DataAdapter built, so the component holds a single
    // instance for its whole life.
    this.dataAdapterProvider = DoubleCheck.provider(DataAdapter_Factory.create());
    // noOp() injects nothing into the finished presenter. Its only dependency, the DataAdapter,
    // reaches it through the factory.
    this.mainActivityPresenterProvider = MainActivityPresenter_Factory.create(MembersInjectors.<MainActivityPresenter>noOp(), dataAdapterProvider);
    // Cached like DataAdapter, so a screen that posts events and a screen that subscribes get the
    // same bus even when they are injected separately.
    this.rxEventBusProvider = DoubleCheck.provider(RxEventBus_Factory.create());
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(mainActivityPresenterProvider, rxEventBusProvider);
    this.settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(rxEventBusProvider);
    this.mapFragmentPresenterProvider = MapFragmentPresenter_Factory.create(MembersInjectors.<MapFragmentPresenter>noOp(), dataAdapterProvider);
    this.mapFragmentMembersInjector = MapFragment_MembersInjector.create(mapFragmentPresenterProvider, rxEventBusProvider);
    // The adapter gets its Context by member injection after it is built. This injector must exist
    // before the adapter provider that takes it on the next line.
    this.infoAdapterMembersInjector = InfoAdapter_MembersInjector.create(provideContextProvider);
    // The DataAdapter goes to the adapter through its factory, while the Context arrives through
    // the members injector passed alongside it.
    this.infoAdapterProvider = InfoAdapter_Factory.create(infoAdapterMembersInjector, dataAdapterProvider);
    this.infoFragmentPresenterProvider = InfoFragmentPresenter_Factory.create(MembersInjectors.<InfoFragmentPresenter>noOp(), dataAdapterProvider);
    // InfoFragment takes its adapter from infoAdapterProvider, so each injection gets an adapter
    // that already holds the Context.
    this.infoFragmentMembersInjector = InfoFragment_MembersInjector.create(infoFragmentPresenterProvider, infoAdapterProvider);
    this.selectLandsAdapterMembersInjector = SelectLandsAdapter_MembersInjector.create(provideContextProvider);
    this.selectLandsAdapterProvider = SelectLandsAdapter_Factory.create(selectLandsAdapterMembersInjector, dataAdapterProvider);
    this.selectLandsActivityPresenterProvider = SelectLandsActivityPresenter_Factory.create(MembersInjectors.<SelectLandsActivityPresenter>noOp(), dataAdapterProvider);
    // The activity receives both its presenter and an adapter that has been completed with the
    // Context.
    this.selectLandsActivityMembersInjector = SelectLandsActivity_MembersInjector.create(selectLandsActivityPresenterProvider, selectLandsAdapterProvider);
    this.detailLandAdapterMembersInjector = DetailLandAdapter_MembersInjector.create(provideContextProvider);
    // DetailLandAdapter gets only the Context, through its members injector, and no DataAdapter.
    this.detailLandAdapterProvider = DetailLandAdapter_Factory.create(detailLandAdapterMembersInjector);
    this.detailLandActivityPresenterProvider = DetailLandActivityPresenter_Factory.create(MembersInjectors.noOp(), dataAdapterProvider);
    this.detailLandActivityMembersInjector = DetailLandActivity_MembersInjector.create(detailLandActivityPresenterProvider, detailLandAdapterProvider);
    this.settingsAdapterProvider = SettingsAdapter_Factory.create(MembersInjectors.noOp());
    this.settingsFragmentPresenterProvider = SettingsFragmentPresenter_Factory.create(MembersInjectors.<SettingsFragmentPresenter>noOp(), dataAdapterProvider);
    // SettingsFragment is handed three providers: its presenter, its adapter and the shared bus.
    this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(settingsFragmentPresenterProvider, settingsAdapterProvider, rxEventBusProvider);
    this.categoriesAdapterMembersInjector = CategoriesAdapter_MembersInjector.create(provideContextProvider);
    this.categoriesAdapterProvider = CategoriesAdapter_Factory.create(categoriesAdapterMembersInjector);
    this.categoriesFragmentPresenterProvider = CategoriesFragmentPresenter_Factory.create(MembersInjectors.noOp(), dataAdapterProvider);
    this.categoriesFragmentMembersInjector = CategoriesFragment_MembersInjector.create(categoriesFragmentPresenterProvider, categoriesAdapterProvider, rxEventBusProvider);
    // The category edit presenter receives the shared bus as well as the DataAdapter, so it can
    // reach the same bus the dialog holds.
    this.categoryEditPresenterProvider = CategoryEditPresenter_Factory.create(MembersInjectors.noOp(), dataAdapterProvider, rxEventBusProvider);
    this.categoryEditDialogFragmentMembersInjector = CategoryEditDialogFragment_MembersInjector.create(categoryEditPresenterProvider, rxEventBusProvider);
    // MapsAdapter gets the Context through its factory rather than through a members injector.
    this.mapsAdapterProvider = MapsAdapter_Factory.create(MembersInjectors.noOp(), provideContextProvider);
    this.mapsFragmentPresenterProvider = MapsFragmentPresenter_Factory.create(MembersInjectors.noOp(), dataAdapterProvider);
    this.mapsFragmentMembersInjector = MapsFragment_MembersInjector.create(mapsFragmentPresenterProvider, mapsAdapterProvider);
    this.renderingAdapterProvider = RenderingAdapter_Factory.create(MembersInjectors.noOp());
    // This is the only presenter built without the DataAdapter; its factory takes nothing but the
    // no-op injector.
    this.renderingFragmentPresenterProvider = RenderingFragmentPresenter_Factory.create(MembersInjectors.<RenderingFragmentPresenter>noOp());
    this.renderingFragmentMembersInjector = RenderingFragment_MembersInjector.create(renderingFragmentPresenterProvider, renderingAdapterProvider, rxEventBusProvider);
    this.categoriesColorAdapterProvider = CategoriesColorAdapter_Factory.create(MembersInjectors.noOp());
    this.categoriesColorPresenterProvider = CategoriesColorPresenter_Factory.create(MembersInjectors.<CategoriesColorPresenter>noOp(), dataAdapterProvider);
    this.categoriesColorFragmentMembersInjector = CategoriesColorFragment_MembersInjector.create(categoriesColorPresenterProvider, categoriesColorAdapterProvider);
    this.listsFragmentPresenterProvider = ListsFragmentPresenter_Factory.create(MembersInjectors.noOp(), dataAdapterProvider);
    this.listsAdapterProvider = ListsAdapter_Factory.create(MembersInjectors.noOp());
    // ListsFragment receives its presenter, its adapter and the shared bus.
    this.listsFragmentMembersInjector = ListsFragment_MembersInjector.create(listsFragmentPresenterProvider, listsAdapterProvider, rxEventBusProvider);
    // The service gets only the bus, which is the same instance the screens receive.
    this.fetchCountryIntentServiceMembersInjector = FetchCountryIntentService_MembersInjector.create(rxEventBusProvider);
    // The language presenter, like the category edit presenter, receives both the DataAdapter and
    // the bus.
    this.languageDialogPresenterProvider = LanguageDialogPresenter_Factory.create(MembersInjectors.noOp(), dataAdapterProvider, rxEventBusProvider);
    this.languagesAdapterProvider = LanguagesAdapter_Factory.create(MembersInjectors.noOp());
    this.languageDialogFragmentMembersInjector = LanguageDialogFragment_MembersInjector.create(languageDialogPresenterProvider, languagesAdapterProvider);
    this.detailFragmentPresenterProvider = DetailFragmentPresenter_Factory.create(MembersInjectors.noOp(), dataAdapterProvider);
    // DetailFragment receives only its presenter.
    this.detailFragmentMembersInjector = DetailFragment_MembersInjector.create(detailFragmentPresenterProvider);
    this.mapsActivityPresenterProvider = MapsActivityPresenter_Factory.create(MembersInjectors.noOp(), dataAdapterProvider);
    // MapsActivity also receives only its presenter. This is the last assignment, and no provider
    // depends on it.
    this.mapsActivityMembersInjector = MapsActivity_MembersInjector.create(mapsActivityPresenterProvider);
  }

  /**
   * Each call goes through the module provider; the component stores no Context of its own.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public void inject(MarkotravelApp markotravelApp) {
    // noOp() leaves the application object unchanged, because no members injector for
    // MarkotravelApp is built in initialize.
    MembersInjectors.<MarkotravelApp>noOp().injectMembers(markotravelApp);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // Every inject method forwards to the injector built in initialize. Injecting the same object
    // twice fills its members again, and the unscoped presenter providers are asked again while
    // the bus and DataAdapter stay the same.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MapFragment fragment) {
    mapFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(InfoFragment fragment) {
    infoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SelectLandsActivity activity) {
    selectLandsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DetailLandActivity detailLandActivity) {
    detailLandActivityMembersInjector.injectMembers(detailLandActivity);
  }

  @Override
  public void inject(SettingsFragment suchsFragment) {
    settingsFragmentMembersInjector.injectMembers(suchsFragment);
  }

  @Override
  public void inject(CategoriesFragment suchsFragment) {
    categoriesFragmentMembersInjector.injectMembers(suchsFragment);
  }

  @Override
  public void inject(CategoryEditDialogFragment updateFargment) {
    categoryEditDialogFragmentMembersInjector.injectMembers(updateFargment);
  }

  @Override
  public void inject(MapsFragment suchsFragment) {
    mapsFragmentMembersInjector.injectMembers(suchsFragment);
  }

  @Override
  public void inject(RenderingFragment suchsFragment) {
    renderingFragmentMembersInjector.injectMembers(suchsFragment);
  }

  @Override
  public void inject(CategoriesColorFragment suchsFragment) {
    categoriesColorFragmentMembersInjector.injectMembers(suchsFragment);
  }

  @Override
  public void inject(ListsFragment listsFragment) {
    listsFragmentMembersInjector.injectMembers(listsFragment);
  }

  @Override
  public void inject(FetchCountryIntentService fetchCountryIntentService) {
    // Only the shared bus is set on the service.
    fetchCountryIntentServiceMembersInjector.injectMembers(fetchCountryIntentService);
  }

  @Override
  public void inject(LanguageDialogFragment fragment) {
    languageDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DetailFragment fragment) {
    detailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MapsActivity activity) {
    mapsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Holds the one required module. builder() returns a fresh Builder each time, and each build()
   * call makes a separate component with its own DataAdapter and bus.
   */
  public static final class Builder {
    /**
     * Stays null until applicationModule() is called, and build() checks it.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * For example, builder().applicationModule(module).build() returns a wired component, while
     * builder().build() throws IllegalStateException.
     */
    public ApplicationComponent build() {
      // Checked here so the error names what is missing. For example:
      // "com.bravorio.markotravel.di.ApplicationModule must be set".
      if (applicationModule == null) {
        // The message names the missing module's class, so the error says what was not set.
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException on null, so a null module fails at this call
      // rather than later at build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      // Returns this so the calls can be chained before build().
      return this;
    }
  }
}
