/*
 * Callbacks the rendering presenter uses to show the stored values, open a colour dialog for a
 * list position, and close that dialog.
 */
package com.bravorio.markotravel.ui.settings.rendering;

import com.bravorio.markotravel.ui.base.MvpView;

interface RenderingFragmentMvpView extends MvpView {

  void showPreferences(int landColor, int waterColor, int borderColor, int borderThickness);

  void showDialog(int type, int color);

  void dismissDialog();
}
