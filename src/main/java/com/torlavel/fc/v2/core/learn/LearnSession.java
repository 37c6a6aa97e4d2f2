/*
 * Contract for one card-learning run: start it, report each shown card as checked, with its pass
 * result and whether it was shown flipped, or as skipped, then end it. LearnCardObserver receives
 * each next card together with its flip state.
 */
package com.torlavel.fc.v2.core.learn;

import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;

import java.util.List;

public interface LearnSession {

    public void startLearning();

    public void endLearning();

    public Card getCurrentCard();

    public List<Card> getCardsLeft();

    public List<Card> getCheckedCards();

    public List<Card> getPassedCards();

    public List<Card> getFailedCards();

    public int getNCardsLearned();

    public Topic getTopic();

    public void cardChecked(boolean checkPass, boolean shownFlipped, Card card);

    public void cardSkipped();

    public void onTimer();

    public void addObserver(LearnCardObserver observer);

    public interface LearnCardObserver {
        void nextCardFetched(Card card, boolean shownFlipped);
    }

}
