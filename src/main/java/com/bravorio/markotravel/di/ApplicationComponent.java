/*
 * Declares the app's object graph: a singleton-scoped component built from ApplicationModule that
 * exposes the application Context and fills the injected members of each listed activity,
 * fragment, dialog, service and the application class. Each target must call its matching inject
 * overload before it reads any injected field, or those fields stay unset.
 */
package com.bravorio.markotravel.di;

import android.content.Context;

import com.bravorio.markotravel.FetchCountryIntentService;
import com.bravorio.markotravel.MarkotravelApp;
import com.bravorio.markotravel.ui.categories.edit.CategoryEditDialogFragment;
import com.bravorio.markotravel.ui.categories.list.CategoriesFragment;
import com.bravorio.markotravel.ui.detail.DetailLandActivity;
import com.bravorio.markotravel.ui.detailShort.DetailFragment;
import com.bravorio.markotravel.ui.lands.SelectLandsActivity;
import com.bravorio.markotravel.ui.main.MainActivity;
import com.bravorio.markotravel.ui.main.info.InfoFragment;
import com.bravorio.markotravel.ui.main.map.MapFragment;
import com.bravorio.markotravel.ui.settings.SettingsActivity;
import com.bravorio.markotravel.ui.settings.SettingsFragment;
import com.bravorio.markotravel.ui.settings.language.LanguageDialogFragment;
import com.bravorio.markotravel.ui.settings.lists.ListsFragment;
import com.bravorio.markotravel.ui.settings.maps.MapsActivity;
import com.bravorio.markotravel.ui.settings.maps.MapsFragment;
import com.bravorio.markotravel.ui.settings.rendering.RenderingFragment;
import com.bravorio.markotravel.ui.settings.rendering.categories.CategoriesColorFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    /**
     * The qualifier keeps this Context apart from any other Context binding, so callers get the
     * one ApplicationModule supplies.
     */
    @ApplicationContext
    Context context();

    void inject(MarkotravelApp markotravelApp);

    /**
     * Overloads are picked by static type, so passing a subclass through a parent-typed reference
     * calls the parent's overload and fills only the parent's members.
     */
    void inject(MainActivity mainActivity);
    void inject(SettingsActivity activity);
    void inject(MapFragment fragment);
    void inject(InfoFragment fragment);
    void inject(SelectLandsActivity activity);
    void inject(DetailLandActivity detailLandActivity);
    void inject(SettingsFragment suchsFragment);
    void inject(CategoriesFragment suchsFragment);
    void inject(CategoryEditDialogFragment updateFargment);
    void inject(MapsFragment suchsFragment);
    void inject(RenderingFragment suchsFragment);
    void inject(CategoriesColorFragment suchsFragment);
    void inject(ListsFragment listsFragment);
    void inject(FetchCountryIntentService fetchCountryIntentService);
    void inject(LanguageDialogFragment fragment);
    void inject(DetailFragment fragment);
    void inject(MapsActivity activity);
}
