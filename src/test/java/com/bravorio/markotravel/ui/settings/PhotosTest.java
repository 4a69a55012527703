/*
 * Tests the photo import in the settings. A small JPEG with EXIF GPS tags is written, and Photos
 * is registered under the media store authority so the import's query returns that file's path.
 * The test grants read permission, taps settings row 3 and confirms the dialog. The import then
 * starts a service whose intent carries the photo's Location. The test passes that intent to
 * FetchCountryService.handle with chosen addresses, then checks the snackbar, the visited titles
 * and that the loading dialog is gone.
 */
package com.bravorio.markotravel.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.FetchCountryService;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

public class PhotosTest extends AppTest {

    /**
     * Photos reads this at query time, so importPhoto sets it before the import runs.
     */
    static File photo;

    /** The media store with the one photo that the test took. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and order. Every query returns one row whose DATA
         * column holds the photo's path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{photo.getAbsolutePath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Starts the photo import from the settings and returns the service it sends the photo's
     * position to. */
    static Intent importPhoto(SettingsActivity settings) throws Exception {
        photo = new File(settings.getCacheDir(), "madrid.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 bitmap saved as JPEG at quality 90 gives ExifInterface a real JPEG file to
            // write tags into.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // EXIF stores degrees, minutes and seconds as rationals: 40/1, 25/1, 0/1 north is 40 +
        // 25/60 = 40.4167. The longitude is 3 degrees 42 minutes west.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "40/1,25/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "3/1,42/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
        exif.saveAttributes();
        // Queries to MediaStore.AUTHORITY now reach Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // Row 3 of the settings starts the import, and the dialog's positive button confirms it.
        SettingsTest.clickRow(settings.findViewById(R.id.rvSettings), 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric only records started services, so this waits for the record and then takes
        // it.
        Screens.idleUntil(() -> shadowOf(settings.getApplication()).peekNextStartedService() != null);
        return shadowOf(settings.getApplication()).getNextStartedService();
    }

    /** A photo's GPS position is geocoded and its country marked visited. */
    @Test
    public void photoLocationsMarkTheirCountries() throws Exception {
        SettingsActivity settings = SettingsTest.settings(SettingsTest.main());
        Intent service = importPhoto(settings);
        Location location = service.<Location>getParcelableArrayListExtra(
                "ru.ionlabs.markotravel.LOCATION_DATA_EXTRA").get(0);
        // The latitude read from the EXIF tags is 40.4167, within 0.001.
        assertEquals(40.4167, location.getLatitude(), 0.001);

        Address spain = new Address(Locale.US);
        spain.setCountryName("Spain");
        FetchCountryService.handle(service, List.of(spain));
        // The snackbar text is the "added" string followed by the country name and a full stop.
        assertEquals(settings.getString(R.string.added) + "Spain.", SettingsDataTest.snackbar(settings));
        assertEquals(List.of("Spain"), Screens.visitedTitles());
        // The loading dialog went with the snackbar.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A photo taken where no country is found closes the dialog with that message. */
    @Test
    public void photoWithNoCountryEndsTheImport() throws Exception {
        SettingsActivity settings = SettingsTest.settings(SettingsTest.main());
        // An empty address list means no country was found for the photo's position.
        FetchCountryService.handle(importPhoto(settings), List.of());
        assertEquals(settings.getString(R.string.no_added), SettingsDataTest.snackbar(settings));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
