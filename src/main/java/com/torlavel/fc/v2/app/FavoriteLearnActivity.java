/*
 * Learn screen for a single box of a topic, chosen by the box id extra.
 */
package com.torlavel.fc.v2.app;

import android.os.Bundle;

import com.torlavel.fc.CardManager;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;

import java.util.List;

public class FavoriteLearnActivity extends AbstractLearnActivity {

    private int boxID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_learn);
        findViews();
        // BoxActivity puts its current page index here as an int; when the extra is missing, box 0
        // is used.
        boxID = getIntent().getIntExtra(BundleArguments.ARG_BOX_ID, 0);
        cm = new CardManager(topicKey, boxID, false, true);
        provider = LessonProvider.getInstance();
        provider.addLearnSessionObserver(this);
        startLearning(topic, null, true, true);
    }

    /**
     * The box read in onCreate is passed to the session, so learning is limited to that box.
     */
    public void startLearning(Topic topic, List<Card> selectedCards, boolean learnUnlearned, boolean learnExpired) {
        provider.startLearnSession(topic.getSettings(), selectedCards, topic, boxID, learnUnlearned, learnExpired);
    }
}
