/*
 * Callbacks the detail presenter makes on its screen: show the loaded land, show a category popup
 * anchored to a view, or open a region.
 */
package com.bravorio.markotravel.ui.detail;

import android.view.View;

import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.ui.base.MvpView;

import java.util.List;

interface DetailLandMvpView extends MvpView {
    void showInfo(LandForDetail land);

    void showCategoriesPopup(View view, List<Category> categories);

    void showRegionDetail(String regionName);
}
