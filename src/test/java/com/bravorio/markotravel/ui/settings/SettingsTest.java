/*
 * Tests the settings list and the two screens it opens from rows 0 and 1, and holds the helpers
 * that the data tests reuse. main launches the app and waits for its main screen. settings opens
 * the settings through the main menu and waits for the list. clickRow taps a row by adapter
 * position and idles the main looper. The tests then check texts in the lists, stored preferences
 * and the intents Robolectric records.
 */
package com.bravorio.markotravel.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.domain.entity.ListOfCountries;
import com.bravorio.markotravel.ui.main.MainActivity;
import com.bravorio.markotravel.ui.main.MapTest;
import com.bravorio.markotravel.ui.settings.maps.MapsActivity;

import org.junit.Test;

import java.util.List;

public class SettingsTest extends AppTest {

    /** Opens the settings from the main screen's menu, as the user does. */
    static SettingsActivity settings(Activity main) throws Exception {
        // Robolectric only records the intent started by the menu click, so Screens.start has to
        // launch it before the settings activity exists.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Screens.start(shadowOf(main).getNextStartedActivity());
        RecyclerView rows = settings.findViewById(R.id.rvSettings);
        // Every row position used by the callers of clickRow assumes this list of seven rows.
        Screens.idleUntil(() -> Screens.rows(rows) == 7);
        Screens.drawn(rows);
        return settings;
    }

    static Activity main() throws Exception {
        Activity main = Screens.launch();
        Screens.idleUntilMainScreen(main);
        return main;
    }

    static void clickRow(RecyclerView rows, int position) {
        Screens.drawn(rows);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so drawn
        // runs first and the row must fall on screen.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings list shows its seven rows with the maps count and the active list. */
    @Test
    public void settingsListShowsMapsCountAndActiveList() throws Exception {
        SettingsActivity settings = settings(main());
        List<String> texts = Screens.texts(settings.findViewById(R.id.rvSettings));
        // The maps row shows 2, one for each single map listed on the maps screen.
        assertTrue(texts.toString(), texts.contains("2"));
        assertTrue(texts.toString(), texts.contains(settings.getString(R.string.un_member_states)));
    }

    /** The maps screen lists the bundled maps under the all-maps row, unbought; a price
     * starts a purchase that fails here, a title opens the map. */
    @Test
    public void mapsScreenListsMapsAndOpensOne() throws Exception {
        SettingsActivity settings = settings(main());
        clickRow(settings.findViewById(R.id.rvSettings), 0);
        MapsActivity maps = Screens.start(shadowOf(settings).getNextStartedActivity());
        RecyclerView list = maps.findViewById(R.id.maps_recyclerView);
        // The three rows are the all-maps row and the two bundled maps, so position 1 is the first
        // single map, Spain.
        Screens.idleUntil(() -> Screens.rows(list) == 3);
        Screens.drawn(list);
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Spain", "Turkey", maps.getString(R.string.buy))));
        View price = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.map_price);
        price.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The purchase started by the price does not complete in this test, so spain must stay
        // without premium.
        assertTrue(!DIAdapter.INSTANCE.getPreferences().isPremium("spain"));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.map_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the title starts the main screen with the map's title in the area_title extra.
        Intent open = shadowOf(maps).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Spain", open.getStringExtra("area_title"));
    }

    /** The lists of countries show their counts; a choice is stored and the map follows. */
    @Test
    public void listOfCountriesIsChosenAndTheMapFollows() throws Exception {
        Activity main = main();
        SettingsActivity settings = settings(main);
        clickRow(settings.findViewById(R.id.rvSettings), 1);
        RecyclerView lists = settings.findViewById(R.id.recycler_view);
        Screens.idleUntil(() -> Screens.rows(lists) == ListOfCountries.values().length);
        Screens.drawn(lists);
        // The expected text is built from the resource string, so the check holds in any language
        // of the resources.
        assertTrue(Screens.texts(lists).contains(settings.getString(R.string.travelers_club_desc, "9")));
        // positionOf turns the list's code into its row, so the test does not depend on the order
        // of ListOfCountries.
        clickRow(lists, ListOfCountries.Companion.positionOf(ListOfCountries.TRAVELERS_CLUB_TERRITORIES.getCode()));
        assertEquals(ListOfCountries.TRAVELERS_CLUB_TERRITORIES, DIAdapter.INSTANCE.getPreferences().getListOfCountries());
        // The world map now has the club's territories (Corsica at column 1, row 0).
        shadowOf(Looper.getMainLooper()).idle();
        MapTest.detailAfterTap((FragmentActivity) main, 1, 0, "Corsica");
    }
}
