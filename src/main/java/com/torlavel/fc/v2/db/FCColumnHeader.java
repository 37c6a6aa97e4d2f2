/*
 * Holds the spreadsheet header names that GoogleSpreadsheetLoader passes to each row's getValue
 * when it builds categories, topics and cards from a sheet. A string must match the sheet's column
 * header exactly, or the lookup finds no cell.
 */
package com.torlavel.fc.v2.db;

/**
 * Contains the common properties for the column names
 */
public class FCColumnHeader {
    /**
     * Read as an integer category id, and for cards appended to the spreadsheet key, so key "abc"
     * with id "12" gives card id "abc12".
     */
    public static final String ID = "id";
    public static final String STATUS = "status";
    public static final String ORDER = "order";
    public static final String PARENT_ID = "parentid";
    public static final String TOPIC_STATE = "topicstate";
    public static final String TOPIC_LAST_UPDATE = "lastupdate";
    public static final String TOPIC_FULL_DESCRIPTION = "topicfulldesp";
    public static final String IMAGE = "image";
    public static final String NAME = "name";
    public static final String KEY_TOPIC = "keytopics";
    public static final String LAST_UPDATED = "lastupdated";
    public static final String HEADER = "header";

    public static final String TOPIC_KEY = "topickey";
    public static final String TOPIC_CATEGORY = "categoryid";
    public static final String TOPIC_NAME = "topicname";
    public static final String TOPIC_DESCRIPTION = "topicdescription";
    public static final String TOPIC_LANGUAGE = "language";
    public static final String TOPIC_TYPE = "topictype";
    public static final String TOPIC_IMAGE = "topicimg";

    public static final String CARD_DESCRIPTION_ONE = "description1";
    public static final String CARD_DESCRIPTION_TWO = "description2";

    public static final String CARD_QUESTION = "question";
    public static final String CARD_ANSWER = "answer";
    public static final String CARD_DESCRIPTION = "description";
    public static final String CARD_EXAMPLE = "example";
    public static final String CARD_TAG = "tags";
    public static final String CARD_TTS = "tts";
    /**
     * Same header as IMAGE, so both constants read one column.
     */
    public static final String CARD_IMAGE = "image";
    public static final String CARD_TYPE = "type";
    /**
     * A missing cell makes the loader store card status 0.
     */
    public static final String CARD_STATUS = "card_status";
    public static final String CARD_GENDER = "gender";


}
