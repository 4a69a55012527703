/*
 * Callbacks the presenter makes on the edit dialog to show loaded data, success, errors and the
 * removal confirmation.
 */
package com.bravorio.markotravel.ui.categories.edit;

import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.ui.base.MvpView;

interface CategoryEditMvpView extends MvpView{

  void showCategory(Category category);

  void dismissDialog();

  void showCategoryExists();

  void showLandsExists();

  void showSureDialog(int categoryId);
}
