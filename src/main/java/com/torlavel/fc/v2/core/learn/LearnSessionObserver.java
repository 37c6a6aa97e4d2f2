package com.torlavel.fc.v2.core.learn;

/**
 * Listener told when a learn session starts and when it ends.
 */
public interface LearnSessionObserver {

    void sessionStarted(LearnSession source);

    void sessionEnded(LearnSession source);
}
