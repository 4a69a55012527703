/*
 * Loads the info rows for the current map state and drives the flow that marks the user's current
 * country as visited. onRender stores the state and replaces any running list load.
 * checkLandPresent looks up a land for a geocoded country name and keeps it, and
 * updateCurrentLandCategory later writes that land's category and asks the view to redraw the main
 * screen. Each query runs on the io scheduler, delivers on the main thread and reaches the view
 * only if it is still attached; errors are only logged. onFabClick and getInfoMessage return early
 * without a state, but onListItemClick, isWorldZooming and isMapClosed expect onRender to have
 * run.
 */
package com.bravorio.markotravel.ui.main.info;

import android.content.Context;
import android.content.Intent;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.local.PricesHelper;
import com.bravorio.markotravel.data.model.land.LandForChange;
import com.bravorio.markotravel.domain.main.MainUIState;
import com.bravorio.markotravel.domain.main.MainUIState.CountryUIState;
import com.bravorio.markotravel.domain.main.MainUIState.WorldUIState;
import com.bravorio.markotravel.domain.main.MapZoomLevel;
import com.bravorio.markotravel.domain.provider.PreferencesProvider;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.ui.detail.DetailLandActivity;
import com.bravorio.markotravel.ui.lands.SelectLandsActivity;
import com.bravorio.markotravel.util.RxUtil;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class InfoFragmentPresenter extends BasePresenter<InfoFragmentMvpView> {

    private final DataAdapter dataAdapter;
    private final PreferencesProvider preferencesProvider;

    /**
     * mSubscription and mCheckSubscription are each cancelled before being replaced; all three are
     * cancelled on detach.
     */
    private Subscription mSubscription;
    private Subscription mCheckSubscription;
    private Subscription mUpdateCategorySubscription;
    /**
     * Set by every check result, to null as well when no land is found; updateCurrentLandCategory
     * acts only while it is non-null.
     */
    private LandForChange landForChange;
    private MainUIState uiState;

    @Inject
    InfoFragmentPresenter(DataAdapter dataAdapter) {

        this.dataAdapter = dataAdapter;
        // Preferences come from the DIAdapter singleton, not from the injected constructor
        // arguments.
        this.preferencesProvider = DIAdapter.INSTANCE.getPreferences();
    }

    @Override
    public void attachView(InfoFragmentMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        // Cancelling all three means no callback runs after the view is gone.
        if (mSubscription != null) RxUtil.unsubscribe(mSubscription);
        if (mCheckSubscription != null) RxUtil.unsubscribe(mCheckSubscription);
        if (mUpdateCategorySubscription != null) RxUtil.unsubscribe(mUpdateCategorySubscription);
        super.detachView();
    }

    void onRender(MainUIState uiState) {
        this.uiState = uiState;
        // Replacing the load means only the rows for the latest state reach showInfo.
        RxUtil.unsubscribe(mSubscription);
        mSubscription = dataAdapter.getLandsWithAllInfo(uiState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationsInfo -> {
                    runSafelyIfAttached(() -> {
                        InfoFragmentMvpView mvpView = getMvpView();
                        // The row type is read when the rows arrive, so a type saved by
                        // setInfoRowType applies from the next load.
                        mvpView.showInfo(locationsInfo, preferencesProvider.getInfoRowType());
                    });
                }, error -> {
                    Timber.e(error);
                });
    }

    void checkLandPresent(String country) {
        RxUtil.unsubscribe(mCheckSubscription);
        mCheckSubscription = dataAdapter.getTerritoryUserCanMarkVisited(country)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(landForChange -> {
                    // Stored before the null check, so a lookup that finds nothing clears any
                    // earlier land.
                    this.landForChange = landForChange;
                    if (landForChange != null) {
                        runSafelyIfAttached(() -> {
                            InfoFragmentMvpView mvpView = getMvpView();
                            mvpView.showSnackbar(landForChange.localizedTitle());
                        });
                    }
                }, error -> {
                    Timber.e(error);
                });
    }


    void updateCurrentLandCategory() {
        if(landForChange != null) {
            // The category written comes from the stored land itself.
            mUpdateCategorySubscription = dataAdapter.updateCategoryForAsObservable(uiState, landForChange, landForChange.categoryId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updated -> {
                        runSafelyIfAttached(() -> {
                            InfoFragmentMvpView mvpView = getMvpView();
                            mvpView.invalidateMainView();
                        });
                    }, error -> {
                        Timber.e(error);
                    });
        }
    }

    void setInfoRowType(int type) {
        preferencesProvider.setInfoRowType(type);
    }

    void unsubscribeCheck() {
        // mSubscription is left running so the list still loads.
        RxUtil.unsubscribe(mCheckSubscription);
        RxUtil.unsubscribe(mUpdateCategorySubscription);
    }

    /**
     * Without a state only the relations text is returned. At world zoom it is combined with the
     * lands text through i_visited_in_world; otherwise the country title goes between them through
     * i_visited_in_land.
     */
    String getInfoMessage(Context context, InfoAdapter mAdapter) {
        String relationAbr = mAdapter.getRelations();
        if(uiState == null) return relationAbr;

        return uiState.getZoomLevel() == MapZoomLevel.WORLD
                ? context.getString(R.string.i_visited_in_world, relationAbr, mAdapter.getLandsString())
                : context.getString(R.string.i_visited_in_land, relationAbr, ((CountryUIState) uiState).getCountry().getHeader().getTitle(), mAdapter.getLandsString());
    }

    /**
     * Only a country map can be closed: it is closed when no premium flag is set for its title as
     * normalized by PricesHelper.fixProductName.
     */
    boolean isMapClosed() {
        if(uiState.getZoomLevel() != MapZoomLevel.COUNTRY) {
            return false;
        } else {
            String landPurchase = PricesHelper.fixProductName(((CountryUIState) uiState).getCountry().getHeader().getTitle());
            return !preferencesProvider.isPremium(landPurchase);
        }
    }

    boolean isWorldZooming() {
        return uiState.getZoomLevel() == MapZoomLevel.WORLD;
    }

    /**
     * Zoom levels other than COUNTRY and WORLD ignore the click.
     */
    void onListItemClick(Context context, Integer position) {
        if(uiState.getZoomLevel() == MapZoomLevel.COUNTRY) {
            onLandClick(context, (CountryUIState)uiState, position);
        } else if(uiState.getZoomLevel() == MapZoomLevel.WORLD) {
            onTerritoryClick(context, (WorldUIState)uiState, position);
        }
    }

    private void onLandClick(Context context, CountryUIState uiState, Integer position) {
        int countryId = uiState.getCountry().getHeader().getId();
        // The list position is mapped to the region that holds it, and that region's id goes to
        // the detail screen.
        int regionId = uiState.getCountry().regionForLand(position).getHeader().getId();
        Intent intent = DetailLandActivity.newIntent(context, position, regionId, countryId, MapZoomLevel.COUNTRY);
        context.startActivity(intent);
    }

    private void onTerritoryClick(Context context, WorldUIState uiState, Integer position) {
        int worldId = uiState.getWorld().getId();
        // Same as onLandClick, but at world level the position is mapped to its segment.
        int segmentId = uiState.getWorld().segmentForTerritory(position).getHeader().getId();
        Intent intent = DetailLandActivity.newIntent(context , position , segmentId, worldId, MapZoomLevel.WORLD);
        context.startActivity(intent);
    }

    /**
     * No state means no action; a closed country map shows the purchase dialog instead of the
     * selection screen.
     */
    void onFabClick(Context context) {
        if(uiState == null) return;
        if(isMapClosed()) {
            getMvpView().alertNeedBuy();
            return;
        }

        MapZoomLevel zoomLevel = uiState.getZoomLevel();
        if(zoomLevel == MapZoomLevel.COUNTRY) {
            onSelectLandsClick(context, (CountryUIState) uiState);
        } else if(zoomLevel == MapZoomLevel.WORLD) {
            onSelectTerritoriesClick(context, (WorldUIState) uiState);
        }

    }

    private void onSelectLandsClick(Context context, CountryUIState uiState) {
        Intent intent = SelectLandsActivity.newIntent(context, uiState.getZoomLevel() ,uiState.getCountry().getHeader().getId(), uiState.getCountry().getHeader().getLocalizedTitle());
        context.startActivity(intent);
    }

    private void onSelectTerritoriesClick(Context context, WorldUIState uiState) {
        Intent intent = SelectLandsActivity.newIntent(context, uiState.getZoomLevel() ,uiState.getWorld().getId(), uiState.getWorld().getLocalizedTitle());
        context.startActivity(intent);
    }

}
