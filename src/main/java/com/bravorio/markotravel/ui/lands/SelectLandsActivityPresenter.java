/*
 * Loads the area's lands together with the visited and not-visited categories off the main thread,
 * hands them to the view as one SparseArray, and saves checkbox changes. onCreate must run first,
 * because it stores the zoom level and area id that every query uses. mGetSubscription holds only
 * one load at a time: each load or search cancels the previous one, so a slower earlier result
 * cannot overwrite a newer one. detachView cancels the pending load and the most recent save.
 */
package com.bravorio.markotravel.ui.lands;

import android.util.SparseArray;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.model.land.LandForChange;
import com.bravorio.markotravel.domain.main.MapZoomLevel;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.util.RxUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SelectLandsActivityPresenter extends BasePresenter<SelectLandsMvpView> {

  private final DataAdapter dataAdapter;
  private Subscription mGetSubscription;
  private Subscription mUpdateSubscription;

  private MapZoomLevel zoomLevel;
  private int areaId;

  @Inject
  SelectLandsActivityPresenter(DataAdapter dataAdapter) {
    this.dataAdapter = dataAdapter;
  }

  public void onCreate(MapZoomLevel zoomLevel, int areaId) {
    this.zoomLevel = zoomLevel;
    this.areaId = areaId;
  }

  public void onResume() {
    loadLands();
  }

  @Override
  public void detachView() {
    RxUtil.unsubscribe(mGetSubscription);
    RxUtil.unsubscribe(mUpdateSubscription);
    super.detachView();
  }

  private void loadLands() {
    RxUtil.unsubscribe(mGetSubscription);

    // A null query loads the unfiltered list. Once the lands arrive, zip waits for both categories
    // and packs slot 0 with the lands, 1 with the visited category and 2 with the not-visited
    // category, which is the layout showLands reads.
    mGetSubscription = dataAdapter
        .getLandsForSelect(zoomLevel, areaId, null)
        .flatMap(lands -> Observable.zip(dataAdapter.getVisitedCategory(),
            dataAdapter.getNotVisitedCategory(),
            (visitedCategory, notVisitedCategory) -> {
              SparseArray<Object> sparseArray = new SparseArray<>(3);
              sparseArray.put(0, lands);
              sparseArray.put(1, visitedCategory);
              sparseArray.put(2, notVisitedCategory);
              return sparseArray;
            }))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result ->
                runSafelyIfAttached(() -> getMvpView().showLands(result)),
            Timber::e);
  }

  void onQueryTextChange(String text) {
    RxUtil.unsubscribe(mGetSubscription);
    // This is the same pipeline as loadLands, with the typed text passed as the filter.
    mGetSubscription = dataAdapter.getLandsForSelect(zoomLevel, areaId, text)
        .flatMap(lands -> Observable.zip(dataAdapter.getVisitedCategory(),
            dataAdapter.getNotVisitedCategory(),
            (visitedCategory, notVisitedCategory) -> {
              SparseArray<Object> sparseArray = new SparseArray<>(3);
              sparseArray.put(0, lands);
              sparseArray.put(1, visitedCategory);
              sparseArray.put(2, notVisitedCategory);
              return sparseArray;
            }))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> runSafelyIfAttached(() -> getMvpView().showLands(result)),
            Timber::e);
  }

  void updateCategories(LandForChange toAdd, LandForChange toRemove) {
    // A quick second toggle leaves the previous update running, so each change is saved.
    mUpdateSubscription = dataAdapter.updateCategories(zoomLevel, toAdd, toRemove, areaId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(s -> {
        }, Timber::e);
  }

}
