/*
 * Opens and migrates the app's SQLite database through ORMLite, using one shared helper built from
 * the application context when the class loads. A fresh install runs onCreate, which creates the
 * five entity tables and seeds a default author. An older database is brought forward by a chain:
 * onUpgrade picks the step for oldVersion, and each step makes its changes and then calls
 * onUpgrade again with oldVersion + 1 until the default case ends the chain. Each step catches and
 * prints its own SQLException, so a failed statement does not stop the later steps. Steps 5 and 6
 * also do work after the recursive call returns, so that work sees the final schema.
 */
package com.torlavel.fc.v2.db.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torlavel.fc.v2.app.FCApplication;
import com.torlavel.fc.v2.db.bean.Author;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.bean.LearnSettings;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.AuthorDAO;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.CategoryDAO;
import com.torlavel.fc.v2.db.dao.LearnSettingsDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.utility.DateTimeUtility;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class FCDatabaseOpenHelper extends OrmLiteSqliteOpenHelper {

	private static final String TAG = "FCDatabaseOpenHelper";

	public final static String DATABASE_NAME = "flashcard.db";

	/**
	 * The upgrade chain ends when oldVersion reaches a value with no case, so raising this version
	 * needs a new case and step in onUpgrade.
	 */
	private static final int DATABASE_VERSION = 12;

	/**
	 * Built during class initialisation, so getConnectionSrc works without a prior getInstance
	 * call. This needs FCApplication.getContext() to return a context by the time the class first
	 * loads.
	 */
	private static FCDatabaseOpenHelper mHelper = FCDatabaseOpenHelper.getInstance(FCApplication.getContext());

	public FCDatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Double-checked locking: the outer check skips the lock once the helper exists, and the inner
	 * check stops two threads from both constructing one. The context argument matters only on the
	 * first construction.
	 */
	public static FCDatabaseOpenHelper getInstance(Context context) {
		if (mHelper == null) {
			synchronized (FCDatabaseOpenHelper.class) {
				if (mHelper == null) mHelper = new FCDatabaseOpenHelper(context);
			}
		}

		return mHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			createDatabase(connectionSource);
		} catch (SQLException e) {
			Log.e(TAG, "Error while creating database.");

			e.printStackTrace();
		}
	}

	/**
	 * Card and Topic come first. If any createTable throws, the remaining tables and the default
	 * author are skipped and onCreate only logs the error.
	 */
	private void createDatabase(ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTable(connectionSource, Card.class);
		TableUtils.createTable(connectionSource, Topic.class);
		TableUtils.createTable(connectionSource, LearnSettings.class);
		TableUtils.createTable(connectionSource, Category.class);
		TableUtils.createTable(connectionSource, Author.class);
		createDefaultAuthorsIfDontExist();
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

		// The case is picked by oldVersion alone; newVersion is only passed along. Example from 9:
		// step 9 calls onUpgrade(10), step 10 calls onUpgrade(11), and step 11 calls
		// onUpgrade(12), which hits default and ends the chain.
		switch (oldVersion) {
			case 0:
			// All versions up to 4 share the rebuild step. Because it recurses with oldVersion +
			// 1, starting from 2 runs it for 2, 3 and 4 before moving on to 5.
			case 1:
			case 2:
			case 3:
			case 4:
				updateFromVersion4(database, connectionSource, oldVersion, newVersion);
				break;
			case 5:
				updateFromVersion5(database, connectionSource, oldVersion, newVersion);
				break;
			case 6:
				updateFromVersion6(database, connectionSource, oldVersion, newVersion);
				break;
			case 7:
				updateFromVersion7(database, connectionSource, oldVersion, newVersion);
				break;
			case 8:
				updateFromVersion8(database, connectionSource, oldVersion, newVersion);
				break;
			case 9:
				updateFromVersion9(database, connectionSource, oldVersion, newVersion);
				break;
			case 10:
				updateFromVersion10(database, connectionSource, oldVersion, newVersion);
				break;
			case 11:
				updateFromVersion11(database, connectionSource, oldVersion, newVersion);
			default:
				break;
		}
	}

	private void updateFromVersion11(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
	                                 int newVersion) {
		try {
			CategoryDAO categoryDAO = new CategoryDAO();
			// If the first ALTER fails, the rest of the try block is skipped, including the status
			// backfill.
			categoryDAO.executeRaw("Alter table Category add column category_status INTEGER;");
			categoryDAO.executeRaw("Alter table Category add column category_favorite INTEGER;");
			List<Category> categories = categoryDAO.queryForAll();
			for (Category category : categories) {
				// Backfills the new status column: header 1 gives status 1 and any other header
				// gives 0. category_favorite is left unset.
				if (category.getHeader() == 1) {
					category.setCategory_status(1);
				} else {
					category.setCategory_status(0);
				}

				categoryDAO.update(category);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		onUpgrade(database, connectionSource, oldVersion + 1, newVersion);
	}

	private void updateFromVersion10(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
	                                 int newVersion) {
		try {
			TopicDAO topicDAO = new TopicDAO();
			// executeRaw runs any SQL on the DAO's connection, so TopicDAO also serves the cards
			// ALTER.
			topicDAO.executeRaw("Alter table cards add column card_status INTEGER;");
			topicDAO.executeRaw("Alter table topics add column topic_last_played VARCHAR;");
		} catch (SQLException e) {
			e.printStackTrace();
		}

		onUpgrade(database, connectionSource, oldVersion + 1, newVersion);
	}

	private void updateFromVersion8(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
	                                int newVersion) {

		try {
			CardDAO cardDAO = new CardDAO();
			TopicDAO topicDAO = new TopicDAO();
			cardDAO.executeRaw("Alter table cards add column card_favorite INTEGER;");
			topicDAO.executeRaw("Alter table topics add column topic_favorite INTEGER;");
		} catch (SQLException e) {
			e.printStackTrace();
		}

		onUpgrade(database, connectionSource, oldVersion + 1, newVersion);
	}

	private void updateFromVersion9(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
	                                int newVersion) {
		try {
			TopicDAO topicDAO = new TopicDAO();
			topicDAO.executeRaw("Alter table topics add column topic_type INTEGER;");
		} catch (SQLException e) {
			e.printStackTrace();
		}

		onUpgrade(database, connectionSource, oldVersion + 1, newVersion);
	}

	private void updateFromVersion4(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
	                                int newVersion) {
		// Drops tests, cards and topics along with their rows, then rebuilds through onCreate.
		database.execSQL("drop table  IF EXISTS tests");
		database.execSQL("drop table  IF EXISTS cards");
		database.execSQL("drop table  IF EXISTS topics");
		onCreate(database, connectionSource);
		// Called again here because onCreate reaches its own call only when every createTable
		// succeeds; it adds nothing if an author already exists.
		createDefaultAuthorsIfDontExist();
		onUpgrade(database, connectionSource, oldVersion + 1, newVersion);
	}

	private void updateFromVersion5(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
	                                int newVersion) {
		// Runs before the later steps, and step 6 resets the settings again after them, so an
		// upgrade from 5 writes the same values twice.
		resetLearnSettings();
		onUpgrade(database, connectionSource, oldVersion + 1, newVersion);
		// Cards are read through the current Card class, so only once the later steps have added
		// its columns.
		resetTimeOfAllCards();
	}

	private void updateFromVersion6(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
	                                int newVersion) {
		insertNewColumns();
		// The card columns are added before the recursion, while the settings reset waits until
		// every later step has finished.
		onUpgrade(database, connectionSource, oldVersion + 1, newVersion);
		resetLearnSettings();
	}

	private void updateFromVersion7(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
	                                int newVersion) {
		try {
			TopicDAO topicDAO = new TopicDAO();
			topicDAO.executeRaw("Alter table topics add column location VARCHAR;");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		onUpgrade(database, connectionSource, oldVersion + 1, newVersion);
	}

	/**
	 * Seeds author id 0 named Anonymous only when the author table is empty, so repeated calls
	 * from onCreate and the version-4 step add at most one row.
	 */
	private void createDefaultAuthorsIfDontExist() {
		try {
			AuthorDAO authorDAO = new AuthorDAO();
			if (authorDAO.queryForAll().size() == 0) {
				Author author = new Author();
				author.setAuthor_id(0);
				author.setAuthor_name("Anonymous");
				author.setAuthor_is_locked(0);
				authorDAO.create(author);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds six card columns in order. An ALTER that fails, for example on a column SQLite already
	 * has, skips the ones after it.
	 */
	private void insertNewColumns() {
		try {
			CardDAO cardDAO = new CardDAO();
			cardDAO.executeRaw("Alter table cards add column card_type Integer;");
			cardDAO.executeRaw("Alter table cards add column card_level Integer;");
			cardDAO.executeRaw("Alter table cards add column card_gender VARCHAR;");
			cardDAO.executeRaw("Alter table cards add column card_description_one VARCHAR;");
			cardDAO.executeRaw("Alter table cards add column card_description_two VARCHAR;");
			cardDAO.executeRaw("Alter table cards add column card_description_three VARCHAR;");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the five box values of every LearnSettings row with fixed constants, from the
	 * largest for box five down to the smallest for box one, and saves each row.
	 */
	private void resetLearnSettings() {
		try {
			LearnSettingsDAO learnSettingsDAO = new LearnSettingsDAO();
			List<LearnSettings> learnSettingses = learnSettingsDAO.queryForAll();
			for (LearnSettings settings : learnSettingses) {
				settings.setBox_five(432000000);
				settings.setBox_four(172800000);
				settings.setBox_three(86400000);
				settings.setBox_two(43200000);
				settings.setBox_one(8640000);
				learnSettingsDAO.update(settings);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void resetTimeOfAllCards() {
		try {
			CardDAO cardDAO = new CardDAO();
			List<Card> cardList = cardDAO.queryForAll();
			for (Card card : cardList) {

				// Cards outside box -1 get all five stamps set to now; box -1 cards keep their
				// expired and played times. Each field calls new Date() separately, so the stamps
				// can differ by a few milliseconds.
				if (card.getCard_box() != -1) {
					card.setCard_expired_time(String.valueOf(DateTimeUtility.toLong(new Date())));
					card.setCard_created_time(String.valueOf(DateTimeUtility.toLong(new Date())));
					card.setCard_last_modified(String.valueOf(DateTimeUtility.toLong(new Date())));
					card.setCard_played_time(String.valueOf(DateTimeUtility.toLong(new Date())));
					card.setCard_touched_time(String.valueOf(DateTimeUtility.toLong(new Date())));

				} else {
					card.setCard_created_time(String.valueOf(DateTimeUtility.toLong(new Date())));
					card.setCard_last_modified(String.valueOf(DateTimeUtility.toLong(new Date())));
					card.setCard_touched_time(String.valueOf(DateTimeUtility.toLong(new Date())));
				}

				cardDAO.update(card);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Relies on the mHelper set by the static initialiser.
	 */
	public static ConnectionSource getConnectionSrc() {
		return mHelper.getConnectionSource();
	}

}
