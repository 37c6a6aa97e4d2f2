/*
 * Covers the first-run setup screens. The language list adapter must rebind a reused row. Each
 * button on the language screen stores its tag in the flashcard_pref preferences and moves on to
 * the speak-language screen. The speak screen prechecks its boxes from category status, and Skip
 * and Start Now then end setup at HomeActivity with the setup-guide flag set.
 */
package com.torlavel.fc;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlavel.fc.v2.adapter.LanguageListAdapter;
import com.torlavel.fc.v2.app.HomeActivity;
import com.torlavel.fc.v2.app.setup.SelectFavoriteCategoriesActivity;
import com.torlavel.fc.v2.app.setup.SelectLanguageActivity;
import com.torlavel.fc.v2.app.setup.SelectSpeakLanguageActivity;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.bean.Language;
import com.torlavel.fc.v2.db.dao.CategoryDAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SetupTest extends AppTestBase {

    /** A finger on the middle of the view, where a language button shows its word. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is taken in window coordinates: a view placed at (40, 100) and sized 200 by
        // 80 gets (140, 140).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // Down and up go to the root view, so the tap reaches whichever child lies under that
        // point, as a real touch would, rather than calling the view's listener directly.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void languageListRowsShowTheirLanguage() {
        LanguageListAdapter languages = new LanguageListAdapter(Arrays.asList(new Language(1, "English", "file:///en.png"),
                new Language(2, "Japanese", "file:///ja.png")), RuntimeEnvironment.getApplication());
        // The row made for position 0 is passed back as the reused view for position 1, so the
        // check shows that a recycled row is rebound to the new language.
        View row = languages.getView(0, null, null);
        assertEquals("Japanese", ((TextView) languages.getView(1, row, null).findViewById(R.id.tvLanguageName)).getText().toString());
    }

    @Test
    public void eachLanguageButtonStoresItsTagAndSkipStoresEnglishUK() {
        int[] buttons = {R.id.btnEnglishUK, R.id.btnEnglishUS, R.id.btnJapanese, R.id.btnKorean, R.id.btnChinese,
                R.id.btnVietnamese, R.id.tvSkip};
        // Tags pair with the buttons by index; Skip, which comes last, expects the same tag as
        // English UK.
        String[] tags = {"en_GP", "en_US", "ja_JP", "ko_KR", "zh_CN", "vi_VN", "en_GP"};
        for (int i = 0; i < buttons.length; i++) {
            // Each round builds a fresh screen, since every tap finishes the screen it was made
            // on.
            Activity screen = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
            tap(screen.findViewById(buttons[i]));
            assertEquals(tags[i], screen.getSharedPreferences("flashcard_pref", Context.MODE_PRIVATE)
                    .getString("default_language", null));
            assertEquals(SelectSpeakLanguageActivity.class.getName(), nextScreen(screen));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void speakLanguagesArePreCheckedThenSetupEndsAtHome() throws Exception {
        launch();
        CategoryDAO categories = new CategoryDAO();
        // Two categories get status 1, yet only one box is expected to be checked below.
        for (int id : new int[]{11, 13}) {
            Category category = categories.queryForId(id);
            category.setCategory_status(1);
            categories.update(category);
        }
        Activity language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        language.findViewById(R.id.tvSkip).performClick();
        Activity speak = follow(language);
        // English has status 1, Japanese keeps the loader's 0, and "Phrasal verbs" names no language.
        assertTrue(((CheckBox) speak.findViewById(R.id.btnEnglishUK)).isChecked());
        for (int id : new int[]{R.id.btnEnglishUS, R.id.btnJapanese, R.id.btnKorean, R.id.btnChinese, R.id.btnVietnamese}) {
            assertEquals(false, ((CheckBox) speak.findViewById(id)).isChecked());
        }
        speak.findViewById(R.id.tvSkip).performClick();
        assertEquals(SelectFavoriteCategoriesActivity.class.getName(), nextScreen(speak));
        Activity favorites = follow(speak);
        // The flag is read with a default of false, so the check passes only if Start Now stored
        // true.
        favorites.findViewById(R.id.tvStartNow).performClick();
        assertTrue(favorites.getSharedPreferences("flashcard_pref", Context.MODE_PRIVATE)
                .getBoolean("show-setup-guide", false));
        assertEquals(HomeActivity.class.getName(), nextScreen(favorites));
        assertTrue(favorites.isFinishing());
    }
}
