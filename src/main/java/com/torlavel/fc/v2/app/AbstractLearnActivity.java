/*
 * Base screen for swiping through a topic's cards: cards come from the CardManager cm, are shown
 * in a SwipeFlingAdapterView, and each left or right swipe is reported to the current
 * LearnSession. Subclasses call findViews after setting their layout; it loads the topic from the
 * "topic_id" extra and starts text-to-speech. The session then calls sessionStarted, which needs
 * cm already set and wires the adapter, swipes and buttons. The speaker, share and like buttons on
 * the cards call back into this class, and leaving by back or the home arrow ends the session.
 */
package com.torlavel.fc.v2.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlavel.fc.CardManager;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.ProgramEndObserver;
import com.torlavel.fc.v2.adapter.MultipleSwipeFlingAdapter;
import com.torlavel.fc.v2.core.learn.LearnSession;
import com.torlavel.fc.v2.core.learn.LearnSessionObserver;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.widget.SwipeFlingAdapterView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Locale;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class AbstractLearnActivity extends AppCompatActivity implements
        MultipleSwipeFlingAdapter.OnLikeButtonClickListener,
        MultipleSwipeFlingAdapter.OnShareButtonClickListener,
        MultipleSwipeFlingAdapter.OnSpeakerClickListener,
        LearnSessionObserver,
        ProgramEndObserver {

    protected CardDAO cardDAO;
    protected TopicDAO topicDAO;
   {
       try {
           cardDAO = new CardDAO();
           topicDAO = new TopicDAO();
       } catch (SQLException e) {
           e.printStackTrace();
       }
   }

    protected TextToSpeech textToSpeech;
    protected ImageView left, right;
    protected String topicKey;
    protected String SHOWCASE_ID;
    protected LearnSession session;
    protected Topic topic;
    protected LessonProvider provider;

    protected TextView txtTitleLearn;
    protected Toolbar toolbarNewLearn;
    protected SwipeFlingAdapterView swipeCards;

    protected MultipleSwipeFlingAdapter adapter;
    protected CardManager cm;
    protected MaterialShowcaseSequence sequence;


    protected void findViews() {
        txtTitleLearn = (TextView) findViewById(R.id.titleLearn);
        toolbarNewLearn = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar can return
        // it.
        setSupportActionBar(toolbarNewLearn);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_clear_mtrl_alpha);
        toolbarNewLearn.setBackgroundColor(getResources().getColor(R.color.toolbar_color_primary));
        swipeCards = (SwipeFlingAdapterView) findViewById(R.id.swipe_cards);
        left = (ImageView) findViewById(R.id.left);
        right = (ImageView) findViewById(R.id.right);

        topicKey = getIntent().getStringExtra("topic_id");
        try {
            // If the query fails the exception is only printed, so topic keeps its earlier value
            // when its description is read below.
            topic = topicDAO.queryForId(topicKey);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        txtTitleLearn.setText(topic.getTopic_description());

        initializeTTS();
    }

    /**
     * Highlights the left button, then the right one, so findViews must have found both buttons
     * first.
     */
    protected void initializeShowCase(String showcaseID) {
        SHOWCASE_ID = showcaseID;
        sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view
        sequence.setConfig(config);


        sequence.addSequenceItem(left,
                "Tap here if you forgot.", "GOT IT");

        sequence.addSequenceItem(right,
                "Tap here if you remember.", "GOT IT");
        sequence.start();
    }

    protected void initializeTTS() {
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int i) {
                // The engine starts asynchronously, and the UK locale is applied only when
                // initialisation did not report ERROR.
                if (i != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
    }

    @Override
    public void onShareButtonClick(View v, Card card) {
        Log.d(String.valueOf(NewLearnActivity.class), v.toString());
        v.setDrawingCacheEnabled(true);

        v.buildDrawingCache();
        Bitmap b = v.getDrawingCache();
        String fileName = card.getCard_id() + ".png";
        File cache = this.getApplicationContext().getExternalCacheDir();
        File sharefile = new File(cache, fileName);
        try {
            FileOutputStream out = new FileOutputStream(sharefile);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // Without a whole image there is nothing to share.
            e.printStackTrace();
            v.setDrawingCacheEnabled(false);
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sharefile));
        try {
            startActivity(Intent.createChooser(share, "Great!!!"));
        } catch (Exception e) {

        }
        v.setDrawingCacheEnabled(false);
    }

    @Override
    public void onLikeButtonClick(Card card) {
        // Toggles the favourite flag: 0 becomes 1, and any other value, such as 1, becomes 0; the
        // change is then stored through the DAO.
        if (card.getCard_favorite() == 0) {
            card.setCard_favorite(1);
        } else {
            card.setCard_favorite(0);
        }
        try {
            cardDAO.update(card);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSpeakerButtonClick(String name) {
        // A tap while speech is playing is ignored; otherwise QUEUE_FLUSH drops anything queued
        // before speaking the text.
        if (!textToSpeech.isSpeaking()) {
            textToSpeech.speak(name, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    @Override
    public void sessionStarted(final LearnSession session) {
        this.session = session;
        adapter = new MultipleSwipeFlingAdapter(this, cm.getCardData());
        adapter.setOnSpeakerClickListener(this);
        adapter.setOnShareButtonClickListener(this);
        adapter.setOnLikeButtonClickListener(this);
        swipeCards.setAdapter(adapter);
        swipeCards.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void swapFirstObjectInAdapter() {
                // Moves the top card to the back, so cards A, B, C become B, C, A; the size check
                // leaves an empty manager untouched.
                if (cm.getSize() > 0) {
                    cm.add(cm.remove(0));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void removeFirstObjectInAdapter() {
                if (cm.getSize() > 0) {
                    cm.remove(0);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                // A left swipe reports the card as not remembered and a right swipe as remembered;
                // the second argument is true in both.
                session.cardChecked(false, true, (Card) dataObject);
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                session.cardChecked(true, true, (Card) dataObject);
            }

            @Override
            public void onTopCardExit(Object dataObject) {

            }

            @Override
            public void onBottomCardExit(Object dataObject) {

            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                onBackPressed();
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                try {
                    swipeCards.getSelectedView();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        swipeCards.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {

            }
        });

        // The buttons are optional in a layout; when present they drive the top card's own left or
        // right selection.
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    left();
                }
            });
        }

        if (right != null) {
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    right();
                }
            });
        }

    }

    @Override
    public void sessionEnded(LearnSession session) {


    }

    private void right() {
        swipeCards.getTopCardListener().selectRight();
    }

    private void left() {
        swipeCards.getTopCardListener().selectLeft();
    }

    @Override
    public void onBackPressed() {
        // The session is null until sessionStarted runs, so backing out earlier skips endLearning.
        if (session != null) {
            session.endLearning();
        }
        super.onBackPressed();
    }

    @Override
    public void onProgramEnd() {

    }
    protected static void makeToast(Context ctx, String s){
        Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts as back; other items go to the superclass, yet true is returned for
        // every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                super.onOptionsItemSelected(item);
                break;
        }
        return true;
    }
}
