/*
 * Names columns of the local database, kept apart from the spreadsheet headers in FCColumnHeader.
 * CARD_TOPIC equals Card.TOPIC_ID_FIELD_NAME, the column holding a card's topic foreign key.
 */
package com.torlavel.fc.v2.db;

/**
 * This class contains the properties expressing column names in the local database
 */
public class FCDBColumnHeader {

    public static final String TOPIC_KEY = "topic_key";
    public static final String TOPIC_STATE = "topic_state";

    public static final String CARD_EXPIRED_TIME = "card_expired_time";
    public static final String CARD_PLAYED_TIME = "card_played_time";
    public static final String CARD_LAST_MODIFIED_TIME = "card_last_modified";
    public static final String CARD_LEVEL = "card_level";
    public static final String CARD_TOPIC = "card_topic";
    public static final String CARD_BOX = "card_box";
}
