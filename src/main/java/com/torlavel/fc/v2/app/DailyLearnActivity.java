/*
 * Daily learn screen that creates a CardManager for the topic, registers with the shared
 * LessonProvider and starts a session right away.
 */
package com.torlavel.fc.v2.app;

import android.os.Bundle;

import com.torlavel.fc.CardManager;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.core.learn.LearnSessionObserver;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;

import java.util.List;

public class DailyLearnActivity extends AbstractLearnActivity implements LearnSessionObserver {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_learn);
        findViews();
        cm = new CardManager(topicKey, true);
        provider = LessonProvider.getInstance();
        provider.addLearnSessionObserver(this);
        startLearning(topic, null, true, true);
    }

    /**
     * Starts the session with no preselected cards and box id -1, where FavoriteLearnActivity
     * passes its own box index.
     */
    public void startLearning(Topic topic, List<Card> selectedCards, boolean learnUnlearned, boolean learnExpired) {
        provider.startLearnSession(topic.getSettings(), selectedCards, topic, -1, learnUnlearned, learnExpired);
    }
}
