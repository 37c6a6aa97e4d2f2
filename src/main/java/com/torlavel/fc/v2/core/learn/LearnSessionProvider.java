/*
 * Owner of learn sessions. startLearnSession takes the settings, chosen cards, topic, box and
 * learning flags, and both session classes here call sessionEnded from endLearning.
 * LearnSessionObservers can be added and removed.
 */
package com.torlavel.fc.v2.core.learn;

import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.LearnSettings;
import com.torlavel.fc.v2.db.bean.Topic;

import java.util.List;

public interface LearnSessionProvider {

    public void startLearnSession(LearnSettings learnSettings, List<Card> selectedCards, Topic topic,
                                  int boxID, boolean learnUnlearned, boolean learnExpired);

    public void sessionEnded(LearnSession learnSession);

    public void addLearnSessionObserver(LearnSessionObserver observer);

    public void removeLearnSessionObserver(LearnSessionObserver observer);

    public boolean isSessionRunning();
}
