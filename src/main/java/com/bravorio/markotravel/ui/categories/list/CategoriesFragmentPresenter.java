/*
 * Loads categories from DataAdapter off the main thread and hands them to the attached view. It
 * also forwards reorder requests to DataAdapter. Only one load is kept: starting a new load or
 * detaching the view cancels the one in flight.
 */
package com.bravorio.markotravel.ui.categories.list;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.util.RxUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

class CategoriesFragmentPresenter extends BasePresenter<CategoriesFragmentMvpView> {

  private final DataAdapter dataAdapter;
  private Subscription mGetCategoriesSubscription;

  @Inject CategoriesFragmentPresenter(DataAdapter dataAdapter) {
    this.dataAdapter = dataAdapter;
  }

  @Override
  public void attachView(CategoriesFragmentMvpView mvpView) {
    super.attachView(mvpView);
  }

  @Override
  public void detachView() {
    RxUtil.unsubscribe(mGetCategoriesSubscription);
    super.detachView();
  }

  void loadCategories() {
    // Cancelling the earlier load first keeps a slow older result from overwriting a newer one.
    RxUtil.unsubscribe(mGetCategoriesSubscription);
    // Work runs on the io scheduler and results come back on the main thread; errors are logged
    // with Timber and are not passed to the view.
    mGetCategoriesSubscription = dataAdapter.getCategories()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(categories -> runSafelyIfAttached(() -> getMvpView().showCategories(categories)), Timber::e);
  }

  void changeCategoryOrder(int from, int to, List<Category> categories) {
    dataAdapter.changeCategoryOrder(from, to, categories);
  }
}
