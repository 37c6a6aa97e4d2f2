/*
 * Maps one learning topic to the ORMLite table topics, handled through TopicDAO. It holds text
 * fields, timestamps kept as strings, and required links to a category, learn settings and an
 * author. Cards that point at the topic come back as a foreign collection. Every card helper
 * filters that collection by the card's box number: box -1 is left out, one box can be picked out,
 * and a box can be narrowed to its expired cards. The getLearnableCards variants build on
 * getExpiredCards, so learnable cards are the expired cards of the boxes asked for, and box -1
 * never yields any.
 */
package com.torlavel.fc.v2.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.torlavel.fc.v2.db.dao.TopicDAO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = "topics", daoClass = TopicDAO.class)
public class Topic {

	private static final int TOPIC_TYPE_DEFAULT = 0;

	/**
	 * Column names for the three foreign keys below; ORMLite stores each link as the id of the
	 * referenced row in this column.
	 */
	private static final String AUTHOR_ID_FIELD_NAME = "author_id";
	private static final String CATEGORY_ID_FIELD_NAME = "category_id";
	private static final String CONFIG_ID_FIELD_NAME = "config_id";

	/**
	 * ORMLite uses this string as the row id, so it must be set before a topic is created and must
	 * differ between topics.
	 */
	@DatabaseField(id = true, unique = true)
	private String topic_key;

	@DatabaseField
	private String topic_name;

	@DatabaseField
	private String topic_description;

	@DatabaseField
	private String full_desp;

	@DatabaseField
	private int topic_state;

	@DatabaseField
	private String topic_last_modified;

	@DatabaseField
	private String topic_created_time;

	@DatabaseField
	private String topic_img;

	@DatabaseField
	private String location;

	@DatabaseField
	private String topic_favorite;

	@DatabaseField
	private String topic_last_played;

	@DatabaseField
	private String topic_type;

	/**
	 * ORMLite fills this with the cards whose foreign field points at this topic. Every card
	 * helper below iterates it, so it must be non-null before they are called.
	 */
	@ForeignCollectionField
	private Collection<Card> cards;

	/**
	 * foreignAutoRefresh loads the full Category row whenever a topic is read, and canBeNull=false
	 * means a topic cannot be saved without one; the same holds for settings and author.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = false, columnName = CATEGORY_ID_FIELD_NAME)
	private Category category;

	/**
	 * Has no DatabaseField annotation, so it is not persisted and is separate from the category_id
	 * column written from the category field.
	 */
	private int category_id;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = false, columnName = CONFIG_ID_FIELD_NAME)
	private LearnSettings settings;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = false, columnName = AUTHOR_ID_FIELD_NAME)
	private Author author;

	public String getFull_desp() {
		return full_desp;
	}

	public void setFull_desp(String full_desp) {
		this.full_desp = full_desp;
	}

	public Collection<Card> getCards() {
		return cards;
	}

	public void setCards(Collection<Card> cards) {
		this.cards = cards;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
	}

	public String getTopic_description() {

		return topic_description;
	}

	public void setTopic_description(String topic_description) {
		this.topic_description = topic_description;
	}

	public String getTopic_key() {
		return topic_key;
	}

	public void setTopic_key(String topic_key) {
		this.topic_key = topic_key;
	}

	public int getTopic_state() {
		return topic_state;
	}

	public void setTopic_state(int topic_state) {
		this.topic_state = topic_state;
	}

	public String getTopic_last_modified() {
		return topic_last_modified;
	}

	public void setTopic_last_modified(String topic_last_modified) {
		this.topic_last_modified = topic_last_modified;
	}

	public String getTopic_img() {
		return topic_img;
	}

	public void setTopic_img(String topic_img) {
		this.topic_img = topic_img;
	}

	public String getTopic_created_time() {
		return topic_created_time;
	}

	public void setTopic_created_time(String topic_created_time) {
		this.topic_created_time = topic_created_time;
	}

	public LearnSettings getSettings() {
		return settings;
	}

	public void setSettings(LearnSettings settings) {
		this.settings = settings;
	}


	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	/**
	 * Returns every card except those in box -1, in collection order; for boxes [0, -1, 2] the
	 * result holds the cards from boxes 0 and 2.
	 */
	public List<Card> getAllActiveCards() {
		// get active cards only
		List<Card> dummyCards = new ArrayList<Card>();
		List<Card> allCards = new ArrayList<Card>();
		dummyCards.addAll(this.getCards());
		// The loop walks this second copy while removing from dummyCards, so the list being
		// iterated is never modified.
		allCards.addAll(dummyCards);
		// remove inactive card
		for (Card card : allCards) {
			if (card.getCard_box() == -1) {
				dummyCards.remove(card);
			}
		}
		return dummyCards;
	}

	/**
	 * Keeps only the cards of boxID whose isExpired is true. getCards(boxID) already returns a
	 * fresh list, which the loop reads while removing from the copy.
	 */
	public List<Card> getExpiredCards(int boxID) {
		List<Card> dummyCards = new ArrayList<Card>();
		List<Card> allCardsByBox = this.getCards(boxID);
		dummyCards.addAll(allCardsByBox);
		// remove cards that are not expired yet
		for (Card card : allCardsByBox) {
			if (!card.isExpired()) {
				dummyCards.remove(card);
			}
		}
		return dummyCards;
	}

	/**
	 * Scans the whole collection and keeps cards whose box equals boxID exactly; an unused box
	 * gives an empty list.
	 */
	public List<Card> getCards(int boxID) {
		List<Card> cardList = new ArrayList<Card>();
		for (Card card : this.getCards()) {
			if (card.getCard_box() == boxID) {
				cardList.add(card);
			}
		}
		return cardList;
	}

	public List<Card> getLearnableCards(int boxID) {
		// Box -1 holds the inactive cards, which are never offered for learning.
		if (boxID == -1) {
			return new ArrayList<Card>();
		}
		return this.getExpiredCards(boxID);
	}

	/**
	 * Concatenates the expired cards of boxes 0 through SCHEDULE_BOXES - 1, grouped by box in
	 * ascending order.
	 */
	public List<Card> getLearnableCards() {
		List<Card> l = new ArrayList<Card>();
		for (int i = 0; i < LearnSettings.SCHEDULE_BOXES; i++) {
			l.addAll(this.getLearnableCards(i));
		}
		return l;
	}

	public List<Card> getLearnableCardsWithoutReview() {
		List<Card> l = new ArrayList<Card>();
		// box 0 only
		l.addAll(this.getLearnableCards(0));
		return l;
	}
	
	/**
	 * The result lists the expired cards of box 1 first, then those of boxes 2, 3 and 4.
	 */
	public List<Card> getLearnableCardsWithReview() {
		List<Card> l = new ArrayList<Card>();
		// review boxes 1 to 4
		for (int i = 1; i <= 4; i++) {
			l.addAll(this.getLearnableCards(i));
		}
		return l;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTopic_favorite() {
		return topic_favorite;
	}

	public void setTopic_favorite(String topic_favorite) {
		this.topic_favorite = topic_favorite;
	}

	public void setTopic_last_played(String topic_last_played) {
		this.topic_last_played = topic_last_played;
	}

	public String getTopic_last_played() {
		return topic_last_played;
	}

	public String getTopic_type() {
		return topic_type;
	}

	public void setTopic_type(String topic_type) {
		this.topic_type = topic_type;
	}
}
