/*
 * View side of the category list, which receives loaded categories to display.
 */
package com.bravorio.markotravel.ui.categories.list;

import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.ui.base.MvpView;

import java.util.List;

interface CategoriesFragmentMvpView extends MvpView {

  void showCategories(List<Category> categories);
}
