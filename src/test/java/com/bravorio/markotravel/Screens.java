/*
 * Test helpers that drive the app's screens under Robolectric. They start activities from their
 * intents, run the paused main looper until a condition holds, paint views into bitmaps to read
 * pixels and texts, and send taps and popup picks. Main-thread work only runs when a helper idles
 * the looper: tap and pickFromPopup idle it themselves, and the rest is polled with idleUntil.
 * Database reads and writes go through inBackground, which runs them on a fresh worker thread and
 * blocks the caller until they return.
 */
package com.bravorio.markotravel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.domain.entity.VisitedTerritories;
import com.bravorio.markotravel.domain.entity.world.Territory;
import com.bravorio.markotravel.view.svg.SVGInteractiveView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: start screens as Android does and wait for the work they post back to the main
 * thread.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The Robolectric application, which every helper here uses as its context.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the launcher activity that the manifest names.
     */
    public static Activity launch() throws ClassNotFoundException {
        // The package manager returns null when the manifest names no launcher activity, and start
        // would then fail on the missing component.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, because the activity class is loaded from
        // that class name; the caller's T must match that class or the unchecked cast fails later.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its views exist when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /**
     * Runs the main looper until the condition holds; fails after 30 seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // A wall-clock deadline; each pass below idles the looper once, checks, then sleeps
        // briefly.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Runs every task queued on the main looper, including those posted by background
            // threads since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the screen");
            }
            try {
                // The sleep gives worker threads time to finish before the looper is idled again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the main screen has its data and its map drawn.
     */
    public static void idleUntilMainScreen(Activity activity) {
        // The condition checks getWidth() > 0 before drawn(map), so drawn never falls back to its
        // own 320-pixel layout here. A pixel value of 0 is fully transparent, so any paint at the
        // corner counts as drawn.
        View progress = activity.findViewById(R.id.progressBar);
        SVGInteractiveView map = activity.findViewById(R.id.map_interactive_view);
        // The water is painted once the lands and colours of the map arrive.
        idleUntil(() -> progress.getVisibility() == View.GONE && map.withResource() && map.getWidth() > 0
                && drawn(map).getPixel(0, 0) != 0);
    }

    /**
     * Taps the map path in the given column and row of the bundled maps' grid (four columns),
     * found by the land colour drawn on the map.
     */
    public static void tapMap(SVGInteractiveView map, int column, int row) {
        // Finds row N by walking down the centre of the column and counting runs of pixels that
        // differ from the water colour sampled at the top.
        Bitmap bitmap = drawn(map);
        // Centre of column c out of four; the multiplication comes before the division. For
        // example, a width of 800 and column 1 give 800 * 3 / 8 = 300, the middle of 200..400.
        int x = map.getWidth() * (2 * column + 1) / 8;
        int water = bitmap.getPixel(x, 0);
        int runs = -1;
        int start = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            boolean land = bitmap.getPixel(x, y) != water;
            if (land && start < 0) {
                start = y;
                // runs counts land stretches from zero: the first stretch found is row 0.
                runs++;
            } else if (!land && start >= 0) {
                // A stretch is only tapped once water follows it. With row 0 running from y = 40
                // to 90, the tap lands at y = 65; a stretch that reaches the bottom edge can never
                // be tapped.
                if (runs == row) {
                    tap(map, x, (start + y) / 2);
                    return;
                }
                start = -1;
            }
        }
        throw new AssertionError("No map path at " + column + ", " + row);
    }

    /** Lays the view out again at its size, as the next frame would. */
    public static void relayout(View view) {
        // Measures at exactly the current size and lays out at the same bounds, so a RecyclerView
        // binds the holders for a position it was asked to scroll to.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    public static Bitmap drawn(View view) {
        // A view that was never laid out gets 320 pixels of width and up to 400 of height.
        // Bitmap.createBitmap throws if either side ends up zero.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, form a click rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the looper clock by 500 ms runs click handlers and other delayed tasks posted
        // by the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Picks the item with this title in the popup menu shown last.
     */
    public static void pickFromPopup(String title) {
        // The popup's content must contain a ListView, because findList returns null otherwise.
        // Items are matched by their toString text.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No popup item " + title);
    }

    /**
     * Depth-first, parent before children; the first ListView found is returned.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Marks the territory with this code visited, as the old JSON import does. */
    public static void visit(String code) throws Exception {
        Screens.inBackground(() -> {
            DataAdapter adapter = new DataAdapter();
            // Takes the first value the visited-category observable emits and stores its id for
            // the code, blocking on the worker thread.
            adapter.updateCategoryFor(code, adapter.getVisitedCategory().toBlocking().first().getId());
            return null;
        });
    }

    public static List<String> visitedTitles() throws Exception {
        return Screens.inBackground(() -> {
            List<String> titles = new ArrayList<>();
            // Titles come out group by group, in the order the adapter returns the visited groups.
            for (VisitedTerritories visited : new DataAdapter().getVisitedTerritories()) {
                for (Territory territory : visited.getTerritories()) {
                    titles.add(territory.getTitle());
                }
            }
            return titles;
        });
    }

    /**
     * Runs the work on a background thread, as the database may not be used on the main one.
     */
    public static <T> T inBackground(Callable<T> work) throws Exception {
        // Each call gets its own single-thread executor. get() blocks the test thread and rethrows
        // a failure wrapped in ExecutionException, and the finally block lets the thread end
        // either way.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Lays the list out and returns the number of rows the adapter holds.
     */
    public static int rows(RecyclerView list) {
        // Zero until an adapter is attached, so idleUntil can poll this before the list is ready.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The texts of the visible TextViews under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree from the result.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, such as a Button or an EditText; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static Bitmap draw(Activity activity) {
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void savePng(Bitmap bitmap, File file) throws IOException {
        // Creates missing parent directories and overwrites any existing file. PNG is lossless, so
        // the quality argument has no effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
