package english.grammartest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app's screens as a user would, for the tests. */
public final class Screens {
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The activities on screen, the front one last. */
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Sends the launcher intent and follows the splash screen into MainActivity. */
    public static MainActivity startApp() {
        stack.clear();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The launcher intent opens the splash screen, and next() follows what the splash screen
        // starts.
        return (MainActivity) next(launch(launch));
    }

    /** Starts the activity that the intent names in front of the one shown. */
    public static Activity launch(Intent intent) {
        try {
            // The intent must name its component, and that class must be an Activity; otherwise
            // the lookup fails with an AssertionError.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                // The front activity is paused and stopped before the new one is set up, as on a
                // device.
                stack.peekLast().pause().stop();
            }
            stack.addLast(Robolectric.buildActivity(type, intent).setup());
            idle();
            return stack.peekLast().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses back on the front activity. */
    public static void back() {
        stack.peekLast().get().onBackPressed();
        idle();
        settle();
    }

    /** A finished front activity goes, and the one behind it comes back. */
    private static void settle() {
        // This loops because the activity that comes back may finish on resume as well.
        while (!stack.isEmpty() && stack.peekLast().get().isFinishing()) {
            stack.removeLast().pause().stop().destroy();
            if (!stack.isEmpty()) {
                // A stopped activity comes back through restart, then start, then resume.
                stack.peekLast().restart().start().resume();
            }
            idle();
        }
    }

    /** Waits for the activity that from starts and launches it. */
    public static Activity next(Activity from) {
        // The start may be posted with a delay. 200 tries advance the looper by up to 20 s in all,
        // and sleep about 2 s for other threads.
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return launch(intent);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("no activity started from " + from);
    }

    /** Lets the main thread run until the condition holds, for work done on other threads. */
    public static void until(BooleanSupplier condition) {
        // 500 tries of 10 ms give about 5 s of real time. The condition is checked once more
        // below, so a late true still passes.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void click(View view) {
        // Only views that are shown can be clicked, as a user would find them.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
        // A click can finish the front activity, so settle() brings back the one behind it.
        settle();
    }

    /** The main screen's toolbar button that opens and closes the drawer. */
    public static View drawerButton(MainActivity main) {
        ViewGroup toolbar = main.findViewById(com.grammartest.full.R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The drawer toggle is taken to be the first ImageButton in the toolbar.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no drawer button");
    }

    /** Opens the main screen's drawer with the toolbar's button and taps the item. */
    public static void drawerItem(MainActivity main, String item) {
        click(drawerButton(main));
        click(text(main.findViewById(com.grammartest.full.R.id.nav_view), item));
    }

    /** The shown TextView with exactly this text, under root. */
    public static TextView text(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("no text '" + text + "' in " + texts(root), found);
        return found;
    }

    private static TextView find(View view, String text) {
        // Hidden subtrees are skipped. The search is depth first, and the first match in child
        // order wins.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts under view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Scrolls the list from its top until a row shows the text, and returns that text view. */
    public static TextView scrollTo(RecyclerView list, String text) {
        // The large negative scroll puts the list at its top, whatever its length.
        list.scrollBy(0, -1_000_000);
        for (int i = 0; i < 100; i++) {
            idle();
            TextView found = find(list, text);
            if (found != null) {
                return found;
            }
            // Steps of half a height let every row be wholly shown at some step before it scrolls
            // away. At most 100 steps are taken.
            list.scrollBy(0, list.getHeight() / 2);
        }
        fail("no row '" + text + "' in the list");
        // fail() throws, so this return is never reached.
        return null;
    }

    /** The HTML that the web view was last given. */
    public static String html(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** One number that the query gives, from the app's data.sqlite. */
    public static int number(String sql, String... args) {
        // The database is opened read-only on each call, so it shows what the app has written so
        // far. The query must return a row, and the first column of the first row is read.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("data.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, args)) {
            assertTrue(sql, cursor.moveToFirst());
            return cursor.getInt(0);
        }
    }

    private Screens() {
    }
}
