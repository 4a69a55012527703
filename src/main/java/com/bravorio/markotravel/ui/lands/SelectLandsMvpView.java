/*
 * View contract for land selection: toolbar title, showing a SparseArray result, navigating back.
 */
package com.bravorio.markotravel.ui.lands;

import android.util.SparseArray;

import com.bravorio.markotravel.ui.base.MvpView;

interface SelectLandsMvpView extends MvpView {

    void setupToolbar(String title);

    void showLands(SparseArray<Object> result);

    void gotoBack();
}
