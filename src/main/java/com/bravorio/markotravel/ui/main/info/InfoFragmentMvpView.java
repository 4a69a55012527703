/*
 * Calls the presenter makes on the info screen: show rows, ask for a purchase, offer adding a
 * country, redraw the main view.
 */
package com.bravorio.markotravel.ui.main.info;

import com.bravorio.markotravel.data.model.land.LandAllInfo;
import com.bravorio.markotravel.ui.base.MvpView;

import java.util.List;

interface InfoFragmentMvpView extends MvpView {

    public void alertNeedBuy();

    void showInfo(List<LandAllInfo> locationsInfo, int type);

    void showSnackbar(String locationTitle);

    void invalidateMainView();
}
