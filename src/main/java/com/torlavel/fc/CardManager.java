package com.torlavel.fc;

import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds a shuffled working deck of cards. add and remove change this list directly.
 */
public class CardManager {
	List<Card> cardData = new ArrayList<>();
	RandomHash randomHash;
	
	/**
	 * Get chosen size set of card
	 * @return number of cards in the set
	 */
	public int getSize() {
		return cardData.size();
	}

	public RandomHash getRh() {
		return randomHash;
	}

	public List<Card> getCardData() {
		return cardData;
	}
	
	/**
	 * Get cards of a box form DB, only learnable ones if requested
	 * @param topicKey
	 * @param boxID
	 * @param isLearnable
	 */
	public CardManager(String topicKey, int boxID, boolean isLearnable) {
		// On SQLException the trace is printed and cardData stays empty, with randomHash left
		// null.
		try {
			TopicDAO topicDAO = new TopicDAO();
			CardDAO cardDAO = new CardDAO();
			Topic topic = topicDAO.queryForId(topicKey);
			
			// The learnable branch appends to the field's own list. The other branch replaces it
			// with the list the DAO returns, which later add and remove then change.
			if (isLearnable)
				cardData.addAll(topic.getLearnableCards(boxID));
			else
				cardData = cardDAO.getAllCardsByKeyAndBox(topicKey, boxID);
			
			shuffleList(cardData);
			randomHash = new RandomHash();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Get all favorite cards of a box
	 * @param topicKey
	 * @param boxID
	 * @param isLearnable
	 * @param isLike
	 */
	public CardManager(String topicKey, int boxID, boolean isLearnable, boolean isLike) {
		try {
            TopicDAO topicDAO = new TopicDAO();
            CardDAO cardDAO = new CardDAO();

            Topic topic = topicDAO.queryForId(topicKey);

            // A card counts as a favorite only when getCard_favorite() is exactly 1.
            for (Card card : topic.getCards()) {
                if (card.getCard_box() == boxID && card.getCard_favorite() == 1)
                    cardData.add(card);
            }

            shuffleList(cardData);

            randomHash = new RandomHash();


        } catch (SQLException e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Get learnable cards of a topic, or all of its cards
	 * @param topicKey
	 * @param isLearnable
	 */
	public CardManager(String topicKey, boolean isLearnable) {
		// This constructor never sets randomHash, so getRh() returns null.
		try {
			TopicDAO topicDAO = new TopicDAO();
			Topic topic = topicDAO.queryForId(topicKey);
			
			
			if (isLearnable)
				cardData.addAll(topic.getLearnableCards());
			else
				cardData.addAll(topic.getCards());
			
			shuffleList(cardData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes by object, so the first element equal to the card at pos is the one removed.
	 */
	public Card remove(int pos) {
		Card card = cardData.get(pos);

        cardData.remove(card);

        return card;
	}
	
	public void add(Card card) {
		cardData.add(card);
	}

	/**
	 * Randomize deck.
	 * 
	 * @param list
	 *            list to randomize
	 */
	public static void shuffleList(List<Card> list) {
		int n = list.size();
		Random random = new Random();

		random.nextInt();

		for (int i = 0; i < n; i++) {
			// change lies in [i, n-1]. For n = 4 and i = 1 it is 1 to 3, and an empty list skips
			// the loop.
			int change = i + random.nextInt(n - i);
			swap(list, i, change);
		}

	}

	/**
	 * Swap two cards.
	 * 
	 * @param list
	 *            list to randomize
	 * @param i
	 *            position for first card
	 * @param change
	 *            position for second card
	 */
	private static void swap(List<Card> list, int i, int change) {
		Card card = list.get(i);
		list.set(i, list.get(change));
		list.set(change, card);
	}
}
