/*
 * Pairs a topic with a save flag and its own new LearnHistory, and implements TopicObserver; both
 * event callbacks have empty bodies, so card and topic events change nothing.
 */
package com.torlavel.fc.v2.core;

import com.torlavel.fc.v2.core.learn.LearnHistory;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;

public class Lesson implements TopicObserver {

    private Topic topic;
    private boolean canSave = true;

    private LearnHistory learnHistory = new LearnHistory();

    public Lesson(Topic topic, boolean canSave) {
        this.topic = topic;

        this.canSave = canSave;
    }

    @Override
    public void onCardEvent(int event, Card card, Topic fromTopic) {

    }

    @Override
    public void onTopicEvent(int event, Topic topic) {

    }

}
