/*
 * Learn session over one box of a topic. The constructor builds the active card list and opens the
 * card and topic DAOs. Each cardChecked result either moves a card up through three levels per box
 * and then into the next box, writing played and expiry times through CardDAO, or resets a failed
 * card and keeps it in a list. endLearning hands control back to the provider that created the
 * session.
 */
package com.torlavel.fc.v2.core.learn;

import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.LearnSettings;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.utility.DateTimeUtility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BoxLearnSession implements LearnSession {

    private Topic topic;
    /**
     * preBox, currentBox and nextBox surround the box being learned; the constructor sets nextBox
     * to one above currentBox.
     */
    private int preBox = 0;
    private int currentBox;
    private int nextBox;
    private LearnSettings learnSettings;
    private List<Card> cardsActive;
    private List<Card> cardsReserve;
    private Card currentCard;
    private CardDAO cardDAO;
    private TopicDAO topicDAO;
    private List<LearnCardObserver> mCardObservers = new ArrayList<>();
    private LearnSessionProvider learnSessionProvider;

    /**
     * Failed cards gather here for the whole session; a card failed twice is listed twice, because
     * add does no duplicate check.
     */
    private List<Card> mCardsEverFailed = new ArrayList<>();
    private List<Card> mCardsEverSkipped = new ArrayList<>();

    public BoxLearnSession(Topic topic, int boxID, LearnSettings learnSettings, List<Card> selectedCards,
                           boolean learnUnlearned, boolean learnExpired, LearnSessionProvider learnSessionProvider) {
        this.topic = topic;
        this.learnSettings = learnSettings;
        this.learnSessionProvider = learnSessionProvider;

        currentBox = boxID;
        preBox = 0;
        nextBox = currentBox + 1;
        cardsActive = fetchCards(selectedCards, currentBox, learnUnlearned, learnExpired);
        cardsReserve = new ArrayList<Card>();

        // If a DAO constructor throws, the error is printed and any DAO not yet created stays
        // null. A later cardChecked call would then throw NullPointerException, which the
        // SQLException catch there does not cover.
        try {
            cardDAO = new CardDAO();
            topicDAO = new TopicDAO();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    private List<Card> fetchCards(List<Card> selectedCard, int currentBox, boolean learnUnlearned, boolean learnExpired) {
        // The selected cards come first, then the box's expired cards when learnExpired is true.
        List<Card> source = new ArrayList<Card>();
        if (selectedCard != null) {
            source.addAll(selectedCard);
        }
        if (learnExpired) {
            source.addAll(topic.getExpiredCards(currentBox));
        }

        return source;
    }


    @Override
    public void startLearning() {

    }

    @Override
    public void endLearning() {
        learnSessionProvider.sessionEnded(this);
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
        return topic;
    }

    /**
     * A pass goes to raiseCardBox; a fail is recorded and the card's box is reset through the DAO.
     * SQLExceptions from either path are printed and swallowed, so the caller is not told that the
     * write failed.
     */
    @Override
    public void cardChecked(boolean passed, boolean reverse, Card cardChecked) {

        try {
            if (passed) {
                raiseCardBox(cardChecked);
            } else {
                mCardsEverFailed.add(cardChecked);
                cardDAO.resetCardBox(cardChecked, null);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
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
        mCardObservers.add(observer);
    }

    /**
     * In boxes below 4 a card climbs levels 0, 1, 2; a pass at level 2 sets the level back to 0
     * and moves the card up a box, with expiry set from the next box's interval. For example, box
     * 1 at level 1 passes to box 1 level 2 with expiry now plus box_two, and box 1 at level 2
     * passes to box 2 level 0 with expiry now plus box_three. A box-4 card stays in box 4 and its
     * level cycles from 2 back to 0. Boxes above 4 are not written.
     */
    private void raiseCardBox(Card card) throws SQLException {

        int boxID = card.getCard_box();
        //Calculate played time and expired time
        String playedTime = String.valueOf(DateTimeUtility.toLong(new Date()));
        // For a box-4 card this asks for box 5, which gives 0; the box-4 branch does not use this
        // value.
        String newExpiredTime = String.valueOf(DateTimeUtility.toLong(new Date()) + calculateExpiredTime(boxID + 1));

        if (boxID < 4) {
            if (card.getCard_level() == 2) {
                card.setCard_level(0);
                //Raise a box
                cardDAO.raiseCardBox(card, playedTime, newExpiredTime);
            } else {
                //Raise level
                card.setCard_level(card.getCard_level() + 1);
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
     * Maps boxes 0 to 4 onto the five box intervals in learnSettings; any other number falls to
     * default and gives 0, so the expiry equals the current time.
     */
    private long calculateExpiredTime(int newBox) {
        long expiredTime = 0;
        switch (newBox) {
            case 0:
                expiredTime = learnSettings.getBox_one();
                break;
            case 1:
                expiredTime = learnSettings.getBox_two();
                break;
            case 2:
                expiredTime = learnSettings.getBox_three();
                break;
            case 3:
                expiredTime = learnSettings.getBox_four();
                break;
            case 4:
                expiredTime = learnSettings.getBox_five();
                break;
            default:
                break;
        }

        return expiredTime;
    }
}
