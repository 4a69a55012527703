/*
 * Drives the settings screen's data rows under Robolectric: the language dialog, the feedback
 * mail, and export and import of visits. Each test opens the main screen, then the settings
 * through SettingsTest.settings, and clicks a row by its adapter position (4 language, 5 feedback,
 * 6 data). The helpers here read stored visits and categories through a new DataAdapter inside
 * Screens.inBackground. importFile and snackbar are shared steps: the first pushes a file through
 * the import chooser, the second reads the message the import leaves.
 */
package com.bravorio.markotravel.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.model.land.LandForChange;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.domain.entity.VisitedTerritories;
import com.bravorio.markotravel.domain.entity.world.Territory;
import com.bravorio.markotravel.domain.main.MapZoomLevel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class SettingsDataTest extends AppTest {

    /**
     * The language dialog is looked up in this fragment's child fragment manager, and the snackbar
     * is found from this fragment's root view, so both rely on this lookup by container id.
     */
    static SettingsFragment fragment(SettingsActivity settings) {
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A chosen language is stored, the titles are relocalised and the screens follow. */
    @Test
    public void languageRelocalisesTitlesAndScreens() throws Exception {
        Activity main = SettingsTest.main();
        // Spain is visited first so that visitedTitle has a territory whose localized title can
        // follow each language change.
        Screens.visit("ES");
        SettingsActivity settings = SettingsTest.settings(main);
        SettingsTest.clickRow(settings.findViewById(R.id.rvSettings), 4);
        DialogFragment dialog = (DialogFragment)
                fragment(settings).getChildFragmentManager().findFragmentByTag("LanguageDialogFragment");
        RecyclerView languages = dialog.getDialog().findViewById(R.id.recycler_view);
        // The language list is waited on until all 15 rows exist, because choose only sees rows
        // that are already laid out.
        Screens.idleUntil(() -> Screens.rows(languages) == 15);
        choose(languages, "Español");
        // The stored language code is waited on first, and only then the territory title in the
        // data, which must read the Spanish name before the next step starts.
        Screens.idleUntil(() -> "es".equals(DIAdapter.INSTANCE.getPreferences().getLanguage()));
        Screens.idleUntil(() -> visitedTitle().equals("España"));
        // Relocalising again from Spanish finds the same keys.
        SettingsActivity again = SettingsTest.settings(main);
        SettingsTest.clickRow(again.findViewById(R.id.rvSettings), 4);
        dialog = (DialogFragment)
                fragment(again).getChildFragmentManager().findFragmentByTag("LanguageDialogFragment");
        RecyclerView second = dialog.getDialog().findViewById(R.id.recycler_view);
        Screens.idleUntil(() -> Screens.rows(second) == 15);
        choose(second, "Deutsch");
        Screens.idleUntil(() -> visitedTitle().equals("Spanien"));
        // Categories are relocalised as well, so the German title of one category is checked
        // besides the territory title.
        assertTrue(categories().stream().anyMatch(c -> c.getLocalizedTitle().equals("Besucht")));
    }

    /**
     * Scans only the children currently laid out (getChildCount), so the wanted row must be on
     * screen. It clicks the first child whose texts contain the title and idles the main looper so
     * the click's work runs. If no child matches, it fails and lists every text it saw.
     */
    static void choose(RecyclerView list, String title) {
        Screens.drawn(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No " + title + " in " + Screens.texts(list));
    }

    /**
     * Returns the localized title of the first territory in the first visited group, read off the
     * main thread. With nothing visited, get() on the empty Optional throws, and that failure,
     * like any other, is rethrown as an AssertionError so lambdas can call this without declaring
     * exceptions.
     */
    static String visitedTitle() {
        try {
            return Screens.inBackground(() -> new DataAdapter().getVisitedTerritories().stream()
                    .flatMap(v -> v.getTerritories().stream()).findFirst().get().getLocalizedTitle());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Blocks on the first emission of the categories observable, so callers get a plain list.
     */
    static List<Category> categories() throws Exception {
        return Screens.inBackground(() -> new DataAdapter().getCategories().toBlocking().first());
    }

    /** Feedback opens the e-mail chooser with the version in the subject. */
    @Test
    public void feedbackOpensTheMailChooser() throws Exception {
        SettingsActivity settings = SettingsTest.settings(SettingsTest.main());
        // clickRow already idles the looper, so the started chooser can be read straight away.
        SettingsTest.clickRow(settings.findViewById(R.id.rvSettings), 5);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as EXTRA_INTENT, so its action and subject
        // are checked on that inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Mark O'Travel 1.1.2", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The export is shared as a zip, and importing it restores the visits and
     * keeps the category colours. */
    @Test
    public void exportThenImportRestoresTheVisits() throws Exception {
        Activity main = SettingsTest.main();
        Screens.visit("ES");
        // Japan is moved into the lived_in category, so the export holds more than one category,
        // and the import can be checked against this category's id and colour.
        Category livedIn = categories().stream().filter(c -> c.getCode().equals("lived_in")).findFirst().get();
        Screens.inBackground(() -> {
            new DataAdapter().updateCategoryFor("JP", livedIn.getId());
            return null;
        });
        SettingsActivity settings = SettingsTest.settings(main);
        SettingsTest.clickRow(settings.findViewById(R.id.rvSettings), 6);
        AlertDialog data = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 6 opens a list dialog where item 0 exports and item 1 imports, as importFile uses
        // it.
        shadowOf(data.getListView()).performItemClick(0);
        // The export finishes after the click returns, so the test waits until a started activity
        // is recorded before taking it.
        Screens.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/zip", share.getType());
        // Only the last path segment of the shared Uri is kept and resolved in the cache
        // directory, which is where the zip is expected.
        File zip = new File(settings.getCacheDir(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertTrue(zip.exists());

        // Forget the visits, as unticking them does, then import the file.
        Screens.inBackground(() -> {
            DataAdapter adapter = new DataAdapter();
            for (VisitedTerritories visited : adapter.getVisitedTerritories()) {
                for (Territory territory : visited.getTerritories()) {
                    // Each territory is set to category 0 and each update is awaited with
                    // toBlocking, so all visits are gone before visitedTitles is checked.
                    adapter.updateCategories(MapZoomLevel.WORLD, null,
                            LandForChange.create(territory.getId(), territory.getTitle(), 0, false), 0)
                            .toBlocking().first();
                }
            }
            return null;
        });
        assertTrue(Screens.visitedTitles().isEmpty());
        importFile(settings, Uri.fromFile(zip));
        assertEquals(settings.getString(R.string.importCompleted), snackbar(settings));
        // Spain was visited directly and Japan only through its category, and both must come back
        // from the zip.
        assertTrue(Screens.visitedTitles().containsAll(List.of("Spain", "Japan")));
        // The colour is compared with the category read before the export, so an import that left
        // the category with another colour fails here.
        assertTrue(categories().stream().anyMatch(c -> c.getId() == livedIn.getId() && c.getColor() == livedIn.getColor()));
    }

    /**
     * Picks the import item of the data dialog, answers the started chooser with RESULT_OK and the
     * file's Uri as data, then idles the looper so the import runs. Callers read the outcome
     * through snackbar.
     */
    static void importFile(SettingsActivity settings, Uri uri) {
        SettingsTest.clickRow(settings.findViewById(R.id.rvSettings), 6);
        AlertDialog data = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(data.getListView()).performItemClick(1);
        // getNextStartedActivityForResult consumes the recorded request, and receiveResult needs
        // that same intent to route the result back to the activity.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until a snackbar text view appears anywhere under the window's root, then returns its
     * text. The cast means it only works for a SettingsActivity.
     */
    static String snackbar(FragmentActivity activity) {
        View container = fragment((SettingsActivity) activity).getView();
        Screens.idleUntil(() -> container.getRootView()
                .findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) container.getRootView()
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /** The old JSON format is imported; a file that is neither fails. */
    @Test
    public void jsonImportsAndOtherFilesFail() throws Exception {
        SettingsActivity settings = SettingsTest.settings(SettingsTest.main());
        File json = new File(settings.getCacheDir(), "old.json");
        try (FileOutputStream out = new FileOutputStream(json)) {
            // The JSON names the category lived_in and TR, and the assertion below expects that
            // entry to come back as Turkey.
            out.write("{\"l\":[{\"v\":\"lived_in\",\"c\":\"TR\"}]}".getBytes(StandardCharsets.UTF_8));
        }
        importFile(settings, Uri.fromFile(json));
        assertEquals(settings.getString(R.string.importCompleted), snackbar(settings));
        // The list is compared whole, so the import must yield this single territory and nothing
        // else.
        assertEquals(List.of("Turkey"), Screens.visitedTitles());

        File text = new File(settings.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("just words".getBytes(StandardCharsets.UTF_8));
        }
        // A new settings activity is opened for the second import, so the snackbar that is read
        // belongs to this attempt and not to the earlier success.
        SettingsActivity again = SettingsTest.settings(SettingsTest.main());
        importFile(again, Uri.fromFile(text));
        assertEquals(again.getString(R.string.importFailed), snackbar(again));
    }
}
