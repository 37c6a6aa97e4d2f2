package com.torlavel.fc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torlavel.fc.v2.app.BoxActivity;
import com.torlavel.fc.v2.app.BoxPagerAdapter;
import com.torlavel.fc.v2.app.FavoriteLearnActivity;
import com.torlavel.fc.v2.app.NewCardWillAddActivity;
import com.torlavel.fc.v2.app.NewLearnActivity;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BoxTest extends AppTestBase {

    private static final long HOUR = 3600000;

    /** The boxes of the downloaded animals topic: two cards in box 0, one of them ready, one in box 1. */
    private static BoxActivity boxes() throws Exception {
        launch();
        download("eng_animals");
        moveCard("eng_animals1", 0, -HOUR);
        moveCard("eng_animals2", 0, HOUR);
        moveCard("eng_animals3", 1, HOUR);
        Intent intent = new Intent().putExtra("topic_id", "eng_animals").putExtra("title", "Animals in pictures");
        BoxActivity boxes = Robolectric.buildActivity(BoxActivity.class, intent).setup().get();
        settle();
        return boxes;
    }

    private static View page(BoxActivity boxes, int box) {
        ViewPager pager = (ViewPager) boxes.findViewById(R.id.viewpager_default);
        return ((BoxPagerAdapter) pager.getAdapter()).getFragment(box).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int box(String cardId) throws Exception {
        return new CardDAO().queryForId(cardId).getCard_box();
    }

    @Test
    public void pagesShowEachBoxWithItsCountsColourAndLearnNow() throws Exception {
        BoxActivity boxes = boxes();
        assertEquals("Animals in pictures", text(boxes.getWindow().getDecorView(), R.id.toolbar_title));
        ViewPager pager = (ViewPager) boxes.findViewById(R.id.viewpager_default);
        assertEquals(5, pager.getAdapter().getCount());

        View first = page(boxes, 0);
        assertEquals(Arrays.asList("New", "2 cards", "1 ready", "Learn now"), texts(first));
        int blue = boxes.getResources().getColor(R.color.one_box_color);
        assertEquals(blue, ((TextView) first.findViewById(R.id.tvBoxTitle)).getCurrentTextColor());
        assertEquals(R.drawable.ic_box_zero,
                shadowOf(((ImageView) first.findViewById(R.id.ivBox)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.background_learn_now_one,
                shadowOf(first.findViewById(R.id.tvLearNow).getBackground()).getCreatedFromResId());
        first.findViewById(R.id.tvLearNow).performClick();
        Intent learn = shadowOf(boxes).getNextStartedActivity();
        assertEquals(NewLearnActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(0, learn.getIntExtra("box_id", -1));
        assertEquals("eng_animals", learn.getStringExtra("topic_id"));

        pager.setCurrentItem(1);
        settle();
        assertEquals(boxes.getResources().getColor(R.color.two_box_color),
                ((ColorDrawable) boxes.findViewById(R.id.toolbar).getBackground()).getColor());
        View second = page(boxes, 1);
        assertEquals(Arrays.asList("Box 1", "1 card", "0 ready", "Not ready"), texts(second));
        assertFalse(second.findViewById(R.id.tvLearNow).isClickable());

        moveCard("eng_animals1", 0, HOUR);
        pager.setCurrentItem(0);
        settle();
        assertEquals("Select to play", text(first, R.id.tvLearNow));
        first.findViewById(R.id.tvLearNow).performClick();
        ShadowActivity.IntentForResult add = shadowOf(boxes).getNextStartedActivityForResult();
        assertEquals(NewCardWillAddActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(2, add.requestCode);
    }

    @Test
    public void menuAddsRemovesAndLearnsCardsAndThePageFollows() throws Exception {
        BoxActivity boxes = boxes();
        View first = page(boxes, 0);
        shadowOf(boxes).clickMenuItem(R.id.menu_choose_to_play);
        ShadowActivity.IntentForResult add = shadowOf(boxes).getNextStartedActivityForResult();
        assertEquals(NewCardWillAddActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(3, add.requestCode);
        moveCard("eng_animals4", 0, -HOUR);
        shadowOf(boxes).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("added_total", 1));
        settle();
        assertEquals("3 cards", text(first, R.id.tvBoxTotal));

        shadowOf(boxes).clickMenuItem(R.id.menu_remove_all_added_cards);
        settle();
        assertEquals("0 cards", text(first, R.id.tvBoxTotal));
        assertEquals(-1, box("eng_animals1"));
        assertEquals(1, box("eng_animals3"));

        moveCard("eng_animals1", 0, HOUR);
        shadowOf(boxes).clickMenuItem(R.id.menu_learned);
        settle();
        assertEquals(4, box("eng_animals1"));
        assertEquals(1, box("eng_animals3"));
        assertEquals("0 cards", text(first, R.id.tvBoxTotal));
    }

    @Test
    public void syncMergesTheTopicAgainKeepingProgress() throws Exception {
        BoxActivity boxes = boxes();
        CardDAO cards = new CardDAO();
        Card cat = cards.queryForId("eng_animals1");
        cat.setCard_level(1);
        cat.setCard_favorite(1);
        cat.setCard_question("changed");
        cards.update(cat);
        String due = cat.getCard_expired_time();
        cards.deleteById("eng_animals5");

        // The screen's own progress bar, beside the pages that hold one each.
        View progress = ((ViewGroup) boxes.findViewById(R.id.viewpager_default).getParent()).getChildAt(4);
        assertEquals(R.id.progressBar, progress.getId());
        shadowOf(boxes).clickMenuItem(R.id.menu_sync);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The merge is stored off the UI thread, before the screen hears back.
        background.runAll();
        assertEquals("cat", cards.queryForId("eng_animals1").getCard_question());
        settle();
        assertEquals(View.GONE, progress.getVisibility());
        cat = cards.queryForId("eng_animals1");
        assertEquals("cat", cat.getCard_question());
        assertEquals(Arrays.asList(0, 1, 1, due), Arrays.<Object>asList(cat.getCard_box(), cat.getCard_level(),
                cat.getCard_favorite(), cat.getCard_expired_time()));
        assertEquals(-1, box("eng_animals5"));
        assertEquals(1, box("eng_animals3"));
    }

    @Test
    public void resetAndDeleteEndTheTopicsProgress() throws Exception {
        BoxActivity boxes = boxes();
        shadowOf(boxes).clickMenuItem(R.id.menu_delete);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        settle();
        assertEquals(5, topic("eng_animals").getCards().size());
        assertFalse(boxes.isFinishing());

        shadowOf(boxes).clickMenuItem(R.id.menu_reset);
        for (int i = 1; i <= 5; i++) {
            assertEquals(-1, box("eng_animals" + i));
        }
        assertNull(new CardDAO().queryForId("eng_animals1").getCard_expired_time());
        assertTrue(boxes.isFinishing());

        boxes = Robolectric.buildActivity(BoxActivity.class, boxes.getIntent()).setup().get();
        shadowOf(boxes).clickMenuItem(R.id.menu_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        for (int wait = 0; wait < 100 && !boxes.isFinishing(); wait++) {
            Thread.sleep(50);
            settle();
        }
        Topic topic = topic("eng_animals");
        assertEquals(0, topic.getCards().size());
        assertEquals(-1, topic.getTopic_state());
        assertEquals("", topic.getTopic_last_modified());
        assertTrue(boxes.isFinishing());
    }

    @Test
    public void favoriteButtonLearnsTheFavoritesOfTheShownBox() throws Exception {
        BoxActivity boxes = boxes();
        ((ViewPager) boxes.findViewById(R.id.viewpager_default)).setCurrentItem(2);
        settle();
        boxes.findViewById(R.id.btnFavorite).performClick();
        Intent favorites = shadowOf(boxes).getNextStartedActivity();
        assertEquals(FavoriteLearnActivity.class.getName(), favorites.getComponent().getClassName());
        assertEquals(2, favorites.getIntExtra("box_id", -1));
        assertEquals("eng_animals", favorites.getStringExtra("topic_id"));
    }
}
