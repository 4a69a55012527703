/*
 * Runs the settings screen's background jobs: counting maps, reading GPS coordinates from the EXIF
 * data of device photos, importing a file, exporting to KML for sharing, and adding territories to
 * the visited list. Each job first cancels its own previous Subscription, works on the IO
 * scheduler and delivers on the main thread. Results reach the view only through
 * runSafelyIfAttached. setContext must be called before getMapsCount, getLocationsFromPhotos,
 * importFile or prepareShare, because all of them read mContext. detachView cancels all six
 * subscriptions.
 */
package com.bravorio.markotravel.ui.settings;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.exporter.ExportToKml;
import com.bravorio.markotravel.data.importer.Importer;
import com.bravorio.markotravel.domain.entity.ListOfCountries;
import com.bravorio.markotravel.domain.provider.PreferencesProvider;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.util.ResourceUtil;
import com.bravorio.markotravel.util.RxUtil;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SettingsFragmentPresenter extends BasePresenter<SettingsFragmentMvpView>{

    private final DataAdapter dataAdapter;
    private final PreferencesProvider preferencesProvider;
    private Subscription mCountSubscription;

    /**
     * Used for resources, the content resolver, the Importer and the exporter. It is only set by
     * setContext and is never checked for null.
     */
    private Context mContext;

    private Subscription mExportSubscription, mShareSubscription;
    private Subscription mImportSubscription;
    private Subscription mGetLocSubscription;
    private Subscription mAddedSubscription;

    @Inject
    SettingsFragmentPresenter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        // Preferences come from the DIAdapter singleton, not from the injected constructor
        // arguments.
        this.preferencesProvider = DIAdapter.INSTANCE.getPreferences();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(SettingsFragmentMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        // Cancelling before super.detachView stops jobs that are still running, so they no longer
        // deliver into a view that is going away.
        RxUtil.unsubscribe(mCountSubscription);
        RxUtil.unsubscribe(mAddedSubscription);
        RxUtil.unsubscribe(mGetLocSubscription);
        RxUtil.unsubscribe(mExportSubscription);
        RxUtil.unsubscribe(mImportSubscription);
        RxUtil.unsubscribe(mShareSubscription);
        super.detachView();
    }

    void getMapsCount() {
        ListOfCountries listOfCountries = preferencesProvider.getListOfCountries();
        // The title is worked out on the calling thread before the query starts, so the count is
        // paired with the list that was active when the call was made.
        final String title = ResourceUtil.getActiveListTitle(mContext, listOfCountries);

        // Dropping the previous query means that after repeated calls only the latest count
        // reaches the view.
        RxUtil.unsubscribe(mCountSubscription);
        mCountSubscription = dataAdapter.getMapsCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> runSafelyIfAttached(() -> {
                    getMvpView().setItemsInfo(count, title);
                }), Timber::e);
    }

    void getLocationsFromPhotos() {
        RxUtil.unsubscribe(mGetLocSubscription);
        // The dialog is shown on the calling thread without the attached-view guard, so a view
        // must be attached when this is called.
        getMvpView().showLoadingDialog();
        mGetLocSubscription = getLocationsListFromPhotos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locations -> runSafelyIfAttached(() -> {
                    // An empty list means that no photo carried GPS tags, or that the media query
                    // returned no cursor.
                    if (locations.size() > 0) {
                        getMvpView().startIntentService(locations);
                    } else {
                        getMvpView().showSnackbar("No countries added.");
                    }
                }), throwable -> {
                    // A failed scan also closes the loading dialog.
                    Timber.e(throwable);
                    runSafelyIfAttached(() -> getMvpView().showSnackbar("No countries added."));
                });
    }

    /**
     * Builds a cold Observable that queries the external image store for file paths and reads the
     * EXIF latitude and longitude of each file. It emits one list and then completes. With
     * subscribeOn(io) the whole scan runs on the IO scheduler.
     */
    private Observable<ArrayList<Location>> getLocationsListFromPhotos() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = {MediaStore.MediaColumns.DATA};

        return Observable.create(subscriber -> {
            // Subscription is checked only once, before the scan starts. Unsubscribing later does
            // not stop a loop that is already running.
            if (subscriber.isUnsubscribed()) return;

            Cursor cursor = mContext.getContentResolver()
                    .query(uri, projection, null, null, null);
            ArrayList<Location> list = new ArrayList<>();

            // A null cursor skips the loop, and an empty list is emitted.
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

                try {
                    while(cursor.moveToNext()){
                        String imgUrl = cursor.getString(columnIndex);

                        ExifInterface exif;
                        try {
                            exif = new ExifInterface(imgUrl);
                        } catch (IOException e) {
                            // An unreadable image is skipped, and the scan goes on with the next.
                            Timber.e(e);
                            continue;
                        }
                        // getLatLong writes latitude to index 0 and longitude to index 1. It
                        // returns false when the tags are missing, so untagged photos add nothing.
                        float[] lanLon = new float[2];

                        if (exif.getLatLong(lanLon)) {
                            Location location = new Location("");
                            location.setLatitude(lanLon[0]);
                            location.setLongitude(lanLon[1]);
                            list.add(location);
                        }
                    }
                } finally {
                    // The finally block closes the cursor even when a non-IO exception escapes the
                    // loop.
                    cursor.close();
                }
            }
            // Exactly one list is emitted, even when it is empty.
            subscriber.onNext(list);
            subscriber.onCompleted();
        });
    }

    /**
     * Shows the import dialog before subscribing. The Importer emits a boolean, and true selects
     * the importCompleted message.
     */
    void importFile(Uri path) {
        RxUtil.unsubscribe(mImportSubscription);
        getMvpView().showImportDialog();
        mImportSubscription = new Importer(mContext, dataAdapter)
                .importFromUri(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imported -> runSafelyIfAttached(() -> {
                    getMvpView().showSnackbar(mContext.getString(imported ? R.string.importCompleted :
                            R.string.importFailed));
                }));
    }

    void prepareShare() {
        RxUtil.unsubscribe(mExportSubscription);
        getMvpView().showExportDialog();
        mExportSubscription = new ExportToKml(dataAdapter, mContext)
                .execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> runSafelyIfAttached(() -> {
                    // A null file stands for a failed export. A file is shared under the MIME type
                    // that MimeTypeMap gives for the "zip" extension, whatever the file's own name
                    // is.
                    if (file != null) {
                        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
                        getMvpView().startShare(file, mime, file.getName());
                    } else {
                        getMvpView().showSnackbar(mContext.getString(R.string.exportFailed));
                    }
                }));
    }

    /**
     * Each message that the data layer emits becomes one snackbar. Errors are only logged.
     */
    void addToVisit(ArrayList<String> list) {
        RxUtil.unsubscribe(mAddedSubscription);
        mAddedSubscription = dataAdapter.addTerritoriesToVisited(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> runSafelyIfAttached(() -> getMvpView().showSnackbar(message)),
                        Timber::e);
    }

    /**
     * Cancels only the add-to-visited job and leaves the other jobs running.
     */
    void unsubscribeFromAdded() {
        RxUtil.unsubscribe(mAddedSubscription);
    }
}
