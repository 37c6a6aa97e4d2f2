/*
 * Keeps one shared provider that creates learn sessions and tells registered observers when they
 * start and end. startLearnSession builds a box session or a whole-topic session, counts it as
 * running, notifies observers, then starts it. Because the provider passes itself into the
 * session, that session can report its end through sessionEnded. Observers are one-shot:
 * sessionEnded notifies them and then clears the list, so callers must register again before each
 * session.
 */
package com.torlavel.fc.v2.app;

import com.torlavel.fc.v2.core.learn.BoxLearnSession;
import com.torlavel.fc.v2.core.learn.LearnSession;
import com.torlavel.fc.v2.core.learn.LearnSessionObserver;
import com.torlavel.fc.v2.core.learn.LearnSessionProvider;
import com.torlavel.fc.v2.core.learn.TopicLearnSession;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.LearnSettings;
import com.torlavel.fc.v2.db.bean.Topic;

import java.util.LinkedList;
import java.util.List;

public class LessonProvider implements LearnSessionProvider {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static LessonProvider instance;
	private List<LearnSessionObserver> observers = new LinkedList<>();

	/**
	 * Raised on each start and lowered on each end; isSessionRunning is true while it is above
	 * zero.
	 */
	private int mRunningSessions = 0;

	private LessonProvider() {
	}

	public static LessonProvider getInstance() {
		if (instance == null)
			instance = new LessonProvider();

		return instance;
	}

	@Override
	public void startLearnSession(LearnSettings settings, List<Card> selectedCards, Topic topic, int boxID, boolean learnUnlearned, boolean learnExpired) {
		LearnSession session;
		// A boxID of -1 selects a session over the whole topic, which takes neither the selected
		// cards nor a box.
		if (boxID != -1)
			session = new BoxLearnSession(topic, boxID, settings, selectedCards, learnUnlearned, learnExpired, this);
		else
			session = new TopicLearnSession(topic, settings, learnUnlearned, learnExpired, this);

		mRunningSessions++;

		// Observers hear of the session before startLearning runs.
		for (LearnSessionObserver observer : observers)
			observer.sessionStarted(session);

		session.startLearning();
	}

	@Override
	public void sessionEnded(LearnSession session) {
		mRunningSessions--;

		for (LearnSessionObserver observer : observers)
			observer.sessionEnded(session);

		// Every observer is dropped after one end notification.
		observers.clear();
	}

	@Override
	public boolean isSessionRunning() {
		return mRunningSessions > 0;
	}

	@Override
	public void addLearnSessionObserver(LearnSessionObserver observer) {
		observers.add(observer);
	}

	@Override
	public void removeLearnSessionObserver(LearnSessionObserver observer) {
		observers.remove(observer);
	}
}
