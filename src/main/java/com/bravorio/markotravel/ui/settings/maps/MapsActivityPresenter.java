/*
 * Loads the maps for MapsActivity. loadMaps subscribes to the data source's maps stream on the IO
 * scheduler and hands each result to the attached view's onMaps on the main thread, logging
 * failures through Timber. The subscription is kept so detachView can cancel it before detaching.
 * attachView has to come before loadMaps, since results are delivered through getMvpView.
 */
package com.bravorio.markotravel.ui.settings.maps;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.util.RxUtil;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

class MapsActivityPresenter extends BasePresenter<MapsActivityMvpView> {

    private final DataAdapter dataAdapter;

    private Subscription mGetSubscription;

    @Inject
    MapsActivityPresenter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    @Override
    public void attachView(MapsActivityMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        RxUtil.unsubscribe(mGetSubscription);
        super.detachView();
    }

    void loadMaps() {
        mGetSubscription = dataAdapter.getMaps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tags -> getMvpView().onMaps(tags), Timber::e);
    }
}
