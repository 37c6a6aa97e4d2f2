/*
 * Lists a topic's cards that are in no box (card_box -1) and moves them into box 0, one at a time
 * or all at once. A menu action can also send every box-0 card back to -1. The list is loaded once
 * in onCreate, and each move writes to the database directly through CardDAO. Home and both menu
 * actions all end in finish, which returns RESULT_OK with the number of added cards under
 * "added_total".
 */
package com.torlavel.fc.v2.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.adapter.NewCardWillAddAdapter;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.utility.DateTimeUtility;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class NewCardWillAddActivity extends ActionBarActivity implements NewCardWillAddAdapter.OnCardWillAddItemClick{

	/**
	 * The number of cards moved into box 0 during this visit, reported by finish.
	 */
	private int count = 0;

	private Toolbar toolbar;
	private TextView tvToolbarTitle;
	private NewCardWillAddAdapter adapter;
	private ListView listView;


	private String topicKey;
	private CardDAO cardDAO;
	private TopicDAO topicDAO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_card);
		findViews();
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeAsUpIndicator(R.drawable.abc_ic_clear_mtrl_alpha);

		try {
			initialize();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void findViews() {
		listView = (ListView) findViewById(R.id.listView);
		tvToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
	}

	private void initialize() throws SQLException {
		getParameter();
		setParameter();
	}

	private void getParameter() throws SQLException {
		topicKey = getIntent().getStringExtra("topic_id");
		cardDAO = new CardDAO();
		// Only cards of this topic still at box -1 are offered for adding.
		List<Card> cardList = cardDAO.queryBuilder().where().eq("card_box", -1).and().eq("card_topic", topicKey).query();
		adapter = new NewCardWillAddAdapter(this, cardList);
	}

	private void setParameter() {
		adapter.setOnCardItemClick(this);
		listView.setAdapter(adapter);
		// The title shows how many cards were loaded and is not updated after adds.
		tvToolbarTitle.setText(String.valueOf(adapter.getCount()) + " FLASHCARDS");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_new_card_will_add_actions, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Both bulk actions close the screen right away, so the list is never redrawn after them.
		switch (id) {
			case android.R.id.home:
				finish();
				break;

			case R.id.menu_remove_all_added_cards:
				removeAllLearningCards();
				finish();
				break;

			case R.id.menu_add_all_cards:
				addAllCards();
				finish();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Moves every box-0 card of the topic back to -1 with an empty expiry, level 0 and a fresh
	 * modified time; cards in higher boxes are untouched.
	 */
	private void removeAllLearningCards(){
		try {
			// Timestamps are stored as the string form of DateTimeUtility.toLong.
			String currentDate = String.valueOf(DateTimeUtility.toLong(new Date()));
			UpdateBuilder<Card, String> updateBuilder = cardDAO.updateBuilder();
			updateBuilder.where().eq("card_box", 0).and().eq("card_topic", topicKey);
			updateBuilder.updateColumnValue("card_box", -1);
			updateBuilder.updateColumnValue("card_expired_time", "");
			updateBuilder.updateColumnValue("card_last_modified", currentDate);
			updateBuilder.updateColumnValue("card_level", 0);
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void addAllCards(){
		try {
			String currentDate = String.valueOf(DateTimeUtility.toLong(new Date()));
			UpdateBuilder<Card, String> updateBuilder = cardDAO.updateBuilder();
			// Moves all of the topic's unadded cards into box 0, stamping expiry, modified and
			// played time with now. update returns the row count, so after 3 single adds with 5
			// cards left, count becomes 3 + 5 = 8.
			updateBuilder.where().eq("card_box", -1).and().eq("card_topic", topicKey);
			updateBuilder.updateColumnValue("card_box", 0);
			updateBuilder.updateColumnValue("card_expired_time", currentDate);
			updateBuilder.updateColumnValue("card_last_modified", currentDate);
			updateBuilder.updateColumnValue("card_played_time", currentDate);
			count += updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(Card card, ImageView button) {
		try {
			// count grows on single adds that succeed and by the cards that bulk add moved.
			// Remove leaves it unchanged.
			String currentDate = String.valueOf(DateTimeUtility.toLong(new Date()));
			// Puts the tapped card in box 0, passing the current time for both timestamps.
			cardDAO.changeCardBox(card, 0, currentDate, currentDate);
			count++;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		button.setVisibility(View.INVISIBLE);
	}

	/**
	 * The incoming intent is reused as the result, so its "topic_id" extra travels back with
	 * "added_total".
	 */
	@Override
	public void finish() {
		Intent i = getIntent();
		i.putExtra("added_total", count);
		setResult(RESULT_OK, i);
		super.finish();
	}
	
}
