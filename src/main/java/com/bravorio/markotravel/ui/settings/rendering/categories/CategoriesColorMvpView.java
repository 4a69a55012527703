/*
 * Operations the categories color presenter calls on its view: show the whole category list, or
 * open the editor for one category.
 */
package com.bravorio.markotravel.ui.settings.rendering.categories;

import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.ui.base.MvpView;

import java.util.List;

interface CategoriesColorMvpView extends MvpView {
    void showColors(List<Category> initColors);

    void showDialog(Category category);
}
