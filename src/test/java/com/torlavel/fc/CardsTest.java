/*
 * Drives the card-adding screen and the daily and purchased home tabs under Robolectric, after
 * AppTestBase helpers launch the app and download topics. Each test places cards in boxes before
 * building a screen, then checks what the screen shows, the result or request codes it uses, and
 * the stored boxes read back through CardDAO.
 */
package com.torlavel.fc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlavel.fc.v2.app.BoxActivity;
import com.torlavel.fc.v2.app.DailyLearnActivity;
import com.torlavel.fc.v2.app.FCFragmentFactory;
import com.torlavel.fc.v2.app.HomeActivity;
import com.torlavel.fc.v2.app.NewCardWillAddActivity;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.dao.CardDAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardsTest extends AppTestBase {

    /**
     * Opens the add screen for one topic through the topic_id extra; setup() takes it through
     * create, start and resume, and settle() runs before it is returned.
     */
    private static NewCardWillAddActivity addCards(String topicKey) {
        Intent intent = new Intent().putExtra("topic_id", topicKey);
        NewCardWillAddActivity screen = Robolectric.buildActivity(NewCardWillAddActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    /**
     * Reads the box straight from the store: a card not yet added reads -1 and a newly added one
     * 0, as asserted below.
     */
    private static int box(String cardId) throws Exception {
        return new CardDAO().queryForId(cardId).getCard_box();
    }

    @Test
    public void addCardsOneByOneOrAllAndRemoveTheAddedOnes() throws Exception {
        launch();
        download("eng_animals");
        NewCardWillAddActivity screen = addCards("eng_animals");
        assertEquals(Arrays.asList("5 FLASHCARDS"), texts(screen.findViewById(R.id.toolbar)));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        View cat = row(list, "cat");
        // before and the time read after the click bracket the stored expiry, so the added card is
        // due at once.
        long before = System.currentTimeMillis();
        click(cat, R.id.view_btn);
        Card added = new CardDAO().queryForId("eng_animals1");
        assertEquals(0, added.getCard_box());
        assertTrue(Long.parseLong(added.getCard_expired_time()) >= before);
        assertTrue(Long.parseLong(added.getCard_expired_time()) <= System.currentTimeMillis());
        assertEquals(View.INVISIBLE, cat.findViewById(R.id.view_btn).getVisibility());
        assertEquals(-1, box("eng_animals2"));

        // added_total is 5 although eng_animals1 was added earlier, so the count covers it along
        // with the four new cards.
        shadowOf(screen).clickMenuItem(R.id.menu_add_all_cards);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(5, shadowOf(screen).getResultIntent().getIntExtra("added_total", -1));
        for (int i = 1; i <= 5; i++) {
            assertEquals(0, box("eng_animals" + i));
        }

        // With eng_animals5 in box 2 and the rest in box 0, no card is left to add, so the
        // reopened screen's title counts 0.
        moveCard("eng_animals5", 2, 0);
        screen = addCards("eng_animals");
        assertEquals("0 FLASHCARDS", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // Removal takes cards in box 0 back to -1 and reports 0, while the card already in box 2
        // keeps its box.
        shadowOf(screen).clickMenuItem(R.id.menu_remove_all_added_cards);
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("added_total", -1));
        for (int i = 1; i <= 4; i++) {
            assertEquals(-1, box("eng_animals" + i));
        }
        assertEquals(2, box("eng_animals5"));
    }

    @Test
    public void dailyCardsTabCountsLearnableCardsAndOpensLearning() throws Exception {
        launch();
        download("eng_animals");
        download("eng_food");
        download("eng_verbs");
        long hour = 3600000;
        // Only eng_animals4 has a future offset; the other four count as two learnable and two
        // reviewable, grouping into 3 animal items and 1 food item.
        moveCard("eng_animals1", 0, 0);
        moveCard("eng_animals2", 0, -hour);
        moveCard("eng_animals3", 1, -hour);
        moveCard("eng_animals4", 2, hour);
        moveCard("eng_food1", 3, -hour);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(FCFragmentFactory.FRAGMENT_DAILY_CARDS);
        pass(1000);

        assertEquals("10", ((TextView) home.findViewById(R.id.tvTotalCards)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tvTotalLearnableCards)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tvTotalReviewableCards)).getText().toString());
        GridView grid = (GridView) home.findViewById(R.id.gvTopic);
        assertTrue(texts(row(grid, "Animals in pictures")).contains("3 items"));
        assertTrue(texts(row(grid, "Food in pictures")).contains("1 item"));

        // The animal topic, with due cards, opens daily learning with request code 4; Common
        // verbs, with nothing added, opens the add screen with 6.
        click(row(grid, "Animals in pictures"), R.id.ivTopicStatusButton);
        ShadowActivity.IntentForResult learn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DailyLearnActivity.class.getName(), learn.intent.getComponent().getClassName());
        assertEquals(4, learn.requestCode);
        click(row(grid, "Common verbs"), R.id.ivTopicStatusButton);
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewCardWillAddActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(6, add.requestCode);
    }

    @Test
    public void purchasedTabOpensTopicsAndRefreshesOnReturn() throws Exception {
        launch();
        download("eng_animals");
        download("eng_food");
        moveCard("eng_food1", 0, 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(FCFragmentFactory.FRAGMENT_PURCHASED);
        settle();
        GridView grid = (GridView) home.findViewById(R.id.gvTopic);
        assertTrue(texts(row(grid, "Animals in pictures")).contains("5 items"));
        assertTrue(texts(row(grid, "Food in pictures")).contains("3 items"));

        // Animals has no card in a box, so its tile opens the add screen (code 8); Food, with
        // eng_food1 in box 0, opens the box screen (code 9).
        click(row(grid, "Animals in pictures"), R.id.ivTopicStatusButton);
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewCardWillAddActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(8, add.requestCode);
        click(row(grid, "Food in pictures"), R.id.ivTopicStatusButton);
        ShadowActivity.IntentForResult box = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BoxActivity.class.getName(), box.intent.getComponent().getClassName());
        assertEquals(9, box.requestCode);

        // A topic downloaded while the box screen is open appears after even a cancelled return
        // with no data.
        download("eng_verbs");
        shadowOf(home).receiveResult(box.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(texts(grid).contains("Common verbs"));
    }
}
