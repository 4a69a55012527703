/*
 * Robolectric tests drive the main screen's info list under the map and the screens it opens: the
 * land detail, the land selection, the share chooser and the location snackbar. worldWithVisits
 * marks France and Turkey visited through Screens, then relaunches so the list shows both rows.
 * Each test clicks menu items, views or raw touches, then polls with Screens.idleUntil until the
 * stored preferences or visited titles in DIAdapter show the result. Sub-header titles come from
 * InfoFragment's private decoration, reached by reflection. In one test the Rx IO scheduler is
 * swapped for a TestScheduler so that queued saves run only when the test allows.
 */
package com.bravorio.markotravel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.FetchCountryService;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.domain.main.MapGrouping;
import com.bravorio.markotravel.ui.detail.DetailLandActivity;
import com.bravorio.markotravel.ui.lands.SelectLandsActivity;
import com.bravorio.markotravel.ui.main.info.InfoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The info list under the map and the screens it opens. */
public class InfoListTest extends AppTest {

    /** The world after a first start with France and Turkey visited. */
    static FragmentActivity worldWithVisits() throws Exception {
        // The first launch must reach the main screen before any visit is written, because first
        // start prepares the database the visits go into.
        Screens.idleUntilMainScreen(Screens.launch());
        Screens.visit("FR");
        Screens.visit("TR");
        // A second launch builds a fresh activity whose list reads the visits stored above.
        Activity activity = Screens.launch();
        Screens.idleUntilMainScreen(activity);
        RecyclerView info = activity.findViewById(R.id.lands_info_recyclerview);
        // Rows arrive asynchronously, so this polls until there is one row for each of the two
        // visited lands.
        Screens.idleUntil(() -> Screens.rows(info) == 2);
        return (FragmentActivity) activity;
    }

    /**
     * Screens.drawn lays the list out and draws it, so child views and view holders exist for
     * position lookups and touch events.
     */
    static RecyclerView info(Activity activity) {
        RecyclerView info = activity.findViewById(R.id.lands_info_recyclerview);
        Screens.drawn(info);
        return info;
    }

    /** Grouping by category titles the groups by category and is stored. */
    @Test
    public void groupingByCategoryIsOfferedAndStored() throws Exception {
        FragmentActivity activity = worldWithVisits();
        RecyclerView info = info(activity);
        assertTrue(Screens.texts(info).toString(), Screens.texts(info).containsAll(List.of("France", "Turkey")));
        shadowOf(activity).clickMenuItem(R.id.action_group_by_category);
        // The menu click stores the grouping asynchronously, so this waits for the preference
        // before reading any headers.
        Screens.idleUntil(() -> DIAdapter.INSTANCE.getPreferences().getMapGrouping() == MapGrouping.CATEGORY);
        InfoFragment fragment = (InfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.info_container);
        // One category header over both rows; grouped by region there were two.
        Screens.idleUntil(() -> headers(info).equals(List.of("Visited")));
        shadowOf(activity).clickMenuItem(R.id.action_group_by_region);
        // Switching back to region grouping gives two sub-headers again, Asia for Turkey and
        // Europe for France, in that order.
        Screens.idleUntil(() -> headers(info).equals(List.of("Asia", "Europe")));
        assertTrue(fragment.haveSomeCountries());
    }

    /** The sub-header titles drawn over the list, read from the adapter. */
    static List<String> headers(RecyclerView info) {
        // Walks every pixel row from the top of the list to its height and asks the decoration
        // which sub-header lies under x = 10 at that row.
        Screens.drawn(info);
        List<String> titles = new ArrayList<>();
        for (int y = 0; y < info.getHeight(); y++) {
            View header = findSubHeader(info, y);
            if (header != null) {
                String title = ((TextView) header.findViewById(R.id.param_title)).getText().toString();
                // Consecutive pixel rows under the same header collapse into one title. For
                // example, rows 0 to 39 under "Asia" and 40 to 79 under "Europe" give [Asia,
                // Europe]. A title that comes back after a different one is added a second time.
                if (titles.isEmpty() || !titles.get(titles.size() - 1).equals(title)) {
                    titles.add(title);
                }
            }
        }
        return titles;
    }

    /**
     * Reads InfoFragment's private mDecoration by reflection, from the fragment in info_container
     * of the list's activity, and calls its findSubHeaderViewUnder(10, y) by name. Any reflective
     * failure becomes an AssertionError, so a renamed field or method fails the test and is not
     * silently skipped.
     */
    static View findSubHeader(RecyclerView info, float y) {
        try {
            Field field = InfoFragment.class.getDeclaredField("mDecoration");
            field.setAccessible(true);
            // The list's context must be the FragmentActivity that hosts the info fragment, or
            // this cast throws.
            InfoFragment fragment = (InfoFragment) ((FragmentActivity) info.getContext()).getSupportFragmentManager()
                    .findFragmentById(R.id.info_container);
            Object decoration = field.get(fragment);
            return (View) decoration.getClass().getMethod("findSubHeaderViewUnder", float.class, float.class)
                    .invoke(decoration, 10f, y);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends one ACTION_DOWN at downY and one ACTION_UP at upY 10 ms later at the same x, with no
     * move events between. Equal y values make a tap; different ones make a drag. Idling the main
     * looper afterwards lets posted click handlers run before the caller asserts.
     */
    static void touch(RecyclerView list, float x, float downY, float upY) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, downY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, upY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row opens the land detail, a sub-header folds its rows, a header tap switches
     * percent and fraction; a drag does neither. */
    @Test
    public void infoRowsHeadersAndSubHeadersAnswerTaps() throws Exception {
        FragmentActivity activity = worldWithVisits();
        RecyclerView info = info(activity);
        // The row type is saved before the header touches so the switch can be detected as a
        // change.
        int rowType = DIAdapter.INSTANCE.getPreferences().getInfoRowType();
        ImageView flag = info.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flag_imageview);
        // The flag image loads asynchronously. Its size is checked only once a drawable is set.
        Screens.idleUntil(() -> flag.getDrawable() != null);
        assertTrue(flag.getWidth() > 0 && flag.getHeight() > 0);

        // The group header is drawn at the top: a drag from it changes nothing, a tap switches.
        touch(info, 10, 5, 200);
        assertEquals(rowType, DIAdapter.INSTANCE.getPreferences().getInfoRowType());
        touch(info, 10, 5, 5);
        assertNotEquals(rowType, DIAdapter.INSTANCE.getPreferences().getInfoRowType());

        // The sub-header above the first row folds its group to one entry of no height.
        int subHeaderY = info.getChildAt(0).getTop() - 5;
        touch(info, 10, subHeaderY, subHeaderY);
        Screens.relayout(info);
        assertEquals(0, info.findViewHolderForAdapterPosition(0).itemView.getHeight());
        // A second tap unfolds the group, so row 0 has its height back before it is clicked.
        touch(info, 10, subHeaderY, subHeaderY);
        Screens.relayout(info);

        info.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is only recorded by the shadow, so the detail screen is not actually
        // opened.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailLandActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** The FAB opens the land selection; ticks mark and unmark, even a second before the
     * first is saved; a tap on a row that has left the list does nothing; the search filters and a
     * region header folds its rows. */
    @Test
    public void selectLandsMarksSearchesAndFolds() throws Exception {
        FragmentActivity world = worldWithVisits();
        world.findViewById(R.id.add_land_fab).performClick();
        Intent intent = shadowOf(world).getNextStartedActivity();
        assertEquals(SelectLandsActivity.class.getName(), intent.getComponent().getClassName());
        // Screens.start launches the recorded intent as the selection activity.
        SelectLandsActivity select = Screens.start(intent);
        RecyclerView list = select.findViewById(R.id.recycler_view);
        Screens.idleUntil(() -> Screens.rows(list) == 6);
        Screens.drawn(list);

        // While the hook is set, saves scheduled on the IO scheduler only queue on the
        // TestScheduler. Both ticks are therefore done before the first save runs.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            tick(list, "Spain");
            tick(list, "France");
        } finally {
            // Reset in finally, so the hook is removed even if a tick throws and later IO work
            // uses the normal scheduler.
            RxJavaHooks.setOnIOScheduler(null);
        }
        // The queued saves run on a separate thread, and join waits for them before the visited
        // list is polled.
        Thread saves = new Thread(io::triggerActions);
        saves.start();
        saves.join();
        // Spain was unvisited, so its tick adds it. France was visited in worldWithVisits, so its
        // tick removes it.
        Screens.idleUntil(() -> titlesOrEmpty().contains("Spain") && !titlesOrEmpty().contains("France"));

        // A freshly created holder of row 1's view type is never bound to a position, so it acts
        // as a row that has left the list. The test only requires clicks on its checkbox, flag and
        // text to change nothing and not throw.
        RecyclerView.ViewHolder gone = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        for (int id : new int[] {R.id.select_checkbox, R.id.flag_imageview, R.id.textview_container}) {
            gone.itemView.findViewById(id).performClick();
        }

        SearchView search = (SearchView)
                ((Toolbar) select.findViewById(R.id.toolbar)).getMenu()
                        .findItem(R.id.action_search).getActionView();
        // Passing false sets the query without submitting it. The filter reacts to the text alone.
        search.setQuery("tur", false);
        Screens.idleUntil(() -> Screens.rows(list) == 1);
        search.setQuery("", false);
        // Clearing the query must bring back all six rows.
        Screens.idleUntil(() -> Screens.rows(list) == 6);

        // The first region's header folds its rows down to one entry of no height.
        Screens.drawn(list);
        // Down and up at y 5 make a tap on the first region header at the top of the list.
        touch(list, 10, 5, 5);
        Screens.relayout(list);
        assertEquals(0, list.findViewHolderForAdapterPosition(0).itemView.getHeight());
    }

    /**
     * Any failure while reading the visited titles counts as an empty list, so idleUntil keeps
     * polling instead of failing mid-save.
     */
    static List<String> titlesOrEmpty() {
        try {
            return Screens.visitedTitles();
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Looks only at the list's attached children, clicks the checkbox of the first row whose title
     * matches, and idles the looper. A row that is not laid out cannot be found, and the error
     * then lists the texts on screen.
     */
    static void tick(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.title_textview)).getText())) {
                row.findViewById(R.id.select_checkbox).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No row " + title + " in " + Screens.texts(list));
    }

    /** Share offers the apps that take the picture and sends it with the text. */
    @Test
    public void shareSendsThePictureAndTextToTheChosenApp() throws Exception {
        FragmentActivity activity = worldWithVisits();
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The chooser dialog's first RecyclerView, found depth-first from its decor view, holds
        // the app rows.
        RecyclerView apps = (RecyclerView) findRecycler(dialog.getWindow().getDecorView());
        assertEquals(1, Screens.rows(apps));
        Screens.drawn(apps);
        apps.getChildAt(0).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.mail", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text names France, one of the two visited lands.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("France"));
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is sent as the EXTRA_STREAM uri, expected to name a .jpg file.
        assertTrue(picture.toString().endsWith(".jpg"));
    }

    /**
     * Searches depth-first, children in index order, and returns the first RecyclerView found. It
     * returns null when the tree has none.
     */
    static View findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The geocoded location offers its country, and "yes" marks it visited. */
    @Test
    public void currentLocationOffersItsCountry() throws Exception {
        Activity activity = Screens.launch();
        Screens.idleUntilMainScreen(activity);
        InfoFragment fragment = (InfoFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.info_container);
        Address address = new Address(Locale.US);
        address.setCountryName("Spain");

        // The fragment's private result receiver is read by reflection and put into the intent
        // with one Location. FetchCountryService.handle then processes that intent with the given
        // addresses, and the result reaches the fragment through its own receiver.
        Field receiver = InfoFragment.class.getDeclaredField("mResultReceiver");
        receiver.setAccessible(true);
        Intent intent = new Intent(activity, com.bravorio.markotravel.FetchCountryIntentService.class);
        intent.putExtra("ru.ionlabs.markotravel.RECEIVER", (ResultReceiver) receiver.get(fragment));
        intent.putParcelableArrayListExtra("ru.ionlabs.markotravel.LOCATION_DATA_EXTRA",
                new ArrayList<>(List.of(new Location("test"))));
        FetchCountryService.handle(intent, List.of(address));

        View coordinator = activity.findViewById(R.id.coordinator_layout);
        // The expected snackbar text is the add_country_to_visited string formatted with the
        // country name.
        String offer = activity.getString(R.string.add_country_to_visited, "Spain");
        Screens.idleUntil(() -> Screens.texts(coordinator).contains(offer));
        // snackbar_action is the Material snackbar's action button, here the "yes" that marks
        // Spain visited.
        View yes = coordinator.findViewById(com.google.android.material.R.id.snackbar_action);
        yes.performClick();
        Screens.idleUntil(() -> titlesOrEmpty().contains("Spain"));
    }
}
