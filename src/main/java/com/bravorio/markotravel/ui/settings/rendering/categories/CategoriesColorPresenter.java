/*
 * Loads the category list, single categories and color updates through DataAdapter, doing the work
 * on the io scheduler and delivering results on the main thread. Each kind of request keeps its
 * own subscription, and starting a new one cancels the previous one of that kind, so only the
 * latest request reports. A successful color update reloads the whole list, and detachView cancels
 * all three before the base class releases the view.
 */
package com.bravorio.markotravel.ui.settings.rendering.categories;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.util.RxUtil;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CategoriesColorPresenter extends BasePresenter<CategoriesColorMvpView> {

    private final DataAdapter dataAdapter;

    private Subscription mGetListSubscription;
    private Subscription mUpdateSubscription;
    private Subscription mGetSubscription;

    @Inject
    CategoriesColorPresenter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    @Override
    public void detachView() {
        RxUtil.unsubscribe(mGetListSubscription);
        unsubscribeGet();
        unsubscribeUpdate();
        super.detachView();
    }

    void loadColors() {
        RxUtil.unsubscribe(mGetListSubscription);
        // The list reaches the view only through runSafelyIfAttached; errors are only logged.
        mGetListSubscription = dataAdapter.getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        categories ->
                                runSafelyIfAttached(() -> getMvpView().showColors(categories)),
                        Timber::e
                );
    }

    void loadCategory(int id) {
        unsubscribeGet();
        mGetSubscription = dataAdapter.getCategoryById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        category -> runSafelyIfAttached(() -> getMvpView().showDialog(category)),
                        Timber::e
                );
    }

    void updateCategory(int id, int color) {
        unsubscribeUpdate();
        // The emitted value is ignored; success triggers loadColors so the list shows the new
        // color.
        mUpdateSubscription = dataAdapter.updateCategoryColor(id, color)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ignored -> loadColors(),
                        Timber::e
                );
    }

    /**
     * Also called by the fragment just before it opens the dialog.
     */
    void unsubscribeGet() {
        RxUtil.unsubscribe(mGetSubscription);
    }

    void unsubscribeUpdate() {
        RxUtil.unsubscribe(mUpdateSubscription);
    }
}
