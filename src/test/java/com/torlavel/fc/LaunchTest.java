/*
 * Covers where the splash screen goes on first and later launches. A first launch stores the
 * category and topic catalogue and opens language setup, even with no network; once the
 * setup-guide preference is set, a later launch opens home after a delay. Assertions read the
 * store through the category and topic DAOs and started intents through Robolectric shadows.
 */
package com.torlavel.fc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.torlavel.fc.utils.PreferenceUtils;
import com.torlavel.fc.v2.app.HomeActivity;
import com.torlavel.fc.v2.app.SplashActivity;
import com.torlavel.fc.v2.app.setup.SelectLanguageActivity;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CategoryDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchDownloadsCatalogueThenOpensLanguageSetup() throws Exception {
        Activity splash = launch();

        // Category 14 has status 1 and is skipped; 13 is a child of 11.
        List<Integer> ids = new ArrayList<Integer>();
        for (Category category : new CategoryDAO().queryForAll()) {
            ids.add(category.getId());
        }
        assertEquals("[11, 12, 13]", ids.toString());
        assertEquals(11, new CategoryDAO().queryForId(13).getCategory().getId());
        assertEquals("japanese.png", new CategoryDAO().queryForId(12).getImage());
        // Category 11's active topics, each not downloaded, with its own settings and the default author.
        List<Topic> topics = new TopicDAO().queryForAll();
        assertEquals(4, topics.size());
        for (Topic topic : topics) {
            assertEquals(11, topic.getCategory().getId());
            assertEquals(-1, topic.getTopic_state());
            // 8640000 is the same box-0 interval that LearnTest's press() expects for a card kept
            // in box 0.
            assertEquals(8640000, topic.getSettings().getBox_one());
            assertEquals("Anonymous", topic.getAuthor().getAuthor_name());
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectLanguageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineFirstLaunchStillOpensLanguageSetup() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, yet the splash still finishes
        // into language setup.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity splash = launch();
        assertEquals(SelectLanguageActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensHomeAfterOneSecondOnceSetupIsDone() throws Exception {
        // Robolectric records started intents in shared instrumentation, so the first launch's
        // intent is taken off here to keep the later peek from seeing it.
        shadowOf(launch()).getNextStartedActivity();
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setShowSetupGuide(true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started after 900 ms, and 100 ms more brings HomeActivity, so the delay ends
        // after 900 ms and no later than 1000 ms.
        pass(900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        pass(100);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
