/*
 * View contract the map presenter drives: draw lands with styling, ask the host to redraw, or
 * prompt a purchase.
 */
package com.bravorio.markotravel.ui.main.map;

import com.bravorio.markotravel.data.model.land.LandForMap;
import com.bravorio.markotravel.ui.base.MvpView;

import java.util.List;

interface MapFragmentMvpView extends MvpView {

    void showMap(List<LandForMap> data, int landColor, int waterColor, int borderColor, float borderThickness);

    void invalidateMainView();

    void alertNeedBuy();
}
