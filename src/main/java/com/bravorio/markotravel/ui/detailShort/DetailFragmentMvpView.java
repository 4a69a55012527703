/*
 * The calls the presenter makes on the detail dialog: show the loaded land, show the category
 * popup anchored by a view, open a region and confirm a category change.
 */
package com.bravorio.markotravel.ui.detailShort;

import android.view.View;

import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.ui.base.MvpView;

import java.util.List;

interface DetailFragmentMvpView extends MvpView {
  void showInfo(LandForDetail land);

  void showCategoriesPopup(View v, List<Category> categories);

  void showRegionDetail(String regionCode);

  void notifyCategoryUpdated(Category category);
}
