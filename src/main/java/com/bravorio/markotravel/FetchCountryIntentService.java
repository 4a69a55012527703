/*
 * Runs as a foreground IntentService that geocodes a batch of locations on its worker thread.
 * onCreate injects the event bus, builds an English-locale Geocoder, subscribes to stop events and
 * posts the notification before any intent is handled, and onDestroy undoes the subscription and
 * the foreground state. The stop subscriber and the loop share the volatile mStopped flag. The
 * loop reads it before each location and again before sending the final list. The caller must put
 * a ResultReceiver under RECEIVER and a Location list under LOCATION_DATA_EXTRA.
 */
package com.bravorio.markotravel;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import androidx.core.app.NotificationCompat;

import com.bravorio.markotravel.data.event.StopFetchServiceEvent;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import timber.log.Timber;

/**
 * Turns the given locations into country names with the Geocoder. Progress goes back on the
 * receiver as each location is done, then the distinct names in one last result; a
 * StopFetchServiceEvent ends the work early.
 */
public class FetchCountryIntentService extends IntentService {

    /**
     * Extra keys shared with the caller: RECEIVER and LOCATION_DATA_EXTRA go into the starting
     * intent, and RESULT_DATA_KEY and RESULT_PROGRESS_KEY come back in the result bundles.
     */
    static final String RECEIVER = "ru.ionlabs.markotravel.RECEIVER";
    static final String LOCATION_DATA_EXTRA = "ru.ionlabs.markotravel.LOCATION_DATA_EXTRA";
    static final String RESULT_DATA_KEY = "ru.ionlabs.markotravel.RESULT_DATA_KEY";
    static final String RESULT_PROGRESS_KEY = "ru.ionlabs.markotravel.RESULT_PROGRESS_KEY";
    /**
     * The channel is only registered on Android O and later, where a notification needs one.
     */
    private static final String CHANNEL_ID = "fetch_country";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Filled by the app's Dagger component at the start of onCreate.
     */
    @Inject
    RxEventBus mEventBus;

    private Geocoder mGeocoder;
    private Subscription mStopSubscription;
    /**
     * Written by the stop-event subscriber and read by the loop on the IntentService worker
     * thread, hence volatile; once true it is never reset.
     */
    private volatile boolean mStopped;

    public FetchCountryIntentService() {
        super("FetchCountryIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MarkotravelApp) getApplication()).getComponent().inject(this);
        // Locale.ENGLISH makes getCountryName return English names, so the duplicate check
        // compares names in one language.
        mGeocoder = new Geocoder(this, Locale.ENGLISH);
        // Raising the flag ends the loop before the next location and suppresses the final list;
        // stopSelf then asks the service to end.
        mStopSubscription = mEventBus.filteredObservable(StopFetchServiceEvent.class).subscribe(event -> {
            mStopped = true;
            stopSelf();
        });
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_world)
                .setContentTitle(getString(R.string.import_from_photos))
                .build();
        // Puts the service in the foreground with the notification built above before
        // onHandleIntent runs.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        // Drops the stop subscription so the bus no longer reaches this service;
        // stopForeground(true) also removes the notification.
        RxUtil.unsubscribe(mStopSubscription);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one missing the receiver or the location list, returns without sending
        // anything.
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        List<Location> locations = intent.getParcelableArrayListExtra(LOCATION_DATA_EXTRA);
        if (receiver == null || locations == null) {
            return;
        }
        // Country names in first-seen order, without repeats.
        ArrayList<String> countries = new ArrayList<>();
        for (int i = 0; i < locations.size() && !mStopped; i++) {
            Location location = locations.get(i);
            try {
                // Asks for at most one address and uses only its country name.
                List<Address> addresses = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    String country = addresses.get(0).getCountryName();
                    if (country != null && !countries.contains(country)) {
                        countries.add(country);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // A failed lookup (an I/O error, or a latitude or longitude out of range) is
                // logged and skipped, and progress is still reported for that location.
                Timber.e(e);
            }
            Bundle progress = new Bundle();
            // Percent done, rounded down by integer division: with 3 locations it reports 33, 66,
            // then 100. The divisor cannot be zero because the loop body only runs when the list
            // has elements.
            progress.putInt(RESULT_PROGRESS_KEY, (i + 1) * 100 / locations.size());
            // Progress and final result both use result code 0; the receiver tells them apart by
            // the key in the bundle.
            receiver.send(0, progress);
        }
        // A stop at any moment before this check suppresses the final list, even when every
        // location was processed.
        if (!mStopped) {
            Bundle result = new Bundle();
            result.putStringArrayList(RESULT_DATA_KEY, countries);
            receiver.send(0, result);
        }
    }
}
