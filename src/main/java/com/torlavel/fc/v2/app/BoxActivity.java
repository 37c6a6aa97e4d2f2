/*
 * Shows one topic's cards as swipeable box pages, with a toolbar color that follows the selected
 * box and a menu of bulk database changes for the topic. onCreate reads the topic key and title
 * from the launching intent, builds the pager and creates the DAOs. The page listener keeps
 * currentBoxID in step with the pager, and both the favorite button and refreshCurrentPage read
 * it. Menu actions update cards through CardDAO or TopicDAO and then re-run the visible box
 * fragment's onResume. Results of activities started from here are posted to ActivityResultBus
 * instead of being handled in place.
 */
package com.torlavel.fc.v2.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.AsyncTask.SyncTopicAsyncTask;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.event.ActivityResultBus;
import com.torlavel.fc.v2.event.ActivityResultEvent;
import com.torlavel.fc.v2.event.ActivityResultRequest;
import com.torlavel.fc.v2.utility.DateTimeUtility;
import com.torlavel.fc.v2.utility.NumberUtility;
import com.torlavel.fc.v2.utility.ResourceUtility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import me.relex.circleindicator.CircleIndicator;

public class BoxActivity extends AppCompatActivity {

    private boolean debug = false;

    //views
    private ImageView favoriteButton;
    private ViewPager defaultViewpager;
    private BoxPagerAdapter defaultPagerAdapter;
    /**
     * Kept between calls so a sync that is still running is not started a second time.
     */
    private SyncTopicAsyncTask syncTopicAsyncTask = null;
    private CircleProgressBar mCircleProgressBar;
    private String mTopicDescription;

    /**
     * Key of the shown topic, taken from the "topic_id" extra; it filters card_topic in the bulk
     * updates and is passed on to the activities opened from here.
     */
    private String topicKey;

    //DB
    private TopicDAO topicDAO;
    private CardDAO cardDAO;

    /**
     * The toast currently on screen, kept so showToast can cancel it before showing a new one.
     */
    private Toast mToast;

    /**
     * Zero-based index of the selected pager page; it stays 0 until the first onPageSelected call,
     * which matches the first box.
     */
    private int currentBoxID;

    private Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_box);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        // The starting color is the first box's color, because onPageSelected has not run yet for
        // the initial page.
        toolbar.setBackgroundResource(R.color.one_box_color);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        findViews();

        // The "topic_id" literal has the same value as BundleArguments.ARG_TOPIC_ID, which the
        // other screens use for this key.
        topicKey = getIntent().getStringExtra("topic_id");
        mTopicDescription = getIntent().getStringExtra("title");
        toolbarTitle.setText(mTopicDescription);

        //find view default
        defaultViewpager = (ViewPager) findViewById(R.id.viewpager_default);
        CircleIndicator defaultIndicator = (CircleIndicator) findViewById(R.id.indicator_default);
        //create adapter default
        defaultPagerAdapter = new BoxPagerAdapter(getSupportFragmentManager(), topicKey);
        defaultViewpager.setAdapter(defaultPagerAdapter);
        defaultIndicator.setViewPager(defaultViewpager);

        defaultViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int color = 0;
                try {
                    // The 1-based page number (position 0 gives 1) is turned into a word and
                    // joined with "_box_color" to look up a color resource by name; if the lookup
                    // throws, color stays 0 (fully transparent).
                    color = ResourceUtility.getColorResource(getApplicationContext(), NumberUtility.NumberToWord(position + 1), "_box_color");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                toolbar.setBackgroundColor(color);

                // Stored before the refresh so that refreshCurrentPage reaches the newly selected
                // page and not the previous one.
                currentBoxID = position;

                refreshCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        try {
            topicDAO = new TopicDAO();
            cardDAO = new CardDAO();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * The progress bar found here is later handed to each SyncTopicAsyncTask. The favorite button
     * reads currentBoxID when it is clicked, not when it is set up, so FavoriteLearnActivity
     * always gets the box that is selected at that moment.
     */
    private void findViews() {
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        favoriteButton = (ImageView) findViewById(R.id.btnFavorite);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BoxActivity.this, FavoriteLearnActivity.class);
                intent.putExtra(BundleArguments.ARG_TOPIC_ID, topicKey);
                intent.putExtra(BundleArguments.ARG_BOX_ID, currentBoxID);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_box_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Each branch that changes rows in the database also refreshes the visible box; sync
            // and delete do not refresh here.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_choose_to_play:
                addNewCards(topicKey);
                break;
            case R.id.menu_remove_all_added_cards:
                removeAllLearningCards();
                refreshCurrentPage();
                break;
            case R.id.menu_sync:
                sync(topicKey);
                break;
            case R.id.menu_reset:
                reset(topicKey);
                refreshCurrentPage();
                break;
            case R.id.menu_delete:
                deleteTopicByKey(topicKey);
                break;
            case R.id.menu_learned:
                learnedAllCards();
                refreshCurrentPage();
                break;
        }
        // Returns true for every item, including ids that match no case.
        return true;
    }

    /**
     * The adapter returns null for a page that has not been created yet, and then nothing happens;
     * otherwise the fragment's onResume is called directly so it runs its resume logic again.
     */
    private void refreshCurrentPage() {
        Fragment currentFragment = defaultPagerAdapter.getFragment(currentBoxID);
        if (currentFragment != null) {
            currentFragment.onResume();
        }
    }

    /**
     * Moves every card of this topic that is in box 0 to box 4 in one UPDATE statement, stamping
     * the expiry and last-modified time with now and setting the level to 0; cards in other boxes
     * are not touched.
     */
    private void learnedAllCards() {
        try {
            // The time is stored as the decimal string of DateTimeUtility.toLong, the same form
            // used by removeAllLearningCards.
            String currentDate = String.valueOf(DateTimeUtility.toLong(new Date()));
            UpdateBuilder<Card, String> updateBuilder = cardDAO.updateBuilder();
            updateBuilder.where().eq("card_box", 0).and().eq("card_topic", topicKey);
            updateBuilder.updateColumnValue("card_box", 4);
            updateBuilder.updateColumnValue("card_expired_time", currentDate);
            updateBuilder.updateColumnValue("card_last_modified", currentDate);
            updateBuilder.updateColumnValue("card_level", 0);
            updateBuilder.update();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns this topic's box-0 cards to box -1, blanks their expiry with an empty string, sets
     * the level to 0 and stamps last-modified with now; cards in other boxes keep their state.
     */
    private void removeAllLearningCards() {
        try {
            String currentDate = String.valueOf(DateTimeUtility.toLong(new Date()));
            UpdateBuilder<Card, String> updateBuilder = cardDAO.updateBuilder();
            updateBuilder.where().eq("card_box", 0).and().eq("card_topic", topicKey);
            updateBuilder.updateColumnValue("card_box", -1);
            updateBuilder.updateColumnValue("card_expired_time", "");
            updateBuilder.updateColumnValue("card_last_modified", currentDate);
            updateBuilder.updateColumnValue("card_level", 0);
            updateBuilder.update();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    private void playAllBox(int boxID) {

    }

    /**
     * Cancelling the old toast first makes a new message replace the current one instead of
     * waiting behind it.
     */
    private void showToast(String message) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Nothing is deleted until the user confirms. The positive action works on a background
     * thread: it deletes each card of the topic, then marks the topic with state -1 and an empty
     * last-modified and closes this screen. Those two values are what DailyCardsFragment checks:
     * an empty last-modified hides the topic from the home grid, and state -1 makes a tap start a
     * download.
     */
    private void deleteTopicByKey(final String topicKey) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.dialog_delete_title)
                .content(R.string.dialog_delete_content)
                .positiveText(R.string.dialog_delete_agree)
                .negativeText(R.string.dialog_delete_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<Card> cardList = new ArrayList<>();
                                try {
                                    Topic topic = topicDAO.queryForId(topicKey);
                                    if (topic != null) {
                                        // The cards are copied into a separate list before the
                                        // loop, so deletion does not walk the topic's own
                                        // collection while its rows are removed.
                                        cardList.addAll(topic.getCards());
                                        for (Card card : cardList) {
                                            cardDAO.delete(card);
                                        }

                                        //changed topic's state.
                                        topic.setTopic_state(-1);
                                        topic.setTopic_last_modified("");
                                        topicDAO.update(topic);
                                        // Reached only when the topic was found; when the key
                                        // matches no row, the screen stays open.
                                        finish();
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * An AsyncTask can execute only once, so a FINISHED task is replaced by a new one, while a
     * RUNNING task makes this call do nothing.
     */
    private void sync(String topicKey) {
        if (syncTopicAsyncTask == null) {
            syncTopicAsyncTask = new SyncTopicAsyncTask(topicKey, mCircleProgressBar);
        }
        if (syncTopicAsyncTask.getStatus() == AsyncTask.Status.PENDING) {
            syncTopicAsyncTask.execute();
        } else if (syncTopicAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            syncTopicAsyncTask = new SyncTopicAsyncTask(topicKey, mCircleProgressBar);
            syncTopicAsyncTask.execute();
        }
    }

    /**
     * Passes each card of the topic to updateCardInternal with -1, then closes the screen whenever
     * no SQLException was thrown, even if no topic matched the key.
     */
    private void reset(String topicKey) {
        List<Card> cardList = new ArrayList<>();
        try {
            Topic topic = topicDAO.queryForId(topicKey);
            if (topic != null) {
                cardList.addAll(topic.getCards());
                for (Card card : cardList) {
                    cardDAO.updateCardInternal(card, -1);
                }
            }
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addNewCards(String topicKey) {
        Intent intent = new Intent(BoxActivity.this, NewCardWillAddActivity.class);
        intent.putExtra(BundleArguments.ARG_TOPIC_ID, topicKey);
        // The result for this request comes back through onActivityResult below.
        startActivityForResult(intent, ActivityResultRequest.BOX_ACTIVITY_ADD_NEW_CARDS_REQUEST);
    }

    /**
     * The result is posted to ActivityResultBus so subscribers such as DailyCardsFragment, which
     * registers while started, receive results for requests they started through this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultBus.getInstance().postQueue(new ActivityResultEvent(requestCode, resultCode, data));
    }
}
