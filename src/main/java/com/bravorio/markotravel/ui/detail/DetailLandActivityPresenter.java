/*
 * Loads a land and the category list off the main thread, hands the results to the attached view,
 * and writes category changes back. onCreate stores the ids and zoom level that every later load
 * and update reuses, so it must run before updateLandCategory. Each stored subscription is
 * cancelled before it is replaced, and again in detachView.
 */
package com.bravorio.markotravel.ui.detail;

import android.view.View;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.domain.main.MapZoomLevel;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.util.RxUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

class DetailLandActivityPresenter extends BasePresenter<DetailLandMvpView> {
    private Subscription mGetLandSubscription;
    private Subscription mGetCategoriesSubscription;

    private final DataAdapter dataAdapter;

    private int landId;
    private int regionId;
    private int areaId;
    private MapZoomLevel zoomLevel;

    @Inject DetailLandActivityPresenter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    @Override public void attachView(DetailLandMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override public void detachView() {
        RxUtil.unsubscribe(mGetLandSubscription);
        RxUtil.unsubscribe(mGetCategoriesSubscription);
        super.detachView();
    }

    void onCreate(int landId, int regionId, int areaId, MapZoomLevel zoomLevel){
        this.landId = landId;
        this.regionId = regionId;
        this.zoomLevel = zoomLevel;
        this.areaId = areaId;
        reloadDetails();
    }

    private void reloadDetails() {
        // Cancelling first keeps only one land load running, so a reload after an update can't be
        // overtaken by an older result.
        RxUtil.unsubscribe(mGetLandSubscription);
        mGetLandSubscription = dataAdapter.getLandForDetail(landId, regionId, areaId, zoomLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(land -> runSafelyIfAttached(() -> getMvpView().showInfo(land)), Timber::e);
    }

    void getCategories(View view) {
        RxUtil.unsubscribe(mGetCategoriesSubscription);
        mGetCategoriesSubscription = dataAdapter.getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        categories -> runSafelyIfAttached(() ->
                                getMvpView().showCategoriesPopup(view, categories)),
                        Timber::e
                );
    }

    /**
     * On success, and only while the view is attached, the land is reloaded with the stored ids,
     * which ends in a fresh showInfo.
     */
    void updateLandCategory(LandForDetail land, Category category) {
        dataAdapter.updateCategoryFor(zoomLevel, land, category.getId(), areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if(isViewAttached()){
                        reloadDetails();
                    }
                }, Timber::e);
    }

    /**
     * Passes the region name straight back to the view, which opens it.
     */
    void onShowMapClick(String regionName){
        getMvpView().showRegionDetail(regionName);
    }

    /**
     * Called by the view once the popup is shown, so later category emissions are ignored.
     */
    void unsubscribeGetCategories(){
        RxUtil.unsubscribe(mGetCategoriesSubscription);
    }
}
