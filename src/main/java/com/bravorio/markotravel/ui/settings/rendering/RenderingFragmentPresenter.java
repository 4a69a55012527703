/*
 * Reads and writes the rendering preferences for the view. The get methods read a stored colour
 * and ask the view to open a dialog whose type equals that colour's list row. The set methods
 * store the value and, for colours, ask the view to close the dialog. Every view call goes through
 * runSafelyIfAttached.
 */
package com.bravorio.markotravel.ui.settings.rendering;

import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.domain.provider.PreferencesProvider;
import com.bravorio.markotravel.ui.base.BasePresenter;

import javax.inject.Inject;

public class RenderingFragmentPresenter extends BasePresenter<RenderingFragmentMvpView> {

  /**
   * Taken from the DIAdapter singleton when the presenter is constructed, not injected, and fixed
   * for the presenter's lifetime.
   */
  private final PreferencesProvider mPrefs
      = DIAdapter.INSTANCE.getPreferences();

  @Inject RenderingFragmentPresenter() {
  }

  void loadPreferences() {
    // All four values are read before the view call, so the lambda captures plain ints.
    final int landColor = mPrefs.getLandColor();
    final int waterColor = mPrefs.getWaterColor();
    final int borderColor = mPrefs.getBorderColor();
    final int borderThickness = mPrefs.getBorderThickness();

    runSafelyIfAttached(() -> getMvpView().showPreferences(landColor, waterColor, borderColor, borderThickness));
  }

  void setLandColor(int color) {
    mPrefs.setLandColor(color);
    runSafelyIfAttached(() -> getMvpView().dismissDialog());
  }

  void getLandColor() {
    final int color = mPrefs.getLandColor();
    // Type 0 matches the land row at position 0.
    runSafelyIfAttached(() -> getMvpView().showDialog(0, color));
  }

  void setWaterColor(int color) {
    mPrefs.setWaterColor(color);
    runSafelyIfAttached(() -> getMvpView().dismissDialog());
  }

  void getWaterColor() {
    final int color = mPrefs.getWaterColor();
    runSafelyIfAttached(() -> getMvpView().showDialog(1, color));
  }

  void setBorderColor(int color) {
    mPrefs.setBorderColor(color);
    runSafelyIfAttached(() -> getMvpView().dismissDialog());
  }

  void getBorderColor() {
    final int color = mPrefs.getBorderColor();
    // The type is 3, not 2, because position 2 is the categories row.
    runSafelyIfAttached(() -> getMvpView().showDialog(3, color));
  }

  void setBorderThickness(int thickness) {
    // There is no dismissDialog call here, because thickness has no dialog.
    mPrefs.setBorderThickness(thickness);
  }
}
