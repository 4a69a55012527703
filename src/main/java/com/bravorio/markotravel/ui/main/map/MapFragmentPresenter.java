/*
 * Turns the current main UI state into map data and tap handling for the map view. onRender stores
 * the state and starts loadLandsInfo, which fetches lands on an IO thread and delivers them on the
 * main thread to showMap, together with colours read from preferences. openLandInfo uses the same
 * stored state to resolve a tapped shape into location, region and map ids and shows a detail
 * dialog, or a purchase prompt when the country is locked. Both methods return without doing
 * anything until onRender has supplied a state.
 */
package com.bravorio.markotravel.ui.main.map;

import androidx.fragment.app.FragmentManager;

import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.local.PricesHelper;
import com.bravorio.markotravel.data.model.land.LandForMap;
import com.bravorio.markotravel.domain.entity.country.Land;
import com.bravorio.markotravel.domain.entity.country.Region;
import com.bravorio.markotravel.domain.entity.world.Segment;
import com.bravorio.markotravel.domain.entity.world.Territory;
import com.bravorio.markotravel.domain.main.MainUIState;
import com.bravorio.markotravel.domain.main.MapZoomLevel;
import com.bravorio.markotravel.domain.provider.PreferencesProvider;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.ui.detailShort.DetailFragment;
import com.bravorio.markotravel.ui.detailShort.DetailFragmentEventsListener;
import com.bravorio.markotravel.util.RxUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MapFragmentPresenter extends BasePresenter<MapFragmentMvpView> {

    private final DataAdapter dataAdapter;
    private final PreferencesProvider preferencesProvider;
    /**
     * Set only by onRender; null until the first render.
     */
    private MainUIState uiState;
    /**
     * At most one land load is active; each new load replaces the previous one.
     */
    private Subscription mSubscription;

    @Inject
    MapFragmentPresenter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        this.preferencesProvider = DIAdapter.INSTANCE.getPreferences();
    }

    @Override
    public void attachView(MapFragmentMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) {
            RxUtil.unsubscribe(mSubscription);
        }
    }


    void loadLandsInfo() {
        if (uiState == null) {
            return;
        }
        // Cancelling the previous load keeps an older, slower result from overwriting the map for
        // a newer state.
        RxUtil.unsubscribe(mSubscription);
        Observable<List<LandForMap>> observable = dataAdapter.getLandsForMap(uiState);
        // Preferences are read once per load, so this load does not pick up a colour change made
        // after it starts.
        final int landColor = preferencesProvider.getLandColor();
        final int waterColor = preferencesProvider.getWaterColor();
        final int borderColor = preferencesProvider.getBorderColor();
        // Thickness is stored in tenths and divided by 10 for the view, so 15 becomes 1.5f.
        final int borderThickness = preferencesProvider.getBorderThickness();
        mSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> runSafelyIfAttached(() -> getMvpView().showMap(list, landColor, waterColor, borderColor, borderThickness / 10f)), Timber::e);
    }

    void onRender(MainUIState uiState) {
        this.uiState = uiState;
        loadLandsInfo();
    }

    /**
     * Locked means country zoom without premium for that country's title, normalised by
     * fixProductName; world zoom is never locked. Requires a non-null uiState.
     */
    boolean isMapClosed() {
        return uiState.getZoomLevel() == MapZoomLevel.COUNTRY && !preferencesProvider.isPremium(PricesHelper.fixProductName(((MainUIState.CountryUIState) uiState).getCountry().getHeader().getTitle()));
    }

    public void openLandInfo(String data, FragmentManager fragmentManager) {
        if (uiState == null) {
            return;
        }
        // A locked country shows the purchase prompt instead of any detail.
        if (isMapClosed()) {
            getMvpView().alertNeedBuy();
            return;
        }
        int locationId, regionId, mapId;
        MapZoomLevel zoomLevel = uiState.getZoomLevel();
        if (zoomLevel == MapZoomLevel.WORLD) {
            MainUIState.WorldUIState worldUIState = (MainUIState.WorldUIState) uiState;
            Segment segment = worldUIState.getWorld().segmentForTerritory(data);
            // Taps whose string matches no segment or territory are dropped silently.
            if (segment == null) {
                return;
            }
            Territory territory = segment.getTerritory(data);
            if (territory == null) {
                return;
            }
            locationId = territory.getId();
            regionId = segment.getHeader().getId();
            mapId = worldUIState.getWorld().getId();
        } else {
            MainUIState.CountryUIState countryUIState = (MainUIState.CountryUIState) uiState;
            Region region = countryUIState.getCountry().regionForLand(data);
            if (region == null) {
                return;
            }
            Land land = region.getLand(data);
            if (land == null) {
                return;
            }
            locationId = land.getId();
            regionId = region.getHeader().getId();
            mapId = countryUIState.getCountry().getHeader().getId();
        }
        DetailFragment detailFragment = DetailFragment.newInstance(locationId, regionId, mapId, zoomLevel);
        detailFragment.setDetailFragmentEventsListener(new DetailFragmentEventsListener() {
            @Override
            public void onDismiss() {
                // Reloads lands so the map is redrawn from fresh data after the dialog closes.
                loadLandsInfo();
            }

            @Override
            public void onCategoryUpdated() {
                runSafelyIfAttached(() -> getMvpView().invalidateMainView());
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state; the add may then be lost on restore.
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().add(detailFragment, "DialogFragment").commitAllowingStateLoss();
        }
    }
}
