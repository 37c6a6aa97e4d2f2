/*
 * For each old schema version from 4 to 11, builds a current database with a downloaded topic, a
 * card moved to box 1 and changed learn settings. It then strips the columns that later upgrade
 * steps add, stamps the old version and installs a fresh FCDatabaseOpenHelper, so the next DAO
 * access upgrades the file. The checks demand version 12 with every listed column back. They also
 * demand the data rules of the steps crossed: settings reset from 6 and below, an hour-away card
 * made due when starting at 5, and topics dropped at 4.
 */
package com.torlavel.fc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlavel.fc.v2.app.DailyLearnActivity;
import com.torlavel.fc.v2.db.bean.LearnSettings;
import com.torlavel.fc.v2.db.controller.FCDatabaseOpenHelper;
import com.torlavel.fc.v2.db.dao.AuthorDAO;
import com.torlavel.fc.v2.db.dao.CategoryDAO;
import com.torlavel.fc.v2.db.dao.LearnSettingsDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.widget.SwipeFlingAdapterView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UpgradeTest extends AppTestBase {

    /** The columns that each upgrade step, from the version it leaves, adds. */
    private static final String[][] ADDED = {
            {"6", "cards", "card_type", "card_level", "card_gender", "card_description_one", "card_description_two",
                    "card_description_three"},
            {"7", "topics", "location"},
            {"8", "cards", "card_favorite"}, {"8", "topics", "topic_favorite"},
            {"9", "topics", "topic_type"},
            {"10", "cards", "card_status"}, {"10", "topics", "topic_last_played"},
            {"11", "category", "category_status", "category_favorite"}};

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(1));
        }
        cursor.close();
        return columns;
    }

    /** Turns the app's database into the given older version's, as far as its schema differs. */
    private static File downgrade(int version) throws Exception {
        // The open helper is closed first so the file can be opened and altered directly.
        FCDatabaseOpenHelper.getInstance(null).close();
        File file = RuntimeEnvironment.getApplication().getDatabasePath(FCDatabaseOpenHelper.DATABASE_NAME);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String[] step : ADDED) {
            // A step is undone when the version it leaves is at or above the target. For example,
            // downgrade(8) drops the columns of steps 8 to 11 and keeps those of steps 6 and 7.
            if (Integer.parseInt(step[0]) >= version) {
                for (int i = 2; i < step.length; i++) {
                    db.execSQL("ALTER TABLE " + step[1] + " DROP COLUMN " + step[i]);
                }
            }
        }
        if (version == 4) {
            db.execSQL("DELETE FROM author");
        }
        // The lowered user_version makes the new helper see an old database and run its upgrade.
        db.setVersion(version);
        db.close();
        setStatic(FCDatabaseOpenHelper.class, "mHelper", new FCDatabaseOpenHelper(RuntimeEnvironment.getApplication()));
        return file;
    }

    @Test
    public void olderDatabasesAreUpgradedStepByStep() throws Exception {
        for (int version = 4; version <= 11; version++) {
            // A fresh helper and a deleted file give each round a newly created current database.
            setStatic(FCDatabaseOpenHelper.class, "mHelper", new FCDatabaseOpenHelper(RuntimeEnvironment.getApplication()));
            RuntimeEnvironment.getApplication().deleteDatabase(FCDatabaseOpenHelper.DATABASE_NAME);
            launch();
            download("eng_animals");
            moveCard("eng_animals1", 1, 3600000);
            LearnSettingsDAO settingsDAO = new LearnSettingsDAO();
            LearnSettings settings = settingsDAO.queryForAll().get(0);
            settings.setBox_one(1000);
            settingsDAO.update(settings);

            File file = downgrade(version);
            // By this first DAO read the upgrade has run, as the version 12 check next confirms;
            // the author row emptied for version 4 is back.
            assertEquals("Anonymous", new AuthorDAO().queryForId(0).getAuthor_name());
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            assertEquals(12, db.getVersion());
            for (String[] step : ADDED) {
                for (int i = 2; i < step.length; i++) {
                    assertTrue(version + ": " + step[i], columns(db, step[1]).contains(step[i]));
                }
            }
            db.close();
            if (version == 4) {
                // Version 4 had no topics and cards worth keeping: they are dropped.
                assertEquals(0, new TopicDAO().countOf());
                // The continue skips the category, settings and card checks for version 4.
                continue;
            }
            assertEquals(1, new CategoryDAO().queryForId(11).getCategory_status());
            assertEquals(0, new CategoryDAO().queryForId(13).getCategory_status());
            // Only starts from 5 and 6 reach here with reset true; their box_one of 1000 is
            // replaced by 8640000.
            boolean reset = version <= 6;
            assertEquals(version + " settings", reset ? 8640000 : 1000, new LearnSettingsDAO().queryForId(settings.getSetting_id()).getBox_one());
            // The card due in an hour is made due now by the step from version 5.
            Thread.sleep(5);
            // Starting from 5 makes one card learnable; from any later version the card stays an
            // hour away and none is learnable.
            assertEquals(version + " learnable", version == 5 ? 1 : 0, topic("eng_animals").getLearnableCards().size());
            assertEquals(4, new TopicDAO().queryForAll().size());
            if (version == 5) {
                DailyLearnActivity learn = Robolectric.buildActivity(DailyLearnActivity.class,
                        new android.content.Intent().putExtra("topic_id", "eng_animals")).setup().get();
                settle();
                // The learn screen's swipe adapter holds just that one card.
                assertEquals(1, ((SwipeFlingAdapterView) learn.findViewById(R.id.swipe_cards)).getAdapter().getCount());
            }
        }
    }
}
