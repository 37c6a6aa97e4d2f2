/*
 * Downloads the cards of one topic from the spreadsheet source and stores them locally, swapping
 * the topic's status icon as it goes. onPreExecute shows the download icon and opens the DAOs,
 * doInBackground fetches the cards off the UI thread, and onPostExecute saves them, marks the
 * topic as downloaded and updates its row.
 */
package com.torlavel.fc.v2.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torlavel.fc.R;
import com.torlavel.fc.v2.db.GoogleSpreadsheetLoader;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.utility.DateTimeUtility;

import java.sql.SQLException;
import java.util.List;

public class DownloadDataAsyncTask extends AsyncTask<String, Integer, List<Card>> {

    private Topic topic;
    private Context context;
    private ImageView ivTopicStatusButton;
    private ProgressBar progressBar;
    private TopicDAO topicDAO;
    private CardDAO cardDAO;

    public DownloadDataAsyncTask(Topic topic, ImageView ivTopicStatusButton, Context context) {
        this.topic = topic;
        this.ivTopicStatusButton = ivTopicStatusButton;
        this.context = context;
    }

    @Override
    protected List<Card> doInBackground(String... strings) {
            GoogleSpreadsheetLoader loader = new GoogleSpreadsheetLoader(context);
            // The key comes from the topic given to the constructor, not from the execute
            // arguments.
            return loader.loadCardsByTopicKey(topic.getTopic_key());
    }

    @Override
    protected void onPreExecute() {
        ivTopicStatusButton.setImageResource(R.drawable.ic_download_blue);
        try {
            topicDAO = new TopicDAO();
            cardDAO = new CardDAO();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(List<Card> result) {
        try {
            for (Card card : result) {
                // Each card is stored against this topic; the inserts run here on the UI thread
                // once the fetch has finished.
                cardDAO.addCardInternal(card, -1, topic);
            }
            ivTopicStatusButton.setImageResource(R.drawable.ic_next_gray);
            // State 0 with a fresh modified time is what the topic list reads as downloaded, while
            // state -1 makes it show the download icon instead.
            topic.setTopic_last_modified(DateTimeUtility.getDateTime());
            topic.setTopic_state(0);
            topicDAO.update(topic);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
