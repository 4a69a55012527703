/*
 * View side of MapsActivityPresenter, receiving the maps list once it has loaded.
 */
package com.bravorio.markotravel.ui.settings.maps;

import com.bravorio.markotravel.data.model.Map;
import com.bravorio.markotravel.ui.base.MvpView;

import java.util.List;

interface MapsActivityMvpView extends MvpView {
    void onMaps(List<Map> maps);
}
