/*
 * Decides at launch whether to download starter data, then which screen to open. onCreate
 * schedules a one-time alarm, builds the DAOs and checks for the flashcard.db file and stored
 * topics. With data present it moves on after one second; otherwise it downloads when the network
 * is available. getDataThenLoadFullCardStack loads all categories and the topics of category 11 on
 * a background thread, then opens the next screen whether or not the load succeeded, and openHome
 * picks language setup or the home screen and closes the splash.
 */
package com.torlavel.fc.v2.app;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.j256.ormlite.stmt.QueryBuilder;
import com.torlavel.fc.R;
import com.torlavel.fc.schedule.AlarmReceiver;
import com.torlavel.fc.utils.PreferenceUtils;
import com.torlavel.fc.v2.app.setup.SelectLanguageActivity;
import com.torlavel.fc.v2.db.GoogleSpreadsheetLoader;
import com.torlavel.fc.v2.db.bean.Author;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.bean.LearnSettings;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.AuthorDAO;
import com.torlavel.fc.v2.db.dao.CategoryDAO;
import com.torlavel.fc.v2.db.dao.LearnSettingsDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.utility.NetworkUtility;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class SplashActivity extends FragmentActivity {

    private TopicDAO topicDAO;
    private AuthorDAO authorDAO;
    private CategoryDAO categoryDAO;
    private LearnSettingsDAO learnSettingsDAO;
    private ProgressBar mLoadingProgressBar;
    private String key_categories = "YOUR_SPREADSHEET_KEY";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViews();

        setAlarmService();

        // init DAO
        try {
            topicDAO = new TopicDAO();
            authorDAO = new AuthorDAO();
            categoryDAO = new CategoryDAO();
            learnSettingsDAO = new LearnSettingsDAO();
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // check some condition to open home
        if (checkDatabase(this, "flashcard.db")) {
            Log.d("SplashActivity", "Database does exist.");
            // A null result means the query failed. Null and an empty list both lead to a
            // download, which only starts when the network is available; offline, the next
            // screen opens as it does after a failed download.
            if(getAllTopicsFromDB() == null || getAllTopicsFromDB().size() == 0) {
                if(NetworkUtility.isNetworkAvailable(getApplicationContext()))
                    getDataThenLoadFullCardStack();
                else
                    openHome();
            }else{
                // Data already stored: the splash stays for one second before moving on.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        openHome();
                    }
                }, 1000);
            }
        } else {
            Log.d("onCreate()", "Database does not exist.");
            // No database file yet; without network the next screen opens with nothing loaded.
            if(NetworkUtility.isNetworkAvailable(getApplicationContext())){
                getDataThenLoadFullCardStack();
            }else{
                openHome();
            }
        }
    }

    /**
     * The preference flag is set right after scheduling, so later launches skip this.
     */
    private void setAlarmService() {
        PreferenceUtils pref = PreferenceUtils.getInstance(this);
        if(!pref.isAlarmSet()) {
            AlarmReceiver alarm = new AlarmReceiver();
            alarm.setAlarm(this);
            pref.setAlarm(true);
        }
    }

    private void findViews() {
        mLoadingProgressBar = (ProgressBar) findViewById(R.id.pbLoading);
    }

    /**
     * Counts only rows with a non-null topic_key, and returns null rather than an empty list when
     * the query throws.
     */
    private List<Topic> getAllTopicsFromDB(){
        QueryBuilder<Topic, String> queryBuilder = topicDAO.queryBuilder();
        List<Topic> topics = null;
        try {
            topics = queryBuilder.where().isNotNull("topic_key").query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return topics;
    }

    /**
     * True once the file exists under the app's database path, whatever it holds.
     */
    private static boolean checkDatabase(ContextWrapper contextWrapper, String database_name) {
        File dbFile = contextWrapper.getDatabasePath(database_name);
        return dbFile.exists();
    }

    /**
     * showSetupGuide false leads to language setup, true to the home screen. finish removes the
     * splash, so Back does not return to it.
     */
    private void openHome() {
        Intent intent ;
        if(!PreferenceUtils.getInstance(getApplicationContext()).showSetupGuide()) {
            intent = new Intent(this, SelectLanguageActivity.class);
            startActivity(intent);
        }else {
            intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Shows the progress bar, then loads in the background. An exception ends the whole load where
     * it happens, so topics after it are not stored, yet onPostExecute still opens the next
     * screen.
     */
    public void getDataThenLoadFullCardStack() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Category category;
                try {
                    // Load category first
                    GoogleSpreadsheetLoader spreadsheetLoader = new GoogleSpreadsheetLoader(getApplicationContext());
                    List<Category> categoryList = spreadsheetLoader.loadCategoriesWithoutTopics(key_categories);
                    for (Category ct : categoryList) {
                        // A category already stored under the same id is left unchanged; only new
                        // ids are inserted.
                        if (categoryDAO.queryForId(ct.getId()) == null) {
                            categoryDAO.create(ct);
                        }
                    }
                    // Only category 11's topics are loaded; if it is not stored, the null causes
                    // an exception on the next line, which the catch below handles.
                    category = categoryDAO.queryForId(11);

                    // load topics of category 11
                    String categoryKey = category.getCategory_key();
                    List<Topic> topicList = spreadsheetLoader.loadTopicsWithoutCards(categoryKey);
                    for (Topic tp : topicList) {
                        // A new settings row is stored for each loaded topic before the topic is
                        // linked to it.
                        LearnSettings learnSettings = new LearnSettings();
                        learnSettings.setSides(LearnSettings.SIDES_BOTH);
                        // Intervals are milliseconds computed in int: 5 × 24 × 60 × 60 × 1000 =
                        // 432,000,000 for box five, 172,800,000 for box four, 86,400,000 for box
                        // three and 43,200,000 for box two, all below the int maximum of
                        // 2,147,483,647.
                        learnSettings.setBox_five(5 * 24 * 60 * 60 * 1000);
                        learnSettings.setBox_four(2 * 24 * 60 * 60 * 1000);
                        learnSettings.setBox_three(1 * 24 * 60 * 60 * 1000);
                        learnSettings.setBox_two(12 * 60 * 60 * 1000);
                        learnSettings.setBox_one(8640000);
                        learnSettingsDAO.create(learnSettings);

                        tp.setSettings(learnSettings);

                        // download status
                        tp.setTopic_state(-1);

                        // create entity
                        Author author = authorDAO.queryForId(0);
                        // Each topic gets the author with id 0 and the category stored under its
                        // own category_id.
                        tp.setAuthor(author);
                        tp.setCategory(categoryDAO.queryForId(tp.getCategory_id()));
                        // A topic whose key is already stored is left unchanged, so repeated loads
                        // neither duplicate nor overwrite it.
                        if (topicDAO.queryForId(tp.getTopic_key()) == null) {
                            topicDAO.create(tp);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after the background work, whether it succeeded or not.
                mLoadingProgressBar.setVisibility(View.INVISIBLE);
                openHome();
            }
        }.execute();
    }

}
