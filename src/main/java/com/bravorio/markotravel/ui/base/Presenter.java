/*
 * Contract for a presenter bound to one MvpView: attach the view, detach it, or bind a restarted
 * view.
 */
package com.bravorio.markotravel.ui.base;

public interface Presenter<V extends MvpView>{

  void attachView(V mvpView);

  void detachView();

  void restartView(V mvpView);
}
