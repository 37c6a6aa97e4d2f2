/*
 * Checks learning sessions end to end: screens open on a topic and box through intent extras,
 * cards are pressed as remembered or forgotten, and each press is checked against the box rules by
 * reading the card back from CardDAO. Cards get their box with moveCard and their level and
 * favourite flag with set() before a screen is opened. Other tests drive the card adapter
 * directly, binding and recycling views for each type and level, and cover the card buttons,
 * favourites-only decks and the one-time hints.
 */
package com.torlavel.fc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavel.fc.v2.adapter.MultipleSwipeFlingAdapter;
import com.torlavel.fc.v2.app.BoxActivity;
import com.torlavel.fc.v2.app.BoxPagerAdapter;
import com.torlavel.fc.v2.app.DailyLearnActivity;
import com.torlavel.fc.v2.app.FavoriteLearnActivity;
import com.torlavel.fc.v2.app.LessonProvider;
import com.torlavel.fc.v2.app.NewLearnActivity;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.widget.SwipeFlingAdapterView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LearnTest extends AppTestBase {

    /**
     * One hour in ms: a negative offset makes a card due already, while a positive one keeps it
     * out of the new and daily decks.
     */
    private static final long HOUR = 3600000;

    private static <T extends Activity> T learn(Class<T> type, String topicKey, int box) {
        Intent intent = new Intent().putExtra("topic_id", topicKey).putExtra("box_id", box);
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    private static Card card(String id) throws Exception {
        return new CardDAO().queryForId(id);
    }

    /**
     * Loads the card, changes only its level and favourite flag and saves it back, so its box and
     * expiry stay as moveCard left them.
     */
    private static void set(String id, int level, int favorite) throws Exception {
        Card card = card(id);
        card.setCard_level(level);
        card.setCard_favorite(favorite);
        new CardDAO().update(card);
    }

    private static Adapter deck(Activity screen) {
        return ((SwipeFlingAdapterView) screen.findViewById(R.id.swipe_cards)).getAdapter();
    }

    /** Presses the right (remembered) or left (forgotten) button and checks the top card's new place. */
    private static void press(Activity screen, boolean remembered) throws Exception {
        Card before = (Card) deck(screen).getItem(0);
        int box = before.getCard_box();
        int level = before.getCard_level();
        long now = System.currentTimeMillis();
        screen.findViewById(remembered ? R.id.right : R.id.left).performClick();
        pass(2000);
        Card after = card(before.getCard_id());
        // Wait in ms for boxes 0 to 4; a box outside that range would throw here.
        long[] intervals = {8640000, 43200000, 86400000, 172800000, 432000000};
        long due = 0;
        // Forgetting sends a card to box 0 at level 0, due at once. Remembering below level 2, or
        // in box 4, keeps the box and steps the level with wraparound: box 0 level 1 becomes level
        // 2, due in 8640000 ms, and box 4 level 2 becomes level 0. Remembering at level 2 below
        // box 4 moves up a box at level 0: box 0 level 2 goes to box 1, due in 43200000 ms.
        if (!remembered) {
            assertEquals(Arrays.asList(0, 0), Arrays.asList(after.getCard_box(), after.getCard_level()));
        } else if (level < 2 || box == 4) {
            assertEquals(Arrays.asList(box, (level + 1) % 3), Arrays.asList(after.getCard_box(), after.getCard_level()));
            due = intervals[box];
        } else {
            assertEquals(Arrays.asList(box + 1, 0), Arrays.asList(after.getCard_box(), after.getCard_level()));
            due = intervals[box + 1];
        }
        long expired = Long.parseLong(after.getCard_expired_time());
        // The expiry must fall due ms after some time between the press and this check.
        assertTrue(expired >= now + due && expired <= System.currentTimeMillis() + due);
    }

    /**
     * Searches depth-first in child order for the first TextView whose text matches exactly,
     * returning null when none does, which the hint test uses to see that a hint is gone.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void learningABoxMovesCardsByTheRulesAndRefreshesTheBox() throws Exception {
        launch();
        download("eng_animals");
        // Due cards at levels 0, 1 and 2 in box 0, one in box 1 and one at level 2 in box 4 make
        // the presses below reach every branch of press().
        for (int i = 1; i <= 3; i++) {
            moveCard("eng_animals" + i, 0, -HOUR);
            set("eng_animals" + i, i - 1, 0);
        }
        moveCard("eng_animals4", 1, -HOUR);
        moveCard("eng_animals5", 4, -HOUR);
        set("eng_animals5", 2, 0);
        Intent intent = new Intent().putExtra("topic_id", "eng_animals").putExtra("title", "Animals in pictures");
        BoxActivity boxes = Robolectric.buildActivity(BoxActivity.class, intent).setup().get();
        settle();
        View first = ((BoxPagerAdapter) ((android.support.v4.view.ViewPager) boxes.findViewById(R.id.viewpager_default))
                .getAdapter()).getFragment(0).getView();
        first.findViewById(R.id.tvLearNow).performClick();
        NewLearnActivity screen = follow(boxes);
        assertEquals(Arrays.asList("Animals in pictures"), texts(screen.findViewById(R.id.toolbar)));
        assertEquals(3, deck(screen).getCount());
        // Remembering all three keeps eng_animals1 and eng_animals2 in box 0, not yet due, and
        // lifts eng_animals3 to box 1, so the page reads 2 cards, 0 ready.
        for (int i = 0; i < 3; i++) {
            press(screen, true);
        }
        assertTrue(screen.isFinishing());
        assertFalse(LessonProvider.getInstance().isSessionRunning());
        settle();
        assertEquals(Arrays.asList("New", "2 cards", "0 ready", "Select to play"), texts(first));

        // Box 1 now also holds eng_animals3, due in 43200000 ms, but only the due eng_animals4 is
        // dealt; forgetting it sends it back to box 0.
        screen = learn(NewLearnActivity.class, "eng_animals", 1);
        assertEquals(1, deck(screen).getCount());
        press(screen, false);
        // eng_animals5 takes the box-4 branch, staying in box 4 at level 0, and one press finishes
        // the screen.
        screen = learn(NewLearnActivity.class, "eng_animals", 4);
        press(screen, true);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachCardShowsTheLayoutOfItsTypeAndLevel() throws Exception {
        launch();
        download("eng_animals");
        int[] levels = {1, 1, 2, 2};
        for (int i = 1; i <= 4; i++) {
            moveCard("eng_animals" + i, 0, -HOUR);
            set("eng_animals" + i, levels[i - 1], 0);
        }
        NewLearnActivity screen = learn(NewLearnActivity.class, "eng_animals", 0);
        Adapter deck = deck(screen);
        ViewGroup parent = (ViewGroup) screen.findViewById(R.id.swipe_cards);
        for (int i = 0; i < deck.getCount(); i++) {
            View view = deck.getView(i, null, parent);
            String id = ((Card) deck.getItem(i)).getCard_id();
            if (id.equals("eng_animals1")) { // word, level 1
                assertNull(view.findViewById(R.id.questionFront));
                assertNotNull(view.findViewById(R.id.answerText));
            } else if (id.equals("eng_animals2")) { // sentence with a new word, level 1
                assertNull(view.findViewById(R.id.btnShare));
                assertEquals("dog", ((TextView) view.findViewById(R.id.questionBack)).getText().toString());
            } else if (id.equals("eng_animals3")) { // word form, level 2: the default card
                assertNotNull(view.findViewById(R.id.questionFront));
                assertNotNull(view.findViewById(R.id.btnShare));
            } else { // kanji, level 2
                assertNull(view.findViewById(R.id.descriptionText));
                assertEquals("猫", ((TextView) view.findViewById(R.id.questionFront)).getText().toString());
            }
        }
    }

    /**
     * Builds an unsaved card for a view type, split as type viewType / 3 and level viewType % 3: 5
     * gives type 1 at level 2, and 10 gives type 3 at level 1. Question and speech text share the
     * word, so a speaker tap can be matched to it.
     */
    private static Card typed(int viewType, String word, String image) {
        Card card = new Card();
        card.setCard_type(viewType / 3);
        card.setCard_level(viewType % 3);
        card.setCard_question(word);
        card.setCard_tts(word);
        card.setCard_answer("answer");
        card.setCard_description_one("");
        card.setCard_image(image);
        return card;
    }

    @Test
    public void aRecycledCardViewShowsAndActsOnItsNewCard() {
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        final List<Object> acted = new ArrayList<Object>();
        // Each type is bound to an imageless card, rebound in the same view to one with an image
        // and another word, then bound back, to catch state left from the earlier card.
        for (int viewType : new int[]{0, 1, 2, 4, 5, 10, 11}) {
            Card first = typed(viewType, "first", "");
            Card second = typed(viewType, "second", "file:///second.png");
            List<Card> cards = new ArrayList<Card>(Arrays.asList(first));
            MultipleSwipeFlingAdapter deck = new MultipleSwipeFlingAdapter(RuntimeEnvironment.getApplication(), cards);
            deck.setOnSpeakerClickListener(url -> acted.add(url));
            deck.setOnShareButtonClickListener((view, data) -> acted.add(data));
            deck.setOnLikeButtonClickListener(data -> acted.add(data));
            View view = deck.getView(0, null, parent);
            cards.set(0, second);
            assertEquals(view, deck.getView(0, view, parent));
            assertEquals(viewType + " image", View.VISIBLE, view.findViewById(R.id.answerImage).getVisibility());
            for (int button : new int[]{R.id.front_speaker, R.id.back_speaker, R.id.btnShare, R.id.btnLike}) {
                View found = view.findViewById(button);
                // Only buttons that are present, visible and wired are clicked, and clearing first
                // limits the check to this one tap.
                if (found != null && found.getVisibility() == View.VISIBLE && found.hasOnClickListeners()) {
                    acted.clear();
                    found.performClick();
                    assertTrue(viewType + " acts on " + acted, acted.contains("second") || acted.contains(second));
                }
            }
            cards.set(0, first);
            deck.getView(0, view, parent);
            View answer = view.findViewById(R.id.answerText);
            assertTrue(viewType + " answer", answer == null || answer.getVisibility() == View.VISIBLE);
        }

        // A recycling list keeps each type's views apart.
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // A ListView only creates rows during layout, so it is laid out at a fixed 320 by 470
        // after each change; switching from type 0 level 0 to type 0 level 1 shows whether the old
        // row was reused.
        List<Card> cards = new ArrayList<Card>(Arrays.asList(typed(0, "first", "")));
        MultipleSwipeFlingAdapter deck = new MultipleSwipeFlingAdapter(RuntimeEnvironment.getApplication(), cards);
        list.setAdapter(deck);
        for (int viewType : new int[]{0, 1}) {
            cards.set(0, typed(viewType, "first", ""));
            deck.notifyDataSetChanged();
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 470);
        }
        assertNull(list.getChildAt(0).findViewById(R.id.questionFront));
    }

    @Test
    public void dailyLearningCoversTheTopicAndEndsItsSession() throws Exception {
        launch();
        download("eng_animals");
        // The daily deck takes the two due cards from boxes 0 and 1 even though box_id is 0, and
        // leaves out the box 2 card that is not yet due.
        moveCard("eng_animals1", 0, -HOUR);
        moveCard("eng_animals2", 1, -HOUR);
        set("eng_animals2", 2, 0);
        moveCard("eng_animals3", 2, HOUR);
        DailyLearnActivity screen = learn(DailyLearnActivity.class, "eng_animals", 0);
        assertEquals(2, deck(screen).getCount());
        assertTrue(LessonProvider.getInstance().isSessionRunning());
        press(screen, true);
        press(screen, true);
        assertTrue(screen.isFinishing());
        assertFalse(LessonProvider.getInstance().isSessionRunning());
    }

    @Test
    public void favoriteLearningShowsTheFavoritesOfTheBox() throws Exception {
        launch();
        download("eng_animals");
        // Three cards in box 1 and one in box 2, none due, all favourites but eng_animals3; the
        // box 1 deck holds exactly eng_animals1 and eng_animals2, compared as a set since its
        // order isn't asserted.
        for (int i = 1; i <= 4; i++) {
            moveCard("eng_animals" + i, i < 4 ? 1 : 2, HOUR);
            set("eng_animals" + i, 0, i == 3 ? 0 : 1);
        }
        FavoriteLearnActivity screen = learn(FavoriteLearnActivity.class, "eng_animals", 1);
        Adapter deck = deck(screen);
        assertEquals(new HashSet<String>(Arrays.asList("eng_animals1", "eng_animals2")), new HashSet<String>(Arrays.asList(
                ((Card) deck.getItem(0)).getCard_id(), ((Card) deck.getItem(1)).getCard_id())));
        assertEquals(2, deck.getCount());
    }

    @Test
    public void cardButtonsLikeShareAndSpeak() throws Exception {
        launch();
        download("eng_animals");
        moveCard("eng_animals1", 0, -HOUR);
        NewLearnActivity screen = learn(NewLearnActivity.class, "eng_animals", 0);
        View card = ((SwipeFlingAdapterView) screen.findViewById(R.id.swipe_cards)).getSelectedView();
        ImageView like = (ImageView) card.findViewById(R.id.btnLike);
        // Each tap flips the stored favourite flag and swaps the icon, so two taps return to 0.
        like.performClick();
        assertEquals(1, card("eng_animals1").getCard_favorite());
        assertEquals(R.drawable.ic_favorite, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertEquals(0, card("eng_animals1").getCard_favorite());
        assertEquals(R.drawable.ic_un_favorite, shadowOf(like.getDrawable()).getCreatedFromResId());

        card.findViewById(R.id.front_speaker).performClick();
        assertEquals("cat", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        card.findViewById(R.id.btnShare).performClick();
        assertTrue(new File(screen.getExternalCacheDir(), "eng_animals1.png").length() > 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());

        // With eng_animals1 moved to box 1 and not due, the new screen's top card is eng_animals5,
        // whose front speaker is hidden.
        moveCard("eng_animals1", 1, HOUR);
        moveCard("eng_animals5", 0, -HOUR);
        screen = learn(NewLearnActivity.class, "eng_animals", 0);
        card = ((SwipeFlingAdapterView) screen.findViewById(R.id.swipe_cards)).getSelectedView();
        assertEquals(View.GONE, card.findViewById(R.id.front_speaker).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hintsShowOnTheFirstLearnScreenOnly() throws Exception {
        launch();
        download("eng_animals");
        moveCard("eng_animals1", 0, -HOUR);
        NewLearnActivity screen = learn(NewLearnActivity.class, "eng_animals", 0);
        View decor = screen.getWindow().getDecorView();
        View hint = (View) withText(decor, "Tap here if you forgot.").getParent();
        int[] left = new int[2];
        screen.findViewById(R.id.left).getLocationInWindow(left);
        // Near the window's bottom, each hint is moved up (and the right one left) to stay whole.
        assertEquals(Arrays.asList((float) left[0], (float) decor.getHeight()),
                Arrays.asList(hint.getX(), hint.getY() + hint.getHeight()));
        // Dismissing the left hint and advancing 500 ms brings up the right one, aligned to the
        // window's bottom right corner.
        withText(hint, "GOT IT").performClick();
        pass(500);
        assertNull(withText(decor, "Tap here if you forgot."));
        hint = (View) withText(decor, "Tap here if you remember.").getParent();
        assertEquals(Arrays.asList((float) decor.getWidth(), (float) decor.getHeight()),
                Arrays.asList(hint.getX() + hint.getWidth(), hint.getY() + hint.getHeight()));
        withText(hint, "GOT IT").performClick();
        pass(500);
        assertNull(withText(decor, "Tap here if you remember."));

        // Opening the screen again shows no hint, even after 1000 ms.
        screen = learn(NewLearnActivity.class, "eng_animals", 0);
        pass(1000);
        assertFalse(texts(screen.getWindow().getDecorView()).contains("GOT IT"));
    }
}
