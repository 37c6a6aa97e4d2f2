package com.torlavel.fc;

import android.app.Activity;

import com.torlavel.fc.v2.app.SplashActivity;
import com.torlavel.fc.v2.db.dao.CategoryDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.quiz.gapi.spredsheet.SpreadsheetAPIFactory;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host (the README's start command; the test suite
 * leaves it out). It launches SplashActivity as the launcher does and follows each screen that
 * the app opens, printing the screen's class and the texts it shows, until a screen waits for
 * the user.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Spreadsheet feeds: " + System.getProperty(SpreadsheetAPIFactory.FEEDS_PROPERTY));
        Activity screen = launch();
        while (true) {
            System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
            for (String text : texts(screen.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            if (screen instanceof SplashActivity) {
                System.out.println("   The download stored " + new CategoryDAO().countOf() + " categories and "
                        + new TopicDAO().countOf() + " topics (category 11: "
                        + new CategoryDAO().queryForId(11).getTopics().size() + " topics).");
            }
            if (shadowOf(screen).peekNextStartedActivity() == null) {
                System.out.println("== " + screen.getClass().getSimpleName() + " waits for the user.");
                return;
            }
            screen = follow(screen);
            pass(2000);
        }
    }
}
