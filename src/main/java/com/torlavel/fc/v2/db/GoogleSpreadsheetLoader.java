package com.torlavel.fc.v2.db;

import android.content.Context;

import com.google.gdata.data.spreadsheet.CustomElementCollection;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.utility.DateTimeUtility;
import com.torlavel.quiz.gapi.GoogleAPI;
import com.torlavel.quiz.gapi.SpreadsheetAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GoogleSpreadsheetLoader {

    private Context context;

    public GoogleSpreadsheetLoader(Context context) {
        this.context = context;
    }

    /**
     * Load the categories from google server without topic
     *
     * @param keyCategories The spreadsheet key of the categories
     * @return A list of collected category
     */
    public List<Category> loadCategoriesWithoutTopics(String keyCategories) {
        // Top-level categories come first in the result and children follow, whatever order the
        // sheet rows are in.
        List<Category> categories = new ArrayList<Category>();
        // Holds only top-level categories, keyed by id. A later row with the same id replaces the
        // earlier one here, but both stay in the result.
        HashMap<Integer, Category> parents = new HashMap<Integer, Category>();
        List<Category> childs = new ArrayList<Category>();

        // Fetch all the category rows
        GoogleAPI googleAPI = new GoogleAPI();
        SpreadsheetAPI spreadsheetAPI = googleAPI.spreadsheet(keyCategories, 0);
        List<CustomElementCollection> allCategories = spreadsheetAPI.getAllRowsAsCustomElementCollections();

        for (CustomElementCollection category : allCategories) {
            Category categoryObj = new Category();
            // Integer.valueOf throws NumberFormatException on a missing or non-numeric cell, which
            // aborts the whole load.
            int status = Integer.valueOf(category.getValue(FCColumnHeader.STATUS));
            // Only rows with status 0 are loaded
            if (status == 0) {
                // Populating in-memory data category
                int category_id = Integer.valueOf(category.getValue(FCColumnHeader.ID));
                categoryObj.setId(category_id);
                categoryObj.setName(category.getValue(FCColumnHeader.NAME));
                categoryObj.setImage(category.getValue(FCColumnHeader.IMAGE));
                categoryObj.setCategory_key(category.getValue(FCColumnHeader.KEY_TOPIC));
                categoryObj.setCategory_created_time(category.getValue(FCColumnHeader.LAST_UPDATED));
                categoryObj.setHeader(Integer.valueOf(category.getValue(FCColumnHeader.HEADER)));
                categoryObj.setOrder(Integer.valueOf(category.getValue(FCColumnHeader.ORDER)));
                int parent_id = Integer.valueOf(category.getValue(FCColumnHeader.PARENT_ID));
                // A parent id of 0 marks a top-level category.
                if (parent_id == 0) {
                    parents.put(category_id, categoryObj);
                    categories.add(categoryObj);
                } else {
                    categoryObj.setParent_id(parent_id);
                    childs.add(categoryObj);
                }
            }
        }
        // Assign parent attribute for childs
        for (Category child : childs) {
            Category parent = parents.get(child.getParent_id());
            // Children whose parent is inactive, absent, or itself a child are dropped. Only one
            // level of nesting survives.
            if (parent != null) {
                child.setCategory(parents.get(child.getParent_id()));
                categories.add(child);
            }
        }
        return categories;
    }

    /**
     * Load topics from google server , do not load the cards associated with a topic
     *
     * @param key The spreadsheet key of the topics
     * @return A list of collected topic
     */
    public List<Topic> loadTopicsWithoutCards(String key) {
        // Fetch all the topics from google server
        List<Topic> topics = new ArrayList<Topic>();

        // A null key gives an empty list without contacting the server.
        if (key != null) {
            // Fetch the topics set associated with the current category
            SpreadsheetAPI spreadsheetAPI = new GoogleAPI().spreadsheet(key, 0);
            List<CustomElementCollection> allTopics = spreadsheetAPI.getAllRowsAsCustomElementCollections();

            for (CustomElementCollection topic : allTopics) {
                // Topics use state 1 for active rows, while categories use status 0.
                if (Integer.valueOf(topic.getValue(FCColumnHeader.TOPIC_STATE)) == 1) {
                    // Init topic without cards
                    Topic topicObj = new Topic();
                    topicObj.setTopic_name(topic.getValue(FCColumnHeader.TOPIC_NAME));
                    topicObj.setTopic_description(topic.getValue(FCColumnHeader.TOPIC_DESCRIPTION));
                    topicObj.setFull_desp(topic.getValue(FCColumnHeader.TOPIC_FULL_DESCRIPTION));
                    topicObj.setTopic_img(topic.getValue(FCColumnHeader.TOPIC_IMAGE));
                    topicObj.setTopic_created_time(topic.getValue(FCColumnHeader.TOPIC_LAST_UPDATE));
                    // The last-modified time starts empty, while the created time comes from the
                    // sheet.
                    topicObj.setTopic_last_modified("");
                    topicObj.setTopic_key(topic.getValue(FCColumnHeader.TOPIC_KEY));
                    topicObj.setCategory_id(Integer.valueOf(topic.getValue(FCColumnHeader.TOPIC_CATEGORY)));
                    topicObj.setLocation(topic.getValue(FCColumnHeader.TOPIC_LANGUAGE));
                    topicObj.setTopic_type(topic.getValue(FCColumnHeader.TOPIC_TYPE));
                    topics.add(topicObj);
                }
            }
        }
        return topics;
    }

    /**
     * Load cards associated with the topic key
     *
     * @param key The spreadsheet key of the topic
     * @return A list of collected card
     */
    public List<Card> loadCardsByTopicKey(String key) {

        // Fetch all the cards from google server
        List<Card> cards = new ArrayList<Card>();
        GoogleAPI googleAPI = new GoogleAPI();
        SpreadsheetAPI spreadsheetAPI = googleAPI.spreadsheet(key, 0);
        // No status filter applies here, so every row becomes a card, including rows whose status
        // is non-zero.
        List<CustomElementCollection> allCards = spreadsheetAPI
                .getAllRowsAsCustomElementCollections();
        for (CustomElementCollection card : allCards) {
            // Init card
            Card cardObj = new Card();
            // The id is the sheet key followed by the row id. For example, key "k1" and id "7"
            // give "k1-7" without the dash, that is "k17".
            cardObj.setCard_id(key + card.getValue(FCColumnHeader.ID));
            cardObj.setCard_question(card.getValue(FCColumnHeader.CARD_QUESTION));
            cardObj.setCard_answer(card.getValue(FCColumnHeader.CARD_ANSWER));
            cardObj.setCard_description(card.getValue(FCColumnHeader.CARD_DESCRIPTION));
            cardObj.setCard_description_one(card.getValue(FCColumnHeader.CARD_DESCRIPTION_ONE));
            cardObj.setCard_description_two(card.getValue(FCColumnHeader.CARD_DESCRIPTION_TWO));
            cardObj.setCard_eg(card.getValue(FCColumnHeader.CARD_EXAMPLE));
            cardObj.setCard_tag(card.getValue(FCColumnHeader.CARD_TAG));
            cardObj.setCard_tts(card.getValue(FCColumnHeader.CARD_TTS));
            cardObj.setCard_image(card.getValue(FCColumnHeader.CARD_IMAGE));
            cardObj.setCard_gender(card.getValue(FCColumnHeader.CARD_GENDER));
            // Default card level is 0
            cardObj.setCard_level(0);
            // Set type for card
            String type = card.getValue(FCColumnHeader.CARD_TYPE);
            // A missing type cell means CARD_TYPE_FIRST_WORD.
            if(type==null){
                cardObj.setCard_type(Card.CARD_TYPE_FIRST_WORD);
            }else{
                cardObj.setCard_type(Integer.valueOf(type));
            }
            // Set status for card
            String status = card.getValue(FCColumnHeader.CARD_STATUS);
            if(status==null){
                cardObj.setCard_status(0);
            }else{
                cardObj.setCard_status(Integer.valueOf(status));
            }

            // Set time
            cardObj.setCard_created_time(String.valueOf(DateTimeUtility.toLong(new Date())));
            cardObj.setCard_last_modified(String.valueOf(DateTimeUtility.toLong(new Date())));
            // Add card to list
            cards.add(cardObj);
        }
        return cards;
    }

}
