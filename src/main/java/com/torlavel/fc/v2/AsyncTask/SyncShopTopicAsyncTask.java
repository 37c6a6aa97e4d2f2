/*
 * Syncs the shop's topic catalogue into the local database while a swipe-to-refresh spinner shows.
 * Given a categories key as the first execute argument, it loads the categories, then each
 * category's topics without cards, and for each topic either inserts a new row with default
 * learning settings or refreshes the catalogue fields of the stored row. The spinner is switched
 * on before the work and off after, and mIsRefreshing follows it; doInBackground returns null, so
 * no list is handed on.
 */
package com.torlavel.fc.v2.AsyncTask;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.torlavel.fc.v2.db.GoogleSpreadsheetLoader;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.bean.LearnSettings;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.AuthorDAO;
import com.torlavel.fc.v2.db.dao.CategoryDAO;
import com.torlavel.fc.v2.db.dao.LearnSettingsDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SyncShopTopicAsyncTask extends AsyncTask<String, Void, List<Topic>> {
    private boolean mIsRefreshing;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public SyncShopTopicAsyncTask(SwipeRefreshLayout swipeRefreshLayout, boolean isRefreshing) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        this.mIsRefreshing = isRefreshing;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mSwipeRefreshLayout.setRefreshing(true);
        mIsRefreshing = true;
    }

    @Override
    protected List<Topic> doInBackground(String... params) {
        // params[0] must be present; calling execute with no argument throws here.
        String categoriesKey = params[0];
        List<Topic> topics = new ArrayList<Topic>();

        GoogleSpreadsheetLoader loader = new GoogleSpreadsheetLoader(null);
        try {
            TopicDAO topicDAO = new TopicDAO();
            CategoryDAO categoryDAO = new CategoryDAO();
            LearnSettingsDAO learnSettingsDAO = new LearnSettingsDAO();
            AuthorDAO authorDAO = new AuthorDAO();
            List<Category> categories = loader.loadCategoriesWithoutTopics(categoriesKey);
            for (Category category : categories) {
                topics = loader.loadTopicsWithoutCards(category.getCategory_key());
                for (Topic topic : topics) {
                    // Topics are matched by their key; no stored row means the topic is new to
                    // this device.
                    Topic dummyTopic = topicDAO.queryForId(topic.getTopic_key());

                    if (dummyTopic == null) {
                        // A new topic gets its own learning-settings row, created before the topic
                        // so the topic row can refer to it; the five box values rise from box one
                        // up to box five.
                        LearnSettings learnSettings = new LearnSettings();
                        learnSettings.setSides(LearnSettings.SIDES_BOTH);
                        learnSettings.setBox_five(432000000);
                        learnSettings.setBox_four(172800000);
                        learnSettings.setBox_three(86400000);
                        learnSettings.setBox_two(43200000);
                        learnSettings.setBox_one(8640000);
                        learnSettingsDAO.create(learnSettings);
                        topic.setSettings(learnSettings);
                        // -1 marks a topic whose cards are not downloaded yet, which the topic
                        // list shows with a download icon.
                        topic.setTopic_state(-1);
                        // Each newly inserted topic is given the author stored with id 0.
                        topic.setAuthor(authorDAO.queryForId(0));
                        topic.setCategory(categoryDAO.queryForId(topic.getCategory_id()));

                        // An empty or null location falls back to "en"; "".equals is safe to call
                        // on null, so the order of the two checks does not matter.
                        if("".equals(topic.getLocation()) || topic.getLocation() == null) {
                            topic.setLocation("en");
                        } else {
                            topic.setLocation(topic.getLocation());
                        }

                        topicDAO.create(topic);

                    } else {
                        // For a known topic only catalogue fields are copied onto the stored row,
                        // so its state, learning settings and author stay as they were.
                        dummyTopic.setTopic_key(topic.getTopic_key());
                        dummyTopic.setTopic_img(topic.getTopic_img());
                        dummyTopic.setTopic_name(topic.getTopic_name());

                        // A missing type is stored as "0" only in this update branch; a new topic
                        // is inserted with whatever type was loaded.
                        if("".equals(topic.getTopic_type()) || topic.getTopic_type() == null) {
                            dummyTopic.setTopic_type("0");
                        } else {
                            dummyTopic.setTopic_type(topic.getTopic_type());
                        }

                        dummyTopic.setCategory(categoryDAO.queryForId(topic.getCategory_id()));
                        dummyTopic.setTopic_description(topic.getTopic_description());

                        if("".equals(topic.getLocation()) || topic.getLocation() == null) {
                            dummyTopic.setLocation("en");
                        } else {
                            dummyTopic.setLocation(topic.getLocation());
                        }

                        topicDAO.update(dummyTopic);
                    }
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Topic> result) {
        super.onPostExecute(result);
        mSwipeRefreshLayout.setRefreshing(false);
        mIsRefreshing = false;
    }
}
