/*
 * Tests the rendering settings reached from settings row 2. rendering opens that screen and waits
 * for its five rows. saveRed sets the open colour dialog's sliders to pure red and saves. The
 * tests then check the stored preference or the category rows read through DataAdapter, and the
 * land colour test also counts red pixels on the main screen's map.
 */
package com.bravorio.markotravel.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.ui.main.MainScreenTest;
import com.bravorio.markotravel.ui.settings.rendering.RenderingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RenderingTest extends AppTest {

    /**
     * Opens the rendering screen from settings row 2, waits for its five rows and draws them, so
     * positions 0 and 4 have view holders.
     */
    static RenderingActivity rendering(Activity main) throws Exception {
        SettingsActivity settings = SettingsTest.settings(main);
        SettingsTest.clickRow(settings.findViewById(R.id.rvSettings), 2);
        RenderingActivity rendering = Screens.start(shadowOf(settings).getNextStartedActivity());
        RecyclerView rows = rendering.findViewById(R.id.recycler_view);
        Screens.idleUntil(() -> Screens.rows(rows) == 5);
        Screens.drawn(rows);
        return rendering;
    }

    /** Picks a pure red in the open colour dialog and saves it. */
    static void saveRed() {
        // Red at 255 with green and blue at 0 must store Color.RED. Idling lets the save run
        // before anyone checks it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.red_seekbar)).setProgress(255);
        ((SeekBar) dialog.findViewById(R.id.green_seekbar)).setProgress(0);
        ((SeekBar) dialog.findViewById(R.id.blue_seekbar)).setProgress(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The land colour and the border thickness are stored and the map follows. */
    @Test
    public void landColourAndBorderThicknessAreStoredAndDrawn() throws Exception {
        Activity main = SettingsTest.main();
        RenderingActivity rendering = rendering(main);
        RecyclerView rows = rendering.findViewById(R.id.recycler_view);
        SettingsTest.clickRow(rows, 0);
        saveRed();
        assertEquals(Color.RED, DIAdapter.INSTANCE.getPreferences().getLandColor());
        // More than 30 percent of the map's pixels must now be red, so the lands are redrawn in
        // the new colour.
        assertTrue(MainScreenTest.share(Screens.drawn(main.findViewById(R.id.map_interactive_view)), Color.RED) > 0.3);

        // Row 4 holds the border thickness slider.
        SeekBar thickness = rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.seek_bar);
        thickness.setProgress(30);
        // The test calls the slider's stop-tracking hook, as a finished drag would, after which 30
        // is stored as the thickness.
        shadowOf(thickness).getOnSeekBarChangeListener().onStopTrackingTouch(thickness);
        assertEquals(30, DIAdapter.INSTANCE.getPreferences().getBorderThickness());
    }

    /** A category's colour is changed from the rendering screen. */
    @Test
    public void categoryColourIsChanged() throws Exception {
        RenderingActivity rendering = rendering(SettingsTest.main());
        // Row 2 replaces the rows in the same recycler view with the seven category rows.
        SettingsTest.clickRow(rendering.findViewById(R.id.recycler_view), 2);
        RecyclerView categories = rendering.findViewById(R.id.recycler_view);
        Screens.idleUntil(() -> Screens.rows(categories) == 7);
        SettingsTest.clickRow(categories, 0);
        // The colour dialog opens asynchronously, and saveRed needs it to be the latest dialog.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        saveRed();
        Screens.idleUntil(() -> red(categories));
    }

    /**
     * Reads every category off the main thread through DataAdapter and reports whether any has
     * Color.RED. A failure in that read becomes an AssertionError, so the polling stops instead of
     * hiding it.
     */
    static boolean red(RecyclerView categories) {
        try {
            return Screens.inBackground(() -> {
                for (Category category : new DataAdapter().getCategories().toBlocking().first()) {
                    if (category.getColor() == Color.RED) {
                        return true;
                    }
                }
                return false;
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
