/*
 * Operations the settings presenter calls on its attached view: fill the rows, show messages and
 * dialogs, start the country lookup service, and share an exported file.
 */
package com.bravorio.markotravel.ui.settings;

import android.location.Location;

import com.bravorio.markotravel.ui.base.MvpView;

import java.io.File;
import java.util.ArrayList;

interface SettingsFragmentMvpView extends MvpView {
    void setItemsInfo(int markersCount, String countriesCount);

    void showSnackbar(String text);

    void startIntentService(ArrayList<Location> locations);

    void startShare(File path, String type, String subject);

    void showLoadingDialog();

    void showExportDialog();

    void showImportDialog();
}
