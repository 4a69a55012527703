package com.bravorio.markotravel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.ui.detailShort.DetailFragment;
import com.bravorio.markotravel.view.svg.SVGInteractiveView;

import org.junit.Test;

public class MainJobsTest extends AppTest {

    static final int EUROPE = 0xff3372cc;

    private static FragmentActivity world() throws Exception {
        Activity activity = Screens.launch();
        Screens.idleUntilMainScreen(activity);
        return (FragmentActivity) activity;
    }

    /** Job 3: a tap on France shows the short detail with its title and category. */
    @Test
    public void tapOnTheMapShowsTheShortDetail() throws Exception {
        FragmentActivity activity = world();
        Screens.tapMap(activity.findViewById(R.id.map_interactive_view), 0, 0);
        DetailFragment detail = (DetailFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        assertNotNull(detail);
        Screens.idleUntil(() -> "France".contentEquals(((TextView) detail.getView().findViewById(R.id.land_title)).getText()));
        assertEquals("Not visited", ((TextView) detail.getView().findViewById(R.id.category)).getText().toString());
    }

    /** Job 4: the short detail's popup puts France into a category; map and info list follow. */
    @Test
    public void categoryFromTheShortDetailRecoloursTheMapAndCounts() throws Exception {
        FragmentActivity activity = world();
        SVGInteractiveView map = activity.findViewById(R.id.map_interactive_view);
        Screens.tapMap(map, 0, 0);
        DetailFragment detail = (DetailFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        Screens.idleUntil(() -> "France".contentEquals(((TextView) detail.getView().findViewById(R.id.land_title)).getText()));
        detail.getView().findViewById(R.id.category).performClick();
        Screens.idleUntil(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        Screens.pickFromPopup("Lived in");
        TextView category = detail.getView().findViewById(R.id.category);
        Screens.idleUntil(() -> "Lived in".contentEquals(category.getText()));

        RecyclerView info = activity.findViewById(R.id.lands_info_recyclerview);
        Screens.idleUntil(() -> Screens.rows(info) == 1);
        assertTrue(Screens.texts(info).contains("France"));
        // Grouped by region, a visited territory takes its region's colour (Europe's here).
        Screens.idleUntil(() -> MainScreenTest.share(MainScreenTest.draw(map), EUROPE) > 0.01);
    }
}
