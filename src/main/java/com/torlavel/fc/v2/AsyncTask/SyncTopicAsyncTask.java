/*
 * Re-downloads a topic's cards and merges them into the local database, showing a circular
 * progress bar meanwhile. Fresh card content from the spreadsheet replaces the stored content,
 * while the learning progress kept on the device is carried over, matched by card id. Cards with
 * no stored match are added as new cards of the topic.
 */
package com.torlavel.fc.v2.AsyncTask;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.torlavel.fc.v2.db.GoogleSpreadsheetLoader;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.utility.DateTimeUtility;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SyncTopicAsyncTask extends AsyncTask<String, Integer ,List<Card>> {
    public String mTopicKey;
    private CircleProgressBar mCircleProgressBar;
    private TopicDAO topicDAO;
    private CardDAO cardDAO;
    /**
     * When true, matched cards get their expiry reset to the current time instead of keeping the
     * stored one.
     */
    private boolean debug = false;

    public SyncTopicAsyncTask(String topicKey, CircleProgressBar circleProgressBar){
        this.mCircleProgressBar = circleProgressBar;
        this.mTopicKey = topicKey;
        // The DAOs are opened in the constructor, so they exist before doInBackground runs.
        try {
            topicDAO = new TopicDAO();
            cardDAO = new CardDAO();
        } catch (SQLException e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onPreExecute() {
        mCircleProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(List<Card> cards) {
        // The progress bar is hidden even when a database error was caught in doInBackground.
        mCircleProgressBar.setVisibility(View.GONE);
    }


    @Override
    protected List<Card> doInBackground(String... strings) {
        GoogleSpreadsheetLoader loader = new GoogleSpreadsheetLoader(null);
        List<Card> cards = loader.loadCardsByTopicKey(mTopicKey);
        // The merge runs here, off the UI thread, since a topic may hold many cards.
        try {
            // Only cards already stored under this topic key are candidates for a match.
            List<Card> rawCards = cardDAO.queryBuilder().where().eq("card_topic",mTopicKey).query();
            Topic topic = topicDAO.queryForId(mTopicKey);
            HashMap<String, Card> hashMapCards = new HashMap<String, Card>();
            // Indexing by card id turns each lookup into a single map hit; if two stored cards
            // share an id, the later one in the list wins.
            for (Card card : rawCards) {
                hashMapCards.put(card.getCard_id(),card);
            }
            for (Card card : cards) {
                Card dummyCard = hashMapCards.get(card.getCard_id());
                if(dummyCard != null){
                    // The card is existed
                    card.setCard_last_modified(dummyCard.getCard_last_modified());
                    card.setCard_created_time(dummyCard.getCard_created_time());
                    card.setCard_favorite(dummyCard.getCard_favorite());
                    card.setCard_level(dummyCard.getCard_level());
                    card.setCard_played_time(dummyCard.getCard_played_time());
                    card.setCard_box(dummyCard.getCard_box());
                    if(debug == false) {
                        card.setCard_expired_time(dummyCard.getCard_expired_time());
                    } else {
                        card.setCard_expired_time(String.valueOf(DateTimeUtility.toLong(new Date())));
                    }

                    // The downloaded card is a new object, so its topic link is set here before it
                    // replaces the stored row.
                    card.setTopic(topic);

                    cardDAO.update(card);
                    Log.d(SyncTopicAsyncTask.class.toString(), "Updated card:  "+ card.getCard_question());
                } else {
                    // The card is new
                    cardDAO.addCardInternal(card, -1, topic);
                    Log.d(SyncTopicAsyncTask.class.toString(), "Created card:  "+ card.getCard_question());
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns the downloaded list after the merge; onPostExecute only hides the progress bar.
        return cards;
    }
}
