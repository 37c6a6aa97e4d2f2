/*
 * Maps one flashcard row in the cards table through ORMLite. It holds the front and back text, the
 * topic the card belongs to, and learning data such as box, level and timestamps.
 * GoogleSpreadsheetLoader fills the content fields from a sheet row. A card cannot be saved
 * without a topic, and the topic is read in with the card. Timestamps are strings holding the long
 * values from DateTimeUtility.toLong, which isExpired turns back into a Date. The selected flag is
 * not annotated, so it lives only in memory.
 */
package com.torlavel.fc.v2.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.utility.DateTimeUtility;

import java.util.Date;

/**
 * Card entity, contains then essential information of a card including front side data, back side data (answer, description).
 * Additional information for learning is the played time, the box contained, and the expired date
 */
@DatabaseTable(tableName = "cards", daoClass = CardDAO.class)
public class Card {

    /**
     * Column name of the topic foreign key. It equals FCDBColumnHeader.CARD_TOPIC, so a query
     * filtering cards by topic can use either constant.
     */
    public static final String TOPIC_ID_FIELD_NAME = "card_topic";

    // Value to assign for the card type
    public static final int CARD_TYPE_FIRST_WORD = 0;
    /**
     * Values for card_type. The loader stores CARD_TYPE_FIRST_WORD (0) when a row has no type
     * cell, and otherwise parses the cell as an integer.
     */
    public static final int CARD_TYPE_FIRST_SENTENTCE_NEW_WORD = 1;
    public static final int CARD_TYPE_FIRST_SENTENTCE_WORD_FORM = 2;
    public static final int CARD_TYPE_JAPANESE_FIRST_KANJI_NUMBER = 3;
    /*- Important properties of the card --*/
    @DatabaseField(id = true, unique = true, canBeNull = false)
    private String card_id;
    /**
     * Each name in this declaration becomes its own persisted column, because the annotation
     * applies to every variable declared with it.
     */
    @DatabaseField
    private String card_question, card_answer, card_tts, card_eg, card_image;
    /**
     * card_description_three is not set by GoogleSpreadsheetLoader, so it stays null on cards
     * built there.
     */
    @DatabaseField
    private String card_description_one, card_description_two,
            card_description_three, card_description;
    @DatabaseField
    private String card_tag;
    /**
     * card_box has no column default, so a card built in memory starts in box 0.
     */
    @DatabaseField
    private int card_box;

    // Additional info
    @DatabaseField(canBeNull = false, foreign = true, columnName = TOPIC_ID_FIELD_NAME, foreignAutoRefresh = true)
    private Topic topic;
    /**
     * The loader stores 0 when the row has no card_status cell.
     */
    @DatabaseField
    private int card_status;
    /**
     * Must hold a decimal long string before isExpired is called, because that method parses it
     * with Long.valueOf.
     */
    @DatabaseField
    private String card_expired_time;
    @DatabaseField
    private String card_created_time;
    /**
     * The loader sets the created and last-modified times to the moment of loading.
     */
    @DatabaseField
    private String card_last_modified;
    @DatabaseField
    private String card_played_time;
    @DatabaseField
    private String card_touched_time;
    @DatabaseField
    private String card_gender;
    /**
     * Every card built by the loader starts at level 0.
     */
    @DatabaseField
    private int card_level;
    @DatabaseField
    private int card_type;
    @DatabaseField
    private int card_favorite;
    // Sub status of the card
    private boolean selected = false;

    public String getCard_touched_time() {
        return card_touched_time;
    }

    public void setCard_touched_time(String card_touched_time) {
        this.card_touched_time = card_touched_time;
    }

    public String getCard_image() {
        return card_image;
    }

    public void setCard_image(String card_image) {
        this.card_image = card_image;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public int getCard_level() {
        return card_level;
    }

    public void setCard_level(int card_level) {
        this.card_level = card_level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_question() {
        return card_question;
    }

    public void setCard_question(String card_question) {
        this.card_question = card_question;
    }

    public String getCard_answer() {
        return card_answer;
    }

    public void setCard_answer(String card_answer) {
        this.card_answer = card_answer;
    }

    public String getCard_description() {
        return card_description;
    }

    public void setCard_description(String card_description) {
        this.card_description = card_description;
    }

    public String getCard_eg() {
        return card_eg;
    }

    public void setCard_eg(String card_eg) {
        this.card_eg = card_eg;
    }

    public String getCard_tag() {
        return card_tag;
    }

    public void setCard_tag(String card_tag) {
        this.card_tag = card_tag;
    }

    public int getCard_box() {
        return card_box;
    }

    public void setCard_box(int card_box) {
        this.card_box = card_box;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public String getCard_tts() {
        return card_tts;
    }

    public void setCard_tts(String card_tts) {
        this.card_tts = card_tts;
    }

    public String getCard_expired_time() {
        return card_expired_time;
    }

    public void setCard_expired_time(String card_expired_time) {
        this.card_expired_time = card_expired_time;
    }

    public String getCard_created_time() {
        return card_created_time;
    }

    public void setCard_created_time(String card_created_time) {
        this.card_created_time = card_created_time;
    }

    public String getCard_last_modified() {
        return card_last_modified;
    }

    public void setCard_last_modified(String card_last_modified) {
        this.card_last_modified = card_last_modified;
    }

    public String getCard_played_time() {
        return card_played_time;
    }

    public void setCard_played_time(String card_played_time) {
        this.card_played_time = card_played_time;
    }

    /**
     * Check if the card is learned or not
     *
     * @return Always false
     */
    public boolean isLearned() {
        return false;
    }

    /**
     * Check if the card expired or not
     *
     * @return True if the expired time lies before now
     */
    public boolean isExpired() {

        // A null or non-numeric expired time makes Long.valueOf throw NumberFormatException here.
        Date expiredDate = DateTimeUtility.toDate(Long.valueOf(this.getCard_expired_time()));
        Date nowDate = new Date();
        // before is strict, so an expiry equal to the current millisecond does not count as
        // expired.
        return expiredDate.before(nowDate);
    }

    public String getCard_gender() {
        return card_gender;
    }

    public void setCard_gender(String card_gender) {
        this.card_gender = card_gender;
    }

    public String getCard_description_one() {
        return card_description_one;
    }

    public void setCard_description_one(String card_description_one) {
        this.card_description_one = card_description_one;
    }

    public String getCard_description_two() {
        return card_description_two;
    }

    public void setCard_description_two(String card_description_two) {
        this.card_description_two = card_description_two;
    }

    public String getCard_description_three() {
        return card_description_three;
    }

    public void setCard_description_three(String card_description_three) {
        this.card_description_three = card_description_three;
    }

    public int getCard_favorite() {
        return card_favorite;
    }

    public void setCard_favorite(int card_favorite) {
        this.card_favorite = card_favorite;
    }

    public int getCard_status() {
        return card_status;
    }

    public void setCard_status(int card_status) {
        this.card_status = card_status;
    }
}
