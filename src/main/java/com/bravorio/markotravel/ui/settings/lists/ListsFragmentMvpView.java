/*
 * Callbacks the lists presenter uses to hand rows to the view and move the active mark.
 */
package com.bravorio.markotravel.ui.settings.lists;

import com.bravorio.markotravel.ui.base.MvpView;

import java.util.List;

interface ListsFragmentMvpView extends MvpView {

    void showListItems(List<ListItem> listItems);

    void updateList(int positionOld, int positionNew);
}
