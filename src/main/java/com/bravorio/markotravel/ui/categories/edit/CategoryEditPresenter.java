/*
 * Presenter for the category edit dialog. Each operation reads or writes through DataAdapter on
 * the io scheduler and delivers its result on the main thread. Every operation has its own
 * Subscription field and cancels the previous one before starting, so a repeated tap keeps only
 * the latest request. Results reach the view only through runSafelyIfAttached, and detachView
 * cancels the load, update, create and remove subscriptions. Creation and renaming first check
 * whether the title already exists, and a taken title becomes false rather than an error.
 */
package com.bravorio.markotravel.ui.categories.edit;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.event.CategoryEditedEvent;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

class CategoryEditPresenter extends BasePresenter<CategoryEditMvpView>{

  private final DataAdapter dataAdapter;
  private final RxEventBus mEventBus;

  /**
   * One subscription per operation; the view cancels each one when it handles that operation's
   * result.
   */
  private Subscription mLoadSubscription;
  private Subscription mUpdateSubscription;
  private Subscription mCreateSubscription;
  private Subscription mExistsSubscription;
  private Subscription mRemoveSubscription;

  @Inject CategoryEditPresenter(DataAdapter dataAdapter, RxEventBus eventBus) {
    this.dataAdapter = dataAdapter;
    this.mEventBus = eventBus;
  }

  @Override public void attachView(CategoryEditMvpView mvpView) {
    super.attachView(mvpView);
  }

  @Override public void detachView() {
    unsubscribeLoad();
    unsubscribeUpdate();
    unsubscribeCreate();
    unsubscribeRemove();
    super.detachView();
  }

  /**
   * Emits the category with this id. Errors are only logged through Timber, so the form then stays
   * empty.
   */
  void loadCategory(int categoryId) {
    unsubscribeLoad();
    mLoadSubscription = dataAdapter.getCategoryById(categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            category -> runSafelyIfAttached(() -> getMvpView().showCategory(category)),
            Timber::e
    );
  }

  void updateCategory(int categoryId, String title, int color) {
    unsubscribeUpdate();
    // Example: if categoryExists reports the new title as present, the chain yields false without
    // writing, and the view shows the exists error. Otherwise the update's boolean decides, and
    // true posts CategoryEditedEvent before the dialog closes.
    mUpdateSubscription = dataAdapter.categoryExists(title)
            .flatMap(exists -> {
                if (!exists)
                    return dataAdapter.updateCategory(categoryId, title, color);
                return Observable.just(false);
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(updated -> runSafelyIfAttached(() -> {
                if (updated){
                    mEventBus.post(CategoryEditedEvent.INSTANCE);
                    getMvpView().dismissDialog();
                } else getMvpView().showCategoryExists();
            }), Timber::e);
  }

  void updateCategoryColor(int categoryId, int color) {
    unsubscribeUpdate();
    // The title is unchanged, so no existence check is made. Any emitted value counts as success
    // and posts CategoryEditedEvent.
    mUpdateSubscription = dataAdapter.updateCategoryColor(categoryId, color)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(updated -> runSafelyIfAttached(() -> {
              mEventBus.post(CategoryEditedEvent.INSTANCE);
              getMvpView().dismissDialog();
            }), Timber::e);
  }

  void createCategory(String title, int color) {
    unsubscribeCreate();
    // Uses the same existence check as updateCategory; true closes the dialog, and false shows the
    // exists error.
    mCreateSubscription = dataAdapter.categoryExists(title)
            .flatMap(exists -> {
              if (!exists)
                return dataAdapter.createCategory(title, color);
              return Observable.just(false);
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(created -> runSafelyIfAttached(() -> {
                if (created) getMvpView().dismissDialog();
                else getMvpView().showCategoryExists();
            }), Timber::e);
  }

  void isLandsExistInCategory(int categoryId) {
    unsubscribeLandsExists();
    // Only a category without lands reaches showSureDialog. The actual removal waits for the
    // user's confirmation in removeCategory.
    mExistsSubscription = dataAdapter.landExistInCategory(categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(landsExist -> runSafelyIfAttached(() -> {
              if (landsExist) getMvpView().showLandsExists();
              else {
                  getMvpView().showSureDialog(categoryId);
              }
            }), Timber::e);
  }

  void removeCategory(int categoryId) {
    unsubscribeRemove();
    // Any emitted value closes the dialog; failures are only logged and leave it open.
    mRemoveSubscription = dataAdapter.removeCategory(categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(removed -> runSafelyIfAttached(() -> getMvpView().dismissDialog()), Timber::e);
  }

  /**
   * Each of these cancels only its own operation's subscription, and the view calls them once it
   * has handled a result.
   */
  void unsubscribeLoad() {
    RxUtil.unsubscribe(mLoadSubscription);
  }

  void unsubscribeUpdate() {
    RxUtil.unsubscribe(mUpdateSubscription);
  }

  void unsubscribeCreate(){
    RxUtil.unsubscribe(mCreateSubscription);
  }

  void unsubscribeLandsExists(){
    RxUtil.unsubscribe(mExistsSubscription);
  }

  void unsubscribeRemove(){
    RxUtil.unsubscribe(mRemoveSubscription);
  }
}
