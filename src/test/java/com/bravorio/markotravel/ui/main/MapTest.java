/*
 * Tests of the interactive SVG map: taps on the world map, path parsing and hit-testing, and
 * bought or locked country maps. Screens.tapMap taps a cell of the real map, and the short detail
 * then appears as a fragment tagged "DialogFragment". detailAfterTap waits until that fragment
 * shows the expected title. map builds a standalone SVGInteractiveView of a given size, loads an
 * SVG string through its private loader, and records every tapped path id in the caller's list.
 * The premium flag in the preferences decides whether Spain's map shows its lands or an alert
 * leading to the maps store.
 */
package com.bravorio.markotravel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.ui.detailShort.DetailFragment;
import com.bravorio.markotravel.ui.settings.maps.MapsActivity;
import com.bravorio.markotravel.view.svg.SVGInteractiveView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MapTest extends AppTest {

    /**
     * ARGB value compared pixel for pixel by MainScreenTest.share, so only pixels painted in
     * exactly this colour count.
     */
    static final int EUROPE = 0xff3373cc;

    private static FragmentActivity world() throws Exception {
        Activity activity = Screens.launch();
        Screens.idleUntilMainScreen(activity);
        return (FragmentActivity) activity;
    }

    /** A tap on France shows the short detail with its title and category. */
    @Test
    public void tapOnTheMapShowsTheShortDetail() throws Exception {
        FragmentActivity activity = world();
        // Cell (0, 0) of the world map falls on France, as the title check below requires.
        Screens.tapMap(activity.findViewById(R.id.map_interactive_view), 0, 0);
        DetailFragment detail = (DetailFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        assertNotNull(detail);
        Screens.idleUntil(() -> "France".contentEquals(((TextView) detail.getView().findViewById(R.id.land_title)).getText()));
        // An untouched land starts in the "Not visited" category.
        assertEquals("Not visited", ((TextView) detail.getView().findViewById(R.id.category)).getText().toString());
    }

    /** The short detail's popup puts France into a category; map and info list follow. */
    @Test
    public void categoryFromTheShortDetailRecoloursTheMapAndCounts() throws Exception {
        FragmentActivity activity = world();
        SVGInteractiveView map = activity.findViewById(R.id.map_interactive_view);
        Screens.tapMap(map, 0, 0);
        DetailFragment detail = (DetailFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        Screens.idleUntil(() -> "France".contentEquals(((TextView) detail.getView().findViewById(R.id.land_title)).getText()));
        detail.getView().findViewById(R.id.category).performClick();
        // The category click opens a popup window asynchronously. Screens.pickFromPopup needs it
        // to exist first.
        Screens.idleUntil(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        Screens.pickFromPopup("Lived in");
        TextView category = detail.getView().findViewById(R.id.category);
        Screens.idleUntil(() -> "Lived in".contentEquals(category.getText()));

        RecyclerView info = activity.findViewById(R.id.lands_info_recyclerview);
        // France is now the only visited land, so the info list holds exactly one row.
        Screens.idleUntil(() -> Screens.rows(info) == 1);
        assertTrue(Screens.texts(info).contains("France"));
        // Grouped by region, a visited territory takes its region's colour (Europe's here).
        Screens.idleUntil(() -> MainScreenTest.share(Screens.drawn(map), EUROPE) > 0.01);
    }

    /** On a map of 300 paths, a tap past path 255 names that path, and a tap on water none. */
    @Test
    public void tapPastPath255NamesThatPathAndWaterNone() throws Exception {
        // Builds 300 paths that are full-height strips 2 units wide: path i covers x from 2i to 2i
        // + 2, so P299 covers 598 to 600, the right edge of the 600-unit viewBox.
        StringBuilder svg = new StringBuilder("<svg width=\"600\" height=\"20\" viewBox=\"0 0 600 20\">");
        for (int i = 0; i < 300; i++) {
            svg.append(String.format("<path id=\"P%d\" d=\"M%d,0L%d,0L%d,20L%d,20Z\"/>", i, 2 * i, 2 * i + 2, 2 * i + 2, 2 * i));
        }
        List<String> taps = new ArrayList<>();
        SVGInteractiveView map = map(svg + "</svg>", 600, 400, taps);
        // The tap at x 599 falls in the last strip, P299. The tap at (300, 20) is expected to hit
        // no path and must add nothing.
        Screens.tap(map, 599, 200);
        Screens.tap(map, 300, 20);
        // Exactly one id is recorded, which also checks that the second tap produced no callback.
        assertEquals(List.of("P299"), taps);
    }

    /** Path data that ends without a close, closes relative subpaths, or has a minus after a
     * comma: each shape is drawn whole where its data puts it, so a tap there names it. */
    @Test
    public void pathDataFormsDrawTheirWholeShapes() throws Exception {
        List<String> taps = new ArrayList<>();
        // Q has no closing Z and spans 10 to 40 on both axes. In R, each z returns to its
        // subpath's start (50,10), so m0,20 starts the second triangle at (50,30), which contains
        // (58,33). N starts at (10,90) with l0,-30 and forms the square 10 to 40 by 60 to 90,
        // which contains (25,75). The view is 100 by 100, the same as the viewBox.
        SVGInteractiveView map = map("<svg width=\"100\" height=\"100\" viewBox=\"0 0 100 100\">"
                + "<path id=\"Q\" d=\"M10,10L40,10L40,40L10,40\"/>"
                + "<path id=\"R\" d=\"M50,10l10,0l0,10zm0,20l10,0l0,10z\"/>"
                + "<path id=\"N\" d=\"M10,90l0,-30l30,0l0,30z\"/></svg>", 100, 100, taps);
        Screens.tap(map, 15, 35);
        Screens.tap(map, 58, 33);
        Screens.tap(map, 25, 75);
        assertEquals(List.of("Q", "R", "N"), taps);
    }

    /**
     * Measures the view with EXACTLY specs and lays it out at the given size, then loads the SVG
     * bytes as UTF-8 through the private loadResource, found by reflection. It registers the
     * list's add method as the tap listener and draws once before returning.
     */
    static SVGInteractiveView map(String svg, int width, int height, List<String> taps) throws Exception {
        SVGInteractiveView map = new SVGInteractiveView(Screens.context(), null);
        map.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, width, height);
        Method load = SVGInteractiveView.class.getDeclaredMethod("loadResource", InputStream.class);
        load.setAccessible(true);
        load.invoke(map, new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)));
        map.setOnInteractiveClickListener(taps::add);
        Screens.drawn(map);
        return map;
    }

    /**
     * Taps a cell of the activity's map and waits until the short detail shows the expected title.
     * A tap that lands on another land therefore never satisfies the wait.
     */
    public static DetailFragment detailAfterTap(FragmentActivity activity, int column, int row, String title) {
        Screens.tapMap(activity.findViewById(R.id.map_interactive_view), column, row);
        DetailFragment detail = (DetailFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        Screens.idleUntil(() -> title.contentEquals(((TextView) detail.getView().findViewById(R.id.land_title)).getText()));
        return detail;
    }

    /** Opens Spain's map the way the short detail's map icon does. */
    static FragmentActivity spain(FragmentActivity world) throws Exception {
        // Cell (1, 0) of the world map is Spain. The map icon in its short detail starts the
        // country map with area_title set to "Spain".
        DetailFragment detail = detailAfterTap(world, 1, 0, "Spain");
        detail.getView().findViewById(R.id.info_imageview).performClick();
        Intent intent = shadowOf(world).getNextStartedActivity();
        assertEquals("Spain", intent.getStringExtra("area_title"));
        // The recorded intent is launched as a new activity, which must itself reach the main
        // screen.
        FragmentActivity spain = Screens.<FragmentActivity>start(intent);
        Screens.idleUntilMainScreen(spain);
        return spain;
    }

    /** A bought country map opens with its regions, and back returns to the world. */
    @Test
    public void countryMapOpensAndBackReturnsToTheWorld() throws Exception {
        FragmentActivity world = world();
        // Spain's map is marked bought before it is opened, so taps on it show its lands.
        DIAdapter.INSTANCE.getPreferences().setPremium(true, "spain");
        FragmentActivity spain = spain(world);
        assertEquals("Spain", ((MainActivity) spain).getSupportActionBar().getTitle().toString());
        detailAfterTap(spain, 0, 0, "Seville");
        // Back finishes the country map's activity, leaving the world activity below it.
        spain.onBackPressed();
        assertTrue(spain.isFinishing());
    }

    /** An unbought country map offers the maps store instead of its lands. */
    @Test
    public void lockedCountryMapOpensTheStore() throws Exception {
        // No premium flag is set here, so Spain's map is locked.
        FragmentActivity spain = spain(world());
        Screens.tapMap(spain.findViewById(R.id.map_interactive_view), 0, 0);
        // A locked map shows no short detail, only the buy alert.
        assertNull(spain.getSupportFragmentManager().findFragmentByTag("DialogFragment"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(spain.getString(R.string.buy_message), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(spain).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), store.getComponent().getClassName());
        // The store is told which map to offer through EXTRA_MAP_TO_BUY.
        assertEquals("Spain", store.getStringExtra(MapsActivity.EXTRA_MAP_TO_BUY));
    }
}
