package com.torlavel.fc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavel.fc.utils.PreferenceUtils;
import com.torlavel.fc.v2.AsyncTask.DownloadDataAsyncTask;
import com.torlavel.fc.v2.app.HomeActivity;
import com.torlavel.fc.v2.app.LessonProvider;
import com.torlavel.fc.v2.app.SplashActivity;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.controller.FCDatabaseOpenHelper;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.event.ActivityResultBus;
import com.torlavel.quiz.gapi.spredsheet.SpreadsheetAPIFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import spreadsheet.SpreadsheetServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in spreadsheet server. The app keeps its
 * database helper and other singletons in static fields, which outlive one test's application,
 * so each test starts them anew. AsyncTasks run when settle() is called.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static SpreadsheetServer server;
    protected static PausedExecutorService background;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = new SpreadsheetServer(new File("stubs/spreadsheet/sheets"));
        }
        System.setProperty(SpreadsheetAPIFactory.FEEDS_PROPERTY, server.feedsAddress());
        setStatic(FCDatabaseOpenHelper.class, "mHelper", new FCDatabaseOpenHelper(RuntimeEnvironment.getApplication()));
        setStatic(PreferenceUtils.class, "instance", null);
        setStatic(LessonProvider.class, "instance", null);
        setStatic(ActivityResultBus.class, "instance", null);
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper and the AsyncTasks until neither has work left. */
    public static void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    /** Lets the given time pass on the main looper, settling before and after. */
    public static void pass(long millis) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Launches the app as the launcher does; the first launch downloads the catalogue. */
    protected static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        pass(1000);
        return splash;
    }

    /** Starts the screen that this activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    protected static Topic topic(String key) throws Exception {
        return new TopicDAO().queryForId(key);
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The row of a list (a direct child) that shows the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }

    protected static String nextScreen(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Home after a first launch, whose download stored category 11's topics. */
    protected static HomeActivity home() {
        shadowOf(launch()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    /** Downloads a topic's cards as a tap on its status button does. */
    protected static Topic download(String key) throws Exception {
        new DownloadDataAsyncTask(topic(key), new ImageView(RuntimeEnvironment.getApplication()),
                RuntimeEnvironment.getApplication()).execute();
        settle();
        return topic(key);
    }

    /** Moves a card to a box with the given due time, as the learn screens do. */
    protected static void moveCard(String id, int box, long dueFromNow) throws Exception {
        CardDAO cards = new CardDAO();
        String now = String.valueOf(System.currentTimeMillis());
        cards.changeCardBox(cards.queryForId(id), box, now, String.valueOf(System.currentTimeMillis() + dueFromNow));
    }
}
