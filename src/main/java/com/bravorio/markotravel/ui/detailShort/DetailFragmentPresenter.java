package com.bravorio.markotravel.ui.detailShort;

import android.view.View;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.domain.main.MapZoomLevel;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.util.RxUtil;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Connects the detail dialog to DataAdapter. Each query runs on the IO scheduler and delivers to
 * the main thread, and errors are only logged through Timber. The land and categories
 * subscriptions are kept so that a repeat call cancels the earlier one and detachView cancels
 * both. getLand records the zoom level and area id that updateLandCategory later reuses, so
 * getLand must come first.
 */
class DetailFragmentPresenter extends BasePresenter<DetailFragmentMvpView> {

  private final DataAdapter dataAdapter;
  private Subscription mGetLandSubscription;
  private Subscription mGetCategoriesSubscription;
  private MapZoomLevel zoomLevel;
  private int areaId;

  @Inject
  DetailFragmentPresenter(DataAdapter dataAdapter) {
    this.dataAdapter = dataAdapter;
  }

  @Override
  public void attachView(DetailFragmentMvpView mvpView) {
    super.attachView(mvpView);
  }

  @Override
  public void detachView() {

    RxUtil.unsubscribe(mGetLandSubscription);
    RxUtil.unsubscribe(mGetCategoriesSubscription);

    super.detachView();
  }

  void getLand(int landId, int regionId, int areaId, MapZoomLevel zoomLevel) {

    // Saved for updateLandCategory, which receives only the land and category.
    this.zoomLevel = zoomLevel;
    this.areaId = areaId;

    // Cancels any earlier load so an older result cannot overwrite a newer one.
    RxUtil.unsubscribe(mGetLandSubscription);
    mGetLandSubscription = dataAdapter.getLandForDetail(landId, regionId, areaId, zoomLevel)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(landForDetail -> runSafelyIfAttached(() -> getMvpView().showInfo(landForDetail)), Timber::e);
  }

  void getCategories(View v) {

    RxUtil.unsubscribe(mGetCategoriesSubscription);
    mGetCategoriesSubscription = dataAdapter.getCategories()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(categories -> {

          runSafelyIfAttached(() -> getMvpView().showCategoriesPopup(v, categories));

        }, Timber::e);
  }

  void updateLandCategory(LandForDetail land, Category cat) {
    // This subscription is not stored, so detachView does not cancel it; the result is delivered
    // only if a view is still attached.
    dataAdapter.updateCategoryFor(zoomLevel, land, cat.getId(), areaId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
          if (isViewAttached()) {
            getMvpView().notifyCategoryUpdated(cat);
          }
        }, Timber::e);
  }

  /**
   * Called by the view once the popup is shown.
   */
  void unsubscribeGetCategories() {
    RxUtil.unsubscribe(mGetCategoriesSubscription);
  }
}
