/*
 * Learn session over a whole topic. startLearning must run once before any card is checked: it
 * marks the session started, records the start time and creates the CardDAO; a second call throws
 * IllegalStateException. cardChecked raises a passed card by level and box, or resets a failed
 * one, writing through the DAO. endLearning returns control to the provider.
 */
package com.torlavel.fc.v2.core.learn;

import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.LearnSettings;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.utility.DateTimeUtility;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class TopicLearnSession implements LearnSession {

    /**
     * Guards startLearning so it runs once per session object; no method here resets it.
     */
    private boolean mLearningStarted = false;
    private LearnSessionProvider mProvider;
    private Topic mTopic;
    private LearnSettings mSettings;
    private Date mStart;
    private CardDAO cardDAO;

    private Card currentCard;

    public TopicLearnSession(Topic topic, LearnSettings settings, boolean learnUnlearned, boolean learnExpired, LearnSessionProvider provider) {
        mProvider = provider;
        mTopic = topic;
        this.mSettings = settings;

    }

    @Override
    public void startLearning() {
        if (this.mLearningStarted)
            throw new IllegalStateException("start learning should only happen once.");

        this.mLearningStarted = true;
        mStart = new Date();

        try {
            // cardDAO is created only here. If cardChecked runs before startLearning, or after
            // this constructor throws, it dereferences null and throws NullPointerException.
            cardDAO = new CardDAO();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endLearning() {
        mProvider.sessionEnded(this);
    }

    @Override
    public Card getCurrentCard() {
        return null;
    }

    @Override
    public List<Card> getCardsLeft() {
        return null;
    }

    @Override
    public List<Card> getCheckedCards() {
        return null;
    }

    @Override
    public List<Card> getPassedCards() {
        return null;
    }

    @Override
    public List<Card> getFailedCards() {
        return null;
    }

    @Override
    public int getNCardsLearned() {
        return 0;
    }

    @Override
    public Topic getTopic() {
        return null;
    }

    @Override
    public void cardChecked(boolean passed, boolean reverse, Card cardChecked) {

        // Each branch catches SQLException on its own, so a failed write is printed and the
        // session goes on as if the card had been saved.
        if (passed) {
            try {
                raiseCardBox(cardChecked);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        else {
            try {
                // A failed card has its box reset with a null second argument; unlike
                // BoxLearnSession, this class keeps no list of failed cards.
                cardDAO.resetCardBox(cardChecked, null);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void cardSkipped() {

    }

    @Override
    public void onTimer() {

    }

    @Override
    public void addObserver(LearnCardObserver observer) {
    }

    /**
     * A pass moves the card through levels 0 to 2 in its box, then into the next box at level 0. A
     * box-4 card stays in box 4 and its level cycles, and boxes above 4 are not written. Example:
     * a card in box 3 at level 2 moves to box 4 with expiry now plus box_five.
     */
    private void raiseCardBox(Card card) throws SQLException {

        int boxID = card.getCard_box();
        //Calculate played time and expired time
        String playedTime = String.valueOf(DateTimeUtility.toLong(new Date()));
        String newExpiredTime = String.valueOf(DateTimeUtility.toLong(new Date()) + calculateExpiredTime(boxID + 1));

        if (boxID < 4) {
            if (card.getCard_level() == 2) {
                card.setCard_level(0);
                //Raise a box
                cardDAO.raiseCardBox(card, playedTime, newExpiredTime);
            } else {
                //Raise level
                card.setCard_level(card.getCard_level() + 1);
                // When the card stays in its box, its expiry restarts from now using that box's
                // own interval, not the next box's.
                card.setCard_expired_time(String.valueOf(DateTimeUtility.toLong(new Date()) + calculateExpiredTime(boxID)));
                card.setCard_played_time(playedTime);
                cardDAO.updateCardInternal(card, boxID);
            }
        } else if (boxID == 4) {
            if (card.getCard_level() == 2) {
                card.setCard_level(0);
            } else {
                card.setCard_level(card.getCard_level() + 1);
            }
            card.setCard_expired_time(String.valueOf(DateTimeUtility.toLong(new Date()) + calculateExpiredTime(boxID)));
            card.setCard_played_time(playedTime);
            cardDAO.updateCardInternal(card, boxID);
        }
    }

    /**
     * Indexes the five box intervals by box number 0 to 4; any other number returns 0, which makes
     * the expiry equal to the current time.
     */
    private long calculateExpiredTime(int newBox) {
        long expiredTime = 0;
        switch (newBox) {
            case 0:
                expiredTime = mSettings.getBox_one();
                break;
            case 1:
                expiredTime = mSettings.getBox_two();
                break;
            case 2:
                expiredTime = mSettings.getBox_three();
                break;
            case 3:
                expiredTime = mSettings.getBox_four();
                break;
            case 4:
                expiredTime = mSettings.getBox_five();
                break;
            default:
                break;
        }

        return expiredTime;
    }
}
