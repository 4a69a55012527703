package com.bravorio.markotravel.ui.base;

/**
 * Holds the attached view. Work that finishes after the view left is dropped through
 * runSafelyIfAttached.
 */
public class BasePresenter<T extends MvpView> implements Presenter<T> {

    private T mMvpView;

    @Override
    public void attachView(T mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    @Override
    public void restartView(T mvpView) {
        mMvpView = mvpView;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public T getMvpView() {
        return mMvpView;
    }

    protected void runSafelyIfAttached(Runnable runnable) {
        if (isViewAttached()) {
            runnable.run();
        }
    }
}
