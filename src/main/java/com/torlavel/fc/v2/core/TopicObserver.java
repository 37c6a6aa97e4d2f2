/*
 * Callbacks for card and topic changes; the event argument takes the Events codes, which
 * implementers inherit.
 */
package com.torlavel.fc.v2.core;

import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;

public interface TopicObserver extends Events {
    public void onCardEvent(int event, Card card, Topic fromBox);

    public void onTopicEvent(int event, Topic topic);
}
