package com.bravorio.markotravel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.ui.detailShort.DetailFragment;
import com.bravorio.markotravel.view.svg.SVGInteractiveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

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
}
