/*
 * View side of MapsFragmentPresenter, receiving the loaded maps to display.
 */
package com.bravorio.markotravel.ui.settings.maps;

import com.bravorio.markotravel.data.model.Map;
import com.bravorio.markotravel.ui.base.MvpView;

import java.util.List;

interface MapsFragmentMvpView extends MvpView {
    void showMaps(List<Map> maps);
}
