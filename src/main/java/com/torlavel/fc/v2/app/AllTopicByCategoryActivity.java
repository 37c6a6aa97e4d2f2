/*
 * Lists the topics of one category, named by the "category_title" extra, in a two-column grid
 * under a single section header showing that title. Tapping a topic's status button starts a
 * download for a topic in state -1; otherwise it opens the box screen when the topic has cards
 * whose box is not -1, or else the screen for adding new cards. The box screen is started for a
 * result, and when that result arrives, by the normal callback or through the ActivityResultBus
 * while this activity is started, the topic list is reloaded.
 */
package com.torlavel.fc.v2.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.AsyncTask.DownloadDataAsyncTask;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.CategoryDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.event.ActivityResultBus;
import com.torlavel.fc.v2.event.ActivityResultEvent;
import com.torlavel.fc.v2.event.ActivityResultRequest;
import com.torlavel.fc.v2.widget.adapter.SectionedGridRecyclerViewAdapter;
import com.torlavel.fc.v2.widget.adapter.SectionedTopicAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AllTopicByCategoryActivity extends ActionBarActivity implements SectionedTopicAdapter.OnTopicItemClick{
    private String title;
    private List<Topic> topics;
    private TopicDAO topicDAO;
    private CategoryDAO categoryDAO;
    private SectionedTopicAdapter topicAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_topic_by_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setElevation(100);

        rvTopic = (RecyclerView) findViewById(R.id.topicList);
        // Fixed size tells the RecyclerView that changes to its items don't change its own size.
        rvTopic.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvTopic.setLayoutManager(gridLayoutManager);

        registerForContextMenu(rvTopic);

        // The list and adapter must exist before refreshHome runs below, since it clears and
        // refills this list and then notifies the adapter.
        topics = new ArrayList<>();
        topicAdapter = new SectionedTopicAdapter(getApplicationContext(), R.layout.row_topic, topics);
        topicAdapter.setOnTopicItemClick(this);

        final List<SectionedGridRecyclerViewAdapter.Section> sections =
                new ArrayList<SectionedGridRecyclerViewAdapter.Section>();

        title = getIntent().getStringExtra("category_title");
        try {
            topicDAO = new TopicDAO();
            categoryDAO = new CategoryDAO();
            refreshHome();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A single section at position 0 puts the title header above the first topic.
        sections.add(new SectionedGridRecyclerViewAdapter.Section(0,title));

        // The array is sized to the list, one section here, so toArray fills it rather than
        // allocating another.
        SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
        SectionedGridRecyclerViewAdapter mSectionedAdapter = new
                SectionedGridRecyclerViewAdapter(this,R.layout.section_all_topic,R.id.section_text, rvTopic,topicAdapter);
        mSectionedAdapter.setSections(sections.toArray(dummy));

        rvTopic.setAdapter(mSectionedAdapter);
    }
    
    @Override
    public void onItemClick(Topic topic, ProgressBar psb, TextView tvPercent, ImageView topicStatusButton) {

        // The icon turns blue before the state is checked, whichever path follows.
        topicStatusButton.setImageResource(R.drawable.ic_next_blue);

        List<Card> cards = new ArrayList<>();
        try {
            CardDAO cardDAO = new CardDAO();
            // Finds this topic's cards whose box is not -1; an empty result sends the user to add
            // new cards instead of to the boxes.
            cards  = cardDAO.queryBuilder().
                    where().
                    ne("card_box", -1).
                    and().
                    eq("card_topic", topic.getTopic_key()).
                    query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A topic in state -1 is downloaded first, whatever the query found.
        if(topic.getTopic_state() == -1){
            new DownloadDataAsyncTask(topic, topicStatusButton, getApplicationContext()).execute();

        } else {
            if(cards.size() != 0){
                openBoxActivity(topic);
            } else {
                openNewCardWillAdd(topic.getTopic_key());
            }
        }

    }

    private void openNewCardWillAdd(String topicKey) {
        Intent intent = new Intent(this, NewCardWillAddActivity.class);
        intent.putExtra("topic_id", topicKey);
        startActivity(intent);
    }

    private void openBoxActivity(Topic topic) {
        Intent intent = new Intent(this, BoxActivity.class);
        intent.putExtra("topic_id", topic.getTopic_key());
        intent.putExtra("title", topic.getTopic_description());
        // The four extras pass box numbers 0 to 3 under keys of matching name.
        intent.putExtra("box_0", 0);
        intent.putExtra("box_1", 1);
        intent.putExtra("box_2", 2);
        intent.putExtra("box_3", 3);
        // This request code is the one onActivityResult checks to reload the list.
        startActivityForResult(intent, ActivityResultRequest.ALL_TOPIC_BY_CATEGORY_FRAGMENT_PLAY_CARDS_REQUEST);
    }

    /**
     * Reloads the topics in place, with the title choosing the query: the one fixed title selects
     * every topic with topic_type "1" in random order, and any other title is looked up as a
     * category name whose topics are matched on category_id.
     */
    public void refreshHome(){

        topics.clear();
        if("Learning Language Through Pictures".equals(title)){
            try {
                List<Topic>rawTopics = topicDAO.queryBuilder().orderByRaw("RANDOM()").where().eq("topic_type", "1").query();
                topics.addAll(rawTopics);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Category category = categoryDAO.queryBuilder().where().eq("category_name", title).queryForFirst();
                List<Topic>rawTopics = topicDAO.queryBuilder().where().eq("category_id", String.valueOf(category.getId())).query();
                for(Topic data : rawTopics){
                    topics.add(data);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Notifying after the list is refilled redraws the grid with the new topics.
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home :
                onBackPressed();
                break;

            default:
                break;
        }
        // Returns true for every item, including ones not handled here.
        return true;
    }

    private RecyclerView rvTopic;

    /**
     * Receives results posted on the bus and hands them to onActivityResult, so both ways a result
     * can arrive share one handler.
     */
    private Object mActivityResultSubscriber = new Object() {
        @Subscribe
        public void onActivityResultReceived(ActivityResultEvent event) {
            int requestCode = event.getRequestCode();
            int resultCode = event.getResultCode();
            Intent data = event.getData();
            AllTopicByCategoryActivity.this.onActivityResult(
                    requestCode, resultCode, data);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits bus results to the time the
        // activity is started.
        ActivityResultBus.getInstance().register(mActivityResultSubscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the box screen request trigger a reload; the result code and data are
        // ignored.
        if(requestCode == ActivityResultRequest.ALL_TOPIC_BY_CATEGORY_FRAGMENT_PLAY_CARDS_REQUEST) {
            refreshHome();
        }
    }
}
