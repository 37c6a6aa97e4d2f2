/*
 * Drives HomeActivity's shop: its default fragment and the menu that switches between shop, daily
 * cards and purchased. It checks the sectioned list, where a pictures header with its topics is
 * followed by category headers that preview their topics, and headers open
 * AllTopicByCategoryActivity. It also covers catalogue sync by pull to refresh and the topic
 * status button, which downloads a topic and then leads through NewCardWillAddActivity to
 * BoxActivity. The tests share the app's database through the DAOs, so edits made before a screen
 * is built show up in what it lists.
 */
package com.torlavel.fc;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.torlavel.fc.v2.app.AllTopicByCategoryActivity;
import com.torlavel.fc.v2.app.BoxActivity;
import com.torlavel.fc.v2.app.DailyCardsFragment;
import com.torlavel.fc.v2.app.FCFragmentFactory;
import com.torlavel.fc.v2.app.HomeActivity;
import com.torlavel.fc.v2.app.NewCardWillAddActivity;
import com.torlavel.fc.v2.app.PurchasedCardsFragment;
import com.torlavel.fc.v2.app.SectionedShopFragment;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CategoryDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTestBase {

    @Test
    public void homeOpensOnShopAndSwitchesTabs() {
        HomeActivity home = home();
        assertEquals("Shop", home.getSupportActionBar().getTitle());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SectionedShopFragment);
        // The fragment ids from FCFragmentFactory double as the menu item ids.
        shadowOf(home).clickMenuItem(FCFragmentFactory.FRAGMENT_DAILY_CARDS);
        settle();
        assertEquals("Daily cards", home.getSupportActionBar().getTitle());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DailyCardsFragment);
        shadowOf(home).clickMenuItem(FCFragmentFactory.FRAGMENT_PURCHASED);
        settle();
        assertEquals("Purchased", home.getSupportActionBar().getTitle());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PurchasedCardsFragment);
    }

    @Test
    public void shopShowsPictureTopicsThenHeaderCategoriesAndHeadersOpenTheirTopics() throws Exception {
        HomeActivity home = home();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.sectionedList);
        List<String> shown = texts(list);
        // Six rows: the pictures header, its two topics, the English header and two of its topics.
        assertEquals(6, shown.size());
        assertEquals("Learning Language Through Pictures", shown.get(0));
        // The two picture topics may come in either order, so they are compared as a set.
        assertEquals(new HashSet<String>(Arrays.asList("Animals in pictures", "Food in pictures")),
                new HashSet<String>(shown.subList(1, 3)));
        assertEquals("English", shown.get(3));
        // The English preview holds any two of its four topics, and those four include the picture
        // topics.
        assertTrue(Arrays.asList("Animals in pictures", "Food in pictures", "Common verbs", "Travel phrases")
                .containsAll(shown.subList(4, 6)));

        row(list, "English").performClick();
        AllTopicByCategoryActivity english = follow(home);
        // The topic list opens with the category name, then lists every topic of the category in
        // this order.
        assertEquals(Arrays.asList("English", "Animals in pictures", "Food in pictures", "Common verbs", "Travel phrases"),
                texts(english.findViewById(R.id.topicList)));
        row(list, "Learning Language Through Pictures").performClick();
        AllTopicByCategoryActivity pictures = follow(home);
        assertEquals(3, texts(pictures.findViewById(R.id.topicList)).size());
    }

    @Test
    public void aCategoryOfOneTopicHeadsOnlyThatTopic() throws Exception {
        launch();
        CategoryDAO categories = new CategoryDAO();
        Category japanese = categories.queryForId(12);
        // Order 0 moves Japanese ahead of English, so its section follows the three picture rows
        // at indexes 3 and 4.
        japanese.setOrder(0);
        categories.update(japanese);
        Topic travel = topic("eng_travel");
        travel.setCategory(japanese);
        new TopicDAO().update(travel);
        // The activity is built after the edits so the shop lists the changed data.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.sectionedList);
        assertEquals(Arrays.asList("Japanese", "Travel phrases"), texts(list).subList(3, 5));
        // Scrolling brings the rows past the first screen into layout so they can be read.
        list.scrollBy(0, 1000);
        settle();
        List<String> end = texts(list);
        // English comes right after Travel phrases, so the one-topic section adds no other rows.
        assertEquals("English", end.get(end.indexOf("Travel phrases") + 1));
    }

    @Test
    public void pullToRefreshSyncsTheCatalogue() throws Exception {
        HomeActivity home = home();
        TopicDAO topics = new TopicDAO();
        Topic verbs = topics.queryForId("eng_verbs");
        // The description is made stale and the state set to 0 locally; after the sync the
        // description comes back from the catalogue while the state 0 stays.
        verbs.setTopic_description("old");
        verbs.setTopic_state(0);
        topics.update(verbs);

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.shop_fragment_swipe_refresh_layout);
        // SwipeRefreshLayout exposes no getter for its listener, so reflection reads the private
        // mListener and calls onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh indicator shows while the sync is pending and clears once the sync has run.
        assertTrue(refresh.isRefreshing());
        settle();
        assertFalse(refresh.isRefreshing());

        assertEquals(6, topics.countOf());
        Topic numbers = topic("jp_numbers");
        // jp_numbers exists only after the sync, and it comes in with state -1, unlike the locally
        // kept 0 of eng_verbs.
        assertEquals(-1, numbers.getTopic_state());
        assertEquals(12, numbers.getCategory().getId());
        assertEquals("ja", numbers.getLocation());
        verbs = topic("eng_verbs");
        assertEquals("Common verbs", verbs.getTopic_description());
        assertEquals(0, verbs.getTopic_state());
        // Topics that were already stored carry location en after the sync.
        assertEquals("en", topic("eng_travel").getLocation());
    }

    @Test
    public void statusButtonDownloadsFromShopAndCategoryList() throws Exception {
        HomeActivity home = home();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.sectionedList);
        View animals = row(list, "Animals in pictures");
        // One click downloads the topic: state 0, a last-modified stamp, and five cards, each in
        // box -1.
        click(animals, R.id.ivTopicStatusButton);
        Topic topic = topic("eng_animals");
        assertEquals(0, topic.getTopic_state());
        assertFalse(topic.getTopic_last_modified().isEmpty());
        assertEquals(5, topic.getCards().size());
        for (Card card : topic.getCards()) {
            assertEquals(-1, card.getCard_box());
        }
        ImageView status = (ImageView) animals.findViewById(R.id.ivTopicStatusButton);
        // The row's status icon changes to ic_next_gray; getCreatedFromResId names the drawable
        // resource it was made from.
        assertEquals(R.drawable.ic_next_gray, shadowOf(status.getDrawable()).getCreatedFromResId());

        row(list, "English").performClick();
        AllTopicByCategoryActivity english = follow(home);
        // The same button in the category list also downloads, giving Common verbs its two cards.
        click(row((RecyclerView) english.findViewById(R.id.topicList), "Common verbs"), R.id.ivTopicStatusButton);
        assertEquals(2, topic("eng_verbs").getCards().size());

        shadowOf(home).clickMenuItem(FCFragmentFactory.FRAGMENT_DAILY_CARDS);
        settle();
        // Both downloaded topics show on the daily cards grid.
        assertTrue(texts(home.findViewById(R.id.gvTopic)).containsAll(Arrays.asList("Animals in pictures", "Common verbs")));
        shadowOf(home).clickMenuItem(FCFragmentFactory.FRAGMENT_PURCHASED);
        settle();
        List<String> purchased = texts(home.findViewById(R.id.gvTopic));
        assertTrue(purchased.containsAll(Arrays.asList("Animals in pictures", "Common verbs")));
        assertFalse(purchased.contains("Travel phrases"));
    }

    @Test
    public void openingATopicAddsCardsFirstThenShowsItsBoxes() throws Exception {
        HomeActivity home = home();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.sectionedList);
        click(row(list, "Animals in pictures"), R.id.ivTopicStatusButton);
        // The first click downloads the topic; the second opens NewCardWillAddActivity for a
        // result with request code 1.
        click(row(list, "Animals in pictures"), R.id.ivTopicStatusButton);
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewCardWillAddActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(1, add.requestCode);

        // Robolectric records the start without creating the activity. The test therefore builds
        // it from the recorded intent and later hands its result to home with receiveResult.
        NewCardWillAddActivity adding = Robolectric.buildActivity(NewCardWillAddActivity.class, add.intent).setup().get();
        settle();
        click(((android.widget.ListView) adding.findViewById(R.id.listView)).getChildAt(0), R.id.view_btn);
        adding.finish();
        shadowOf(home).receiveResult(add.intent, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        settle();
        ShadowActivity.IntentForResult box = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BoxActivity.class.getName(), box.intent.getComponent().getClassName());
        assertEquals("Animals in pictures", box.intent.getStringExtra("title"));

        // Once cards have been added, the same button opens BoxActivity directly.
        click(row(list, "Animals in pictures"), R.id.ivTopicStatusButton);
        assertEquals(BoxActivity.class.getName(), nextScreen(home));
    }
}
