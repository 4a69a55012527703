/*
 * Marks Spain visited, opens its detail from the main screen's info list, and works through the
 * detail's rows: the category popup, the region map and the web search. The row meanings come from
 * the test's own clicks, with the category at position 1, the map at 3 and the search at 0.
 */
package com.bravorio.markotravel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.ui.main.MainActivity;

import org.junit.Test;

import java.util.List;

public class LandDetailTest extends AppTest {

    /** The land detail shows its rows, changes the category, opens the region map and
     * searches the web for the land. */
    @Test
    public void landDetailShowsRowsChangesCategoryAndOpensMapAndSearch() throws Exception {
        // The first launch sets up the app's data before the visit is written; the second launch
        // shows it.
        Screens.idleUntilMainScreen(Screens.launch());
        Screens.visit("ES");
        Activity world = Screens.launch();
        Screens.idleUntilMainScreen(world);
        RecyclerView info = world.findViewById(R.id.lands_info_recyclerview);
        // The one info row is the visited land, and drawing lays it out so its holder exists.
        Screens.idleUntil(() -> Screens.rows(info) == 1);
        Screens.drawn(info);
        info.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail screen is started from the intent that the click recorded.
        DetailLandActivity detail = Screens.start(shadowOf(world).getNextStartedActivity());

        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        Screens.idleUntil(() -> Screens.rows(rows) == 5);
        Screens.drawn(rows);
        assertTrue(Screens.texts(rows).containsAll(List.of("Spain", "Visited", "Extra", "Europe")));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.idleUntil(() -> shadowOf(detail.getApplication()).getLatestPopupWindow() != null);
        Screens.pickFromPopup("Lived in");
        // Drawing on each poll rebinds the rows, so the new category's title can appear.
        Screens.idleUntil(() -> {
            Screens.drawn(rows);
            return Screens.texts(rows).contains("Lived in");
        });

        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The map opens as another main screen, with the land's area title passed as an extra.
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Spain", map.getStringExtra("area_title"));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The search is an ACTION_VIEW whose URI carries the land's title as the search query
        // parameter.
        Intent search = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("Spain", search.getData().getQueryParameter("search"));
    }
}
