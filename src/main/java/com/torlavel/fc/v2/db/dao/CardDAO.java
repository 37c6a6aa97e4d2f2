/*
 * Reads and updates flashcards stored through ORMLite with String ids, adding box handling on top
 * of BaseDaoImpl. A card sits in a numbered box, where box -1 means it is out of the learning
 * cycle, with no expiry time and level 0. Box moves go through changeCardBox, raiseCardBox or
 * resetCardBox, which all end in updateCardInternal; it applies the box rules and writes the card
 * back. getLearnableCard relies on cards outside box -1 carrying a numeric expiry string.
 */
package com.torlavel.fc.v2.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.controller.FCDatabaseOpenHelper;
import com.torlavel.fc.v2.utility.DateTimeUtility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardDAO extends BaseDaoImpl<Card, String> {

    public CardDAO() throws SQLException {
        super(FCDatabaseOpenHelper.getConnectionSrc(), Card.class);
    }

    public CardDAO(Class<Card> dataClass) throws SQLException {
        super(dataClass);
    }

    public CardDAO(ConnectionSource connectionSource, Class<Card> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public CardDAO(ConnectionSource connectionSource, DatabaseTableConfig<Card> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


    /**
     * Matches on the raw column names card_box and card_topic, so these strings must stay in step
     * with the Card table columns; an empty list comes back when nothing matches.
     */
    public List<Card> getAllCardsByKeyAndBox(String key, int box)  throws SQLException{
        return queryBuilder().where().eq("card_box", box).and().eq("card_topic", key).query();
    }

    /**
     * Returns the cards of topic key, outside box -1, whose expiry time has been reached; a card
     * due exactly now counts as learnable, because only a strictly later due time removes it.
     */
    public List<Card> getLearnableCard(String key) throws SQLException {
        List<Card> dummyCards = new ArrayList<>();

        List<Card> learnableCards = queryBuilder().where().eq("card_topic", key).and().
                ne("card_box", -1).query();

        // Removals go to this copy rather than learnableCards, since removing from the list being
        // iterated would throw ConcurrentModificationException.
        dummyCards.addAll(learnableCards);

        for (Card card : learnableCards) {
            Date currentTime = new Date();
            // The expiry is stored as the string of a long and parsed here; a null or non-numeric
            // value would make Long.valueOf throw, and box -1 cards, whose expiry is nulled, are
            // already left out by the query.
            Date dueTime = DateTimeUtility.toDate(Long.valueOf(card.getCard_expired_time()));

            if (currentTime.before(dueTime)) {
                dummyCards.remove(card);
            }
        }

        return dummyCards;
    }


    public List<Card> getExpiredCards() {
        return null;
    }

    /**
     * Loads every card in the table and filters by isLearned in memory, across all topics.
     */
    public List<Card> getLearnedCards() throws SQLException{
         List<Card> cards = queryForAll();
        List<Card> learnedCards = new ArrayList<>();

        for (Card card : cards) {
            if (card.isLearned()) {
                learnedCards.add(card);
            }
        }

        return learnedCards;
    }

    public List<Card> getUnlearnedCards() {
        return null;
    }

    /**
     * Box -1 takes the card out of the cycle: its expiry is cleared and its level reset to 0
     * before update writes the row by id.
     */
    public void updateCardInternal(Card card, int newBox) throws SQLException
    {
        card.setCard_box(newBox);

        if (newBox > -1) {
            if ( card.getCard_expired_time() != null && "".equals(card.getCard_expired_time())) {
            }
        }

        if (newBox == -1) {
            card.setCard_expired_time(null);
            card.setCard_level(0);
        }

        update(card);
    }

    public void resetCard(Card card) {
    }

    /**
     * If toBox is -1, the expiredTime given here is overwritten with null by updateCardInternal.
     */
    public void changeCardBox(Card card, int toBox, String playedTime, String expiredTime)
        throws SQLException{
        //set last played time
        card.setCard_played_time(playedTime);

        //set new expired time
        card.setCard_expired_time(expiredTime);

        updateCardInternal(card, toBox);
    }

    /**
     * Cards created outside box -1 get the current date-time from DateTimeUtility as their expiry;
     * box -1 cards get none.
     */
    public void addCardInternal(Card card, int box, Topic topic) throws SQLException {
        card.setTopic(topic);
        card.setCard_box(box);
        if (box == -1) {
            card.setCard_expired_time(null);
        }
        else
        {
            card.setCard_expired_time(DateTimeUtility.getDateTime());
        }

        create(card);
    }

    /**
     * Moves the card up one box, e.g. box 2 becomes 3, and a card in box -1 lands in box 0; no
     * upper limit is enforced here.
     */
    public void raiseCardBox(Card card, String pastTime, String newTime) throws SQLException {
        changeCardBox(card, card.getCard_box() + 1, pastTime, newTime);
    }

    /**
     * Sends the card back to box 0 with level 0 and an expiry of now, written as the decimal
     * string of DateTimeUtility.toLong, the form getLearnableCard parses.
     */
    public void resetCardBox(Card card, String pastTime) throws SQLException {
        card.setCard_level(0);
        changeCardBox(card, 0, pastTime, String.valueOf(DateTimeUtility.toLong(new Date())));
    }
}
