package com.bravorio.markotravel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.domain.entity.ListOfCountries;

import org.junit.Test;

import rx.schedulers.Schedulers;

import java.util.HashMap;

public class MainScreenTest extends AppTest {

    /** The first start prepares the database from the bundled world and draws its map. */
    @Test
    public void firstStartPreparesTheWorldAndDrawsItsMap() throws Exception {
        Activity activity = Screens.launch();
        Screens.idleUntilMainScreen(activity);

        assertTrue(DIAdapter.INSTANCE.getPreferences().isDataBasePrepared());
        HashMap<ListOfCountries, Integer> counts = new DataAdapter().getCounts()
                .subscribeOn(Schedulers.io()).toBlocking().first();
        // FR, ES, GB, TR, JP and DO are the bundled UN members; the club worlds have 9 and 6.
        assertEquals(6, (int) counts.get(ListOfCountries.MEMBER_UN));
        assertEquals(9, (int) counts.get(ListOfCountries.TRAVELERS_CLUB_TERRITORIES));
        assertEquals(6, (int) counts.get(ListOfCountries.DANISH_CLUB_TERRITORIES));

        // Every territory of the map is drawn in the land colour.
        assertTrue(share(Screens.drawn(activity.findViewById(R.id.map_interactive_view)), Color.parseColor("#CCCCCC")) > 0.3);
    }

    /** The part of the picture painted in the colour. */
    public static double share(Bitmap bitmap, int color) {
        int hits = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    hits++;
                }
            }
        }
        return hits / (double) (bitmap.getWidth() * bitmap.getHeight());
    }
}
