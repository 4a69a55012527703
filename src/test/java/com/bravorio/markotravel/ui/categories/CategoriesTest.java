/*
 * Tests the category list screen as a user reaches it: tap France on the map, open its category
 * popup and pick edit. Editing goes through the CategoryEditDialogFragment found after each click.
 * save reports the title error or null, titles reads the stored order on a worker thread, and drag
 * reproduces an ItemTouchHelper drag by reflection. The main test chains create, rename, reorder,
 * relaunch and delete, so each step depends on the state the one before left.
 */
package com.bravorio.markotravel.ui.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.ui.categories.edit.CategoryEditDialogFragment;
import com.bravorio.markotravel.ui.categories.list.CategoriesActivity;
import com.bravorio.markotravel.ui.categories.list.adapter.CategoriesAdapter;
import com.bravorio.markotravel.ui.detailShort.DetailFragment;
import com.bravorio.markotravel.ui.main.MapTest;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CategoriesTest extends AppTest {

    /** Opens the categories from the short detail's "edit" item, as the user does. */
    static CategoriesActivity categories() throws Exception {
        // Taps the map's first column and first row, which the detail's title shows is France.
        Activity main = Screens.launch();
        Screens.idleUntilMainScreen(main);
        DetailFragment detail = MapTest.detailAfterTap((FragmentActivity) main, 0, 0, "France");
        detail.getView().findViewById(R.id.category).performClick();
        Screens.idleUntil(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        Screens.pickFromPopup(main.getString(R.string.edit));
        // Robolectric only records the started intent, so the categories screen is started from it
        // here.
        CategoriesActivity categories = Screens.start(shadowOf(main).getNextStartedActivity());
        // Seven rows are the stored categories at this point; the test relies on that count.
        Screens.idleUntil(() -> Screens.rows(list(categories)) == 7);
        return categories;
    }

    static RecyclerView list(CategoriesActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Laid out so that view holders exist for the visible rows.
        Screens.drawn(list);
        return list;
    }

    static CategoryEditDialogFragment editor(CategoriesActivity activity) {
        // Idling commits the pending fragment transaction that shows the dialog. The last matching
        // fragment is the one just opened, and get() throws if there is none.
        shadowOf(Looper.getMainLooper()).idle();
        return (CategoryEditDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CategoryEditDialogFragment).reduce((first, last) -> last).get();
    }

    static String save(CategoryEditDialogFragment editor, String title) {
        ((EditText) editor.getDialog().findViewById(R.id.category_title)).setText(title);
        editor.getDialog().findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the dialog is dismissed after a successful save, or until the title field
        // shows an error; the result is the error text, or null when saved.
        Screens.idleUntil(() -> !editor.isAdded()
                || ((TextInputLayout) editor.getDialog().findViewById(R.id.title_layout)).getError() != null);
        return editor.isAdded()
                ? String.valueOf(((TextInputLayout) editor.getDialog().findViewById(R.id.title_layout)).getError())
                : null;
    }

    static List<String> titles() {
        try {
            // Wraps the checked exception so this can run inside idleUntil, whose BooleanSupplier
            // cannot throw one.
            return titlesInBackground();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static List<String> titlesInBackground() throws Exception {
        return Screens.inBackground(() -> {
            List<String> titles = new ArrayList<>();
            for (Category category : new DataAdapter().getCategories().toBlocking().first()) {
                titles.add(category.getLocalizedTitle());
            }
            return titles;
        });
    }

    /** Create (with both title errors), rename, delete (refused while in use), reorder. */
    @Test
    public void categoriesAreCreatedRenamedDeletedAndReordered() throws Exception {
        CategoriesActivity activity = categories();
        shadowOf(activity).clickMenuItem(R.id.action_new_category);
        CategoryEditDialogFragment editor = editor(activity);
        // A title of only spaces counts as empty, and an existing title such as "Visited" is
        // refused; the dialog stays open for the next try.
        assertEquals(activity.getString(R.string.category_title_empty_error), save(editor, "  "));
        assertEquals(activity.getString(R.string.category_title_exists_error), save(editor, "Visited"));
        assertEquals(null, save(editor, "Moon"));
        Screens.idleUntil(() -> Screens.rows(list(activity)) == 8);

        // Rename the new last one.
        row(list(activity), 7).performClick();
        // Waiting for the title field keeps the test from saving before the dialog has loaded the
        // category.
        CategoryEditDialogFragment rename = editor(activity);
        Screens.idleUntil(() -> "Moon".contentEquals(((EditText) rename.getDialog().findViewById(R.id.category_title)).getText()));
        assertEquals(null, save(rename, "Mars"));
        Screens.idleUntil(() -> titles().contains("Mars"));

        // Reorder: drag the first row to the end and back.
        List<String> before = titles();
        // Moving row 0 to 7 shifts the rest up: with titles a..h the order becomes b..h, a, which
        // the next two lines check.
        drag(activity, 0, 7);
        Screens.idleUntil(() -> titles().get(7).equals(before.get(0)));
        assertEquals(before.subList(1, 8), titles().subList(0, 7));
        drag(activity, 7, 0);
        Screens.idleUntil(() -> titles().equals(before));
        relaunchShows(before);

        // France is visited, so its category can't go; Mars can, after confirming.
        Screens.visit("FR");
        // Started again after the visit so the list is read fresh; the row indexes come from
        // before because the order was restored.
        CategoriesActivity again = Screens.start(new Intent(activity, CategoriesActivity.class));
        Screens.idleUntil(() -> Screens.rows(list(again)) == 8);
        row(list(again), before.indexOf("Visited")).performClick();
        editor(again).getDialog().findViewById(R.id.remove_button).performClick();
        // A category in use is refused with a toast, and no confirmation is asked.
        Screens.idleUntil(() -> again.getString(R.string.category_info_exists_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(titles().contains("Visited"));

        row(list(again), before.indexOf("Mars")).performClick();
        CategoryEditDialogFragment mars = editor(again);
        Screens.idleUntil(() -> "Mars".contentEquals(((EditText) mars.getDialog().findViewById(R.id.category_title)).getText()));
        mars.getDialog().findViewById(R.id.remove_button).performClick();
        // The confirmation may be the platform AlertDialog or the appcompat one, so either counts.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        confirm();
        Screens.idleUntil(() -> !titles().contains("Mars"));
    }

    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both dialog flavours press their positive button; the idle then runs the deletion's
        // callbacks.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a row step by step, as ItemTouchHelper reports it, and lets go. */
    static void drag(CategoriesActivity activity, int from, int to) throws Exception {
        RecyclerView list = list(activity);
        // Scrolls and lays out so the holder for the starting position exists.
        row(list, from);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        CategoriesAdapter adapter = (CategoriesAdapter) list.getAdapter();
        // The holder's selection and clear hooks bracket the moves, as a real drag would.
        call(holder, "onItemSelected");
        int step = from < to ? 1 : -1;
        // Only neighbouring moves are made: from 0 to 3 the calls are (0,1), (1,2) and (2,3).
        for (int position = from; position != to; position += step) {
            adapter.onCategoryMove(position, position + step);
        }
        call(holder, "onItemClear");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only requests the scroll; the relayout binds the holder so it can be
        // found.
        list.scrollToPosition(position);
        Screens.relayout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void call(Object holder, String method) {
        try {
            // getMethod only finds public methods, inherited ones included. An exception thrown by
            // the method itself arrives as an InvocationTargetException and also becomes an
            // AssertionError.
            Method call = holder.getClass().getMethod(method);
            call.setAccessible(true);
            call.invoke(holder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new list screen shows the categories in their stored order. */
    static void relaunchShows(List<String> titles) throws Exception {
        CategoriesActivity fresh = Screens.start(new Intent(
                RuntimeEnvironment.getApplication(), CategoriesActivity.class));
        RecyclerView list = list(fresh);
        Screens.idleUntil(() -> Screens.rows(list) == titles.size());
        List<String> shown = new ArrayList<>();
        // Each row is scrolled into view before it is read, so lists taller than the screen are
        // read in full.
        for (int i = 0; i < titles.size(); i++) {
            shown.add(((TextView) row(list, i).findViewById(R.id.category_title)).getText().toString());
        }
        assertEquals(titles, shown);
    }
}
