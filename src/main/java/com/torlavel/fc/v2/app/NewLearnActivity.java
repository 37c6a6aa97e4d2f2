/*
 * Learning screen for one box. It reads the box id from the intent, builds a CardManager for that
 * topic and box, registers with the shared LessonProvider, and starts a session over the topic's
 * unlearned and expired cards. topicKey, topic, cm and provider are inherited from
 * AbstractLearnActivity.
 */
package com.torlavel.fc.v2.app;

import android.os.Bundle;

import com.torlavel.fc.CardManager;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;

import java.util.List;

public class NewLearnActivity extends AbstractLearnActivity {

	private static final String SHOWCASE_ID = "learn by box activity";
    private int boxID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_learn);
		findViews();
		initializeShowCase(SHOWCASE_ID);

        // A missing extra falls back to box 0.
        boxID = getIntent().getIntExtra("box_id", 0);
        cm = new CardManager(topicKey, boxID, true);
        provider = LessonProvider.getInstance();
        // Registration must come before the session starts, since the provider drops all observers
        // after each session ends.
        provider.addLearnSessionObserver(this);

        startLearning(topic, null, true, true);
    }

	public void startLearning(Topic topic, List<Card> selectedCards, boolean learnUnlearned, boolean learnExpired){
		// No preselected cards are passed, and boxID is never -1 here unless sent so, so the
		// provider builds a box session.
		provider.startLearnSession(topic.getSettings(), selectedCards, topic, boxID, learnUnlearned, learnExpired);
	}
}
