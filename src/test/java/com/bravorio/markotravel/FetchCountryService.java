package com.bravorio.markotravel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

/** Runs FetchCountryIntentService's work for one intent, as its worker thread would. */
public final class FetchCountryService {

    private FetchCountryService() {
    }

    /** The service's geocoder answers every location with these addresses. */
    public static void handle(Intent intent, List<Address> addresses) throws ReflectiveOperationException {
        FetchCountryIntentService service = Robolectric.buildService(FetchCountryIntentService.class, intent).create().get();
        Field geocoder = FetchCountryIntentService.class.getDeclaredField("mGeocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(service)).setFromLocation(addresses);
        service.onHandleIntent(intent);
    }
}
