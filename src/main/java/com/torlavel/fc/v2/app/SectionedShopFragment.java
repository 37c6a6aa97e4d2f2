/*
 * Shows a two-column grid of topics under section headers: up to two random feature topics, then
 * up to two random topics from each header category. refreshHome fills the shared topics and
 * featureTopic lists from the database, and onCreateView must call it before it derives the
 * headers from those lists. A tap on a topic starts a download, opens BoxActivity, or sends the
 * user to add cards first. Results from those screens come back as ActivityResultEvent through
 * ActivityResultBus into onActivityResult, which uses the topic saved at tap time and then reloads
 * the lists.
 */
package com.torlavel.fc.v2.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.AsyncTask.DownloadDataAsyncTask;
import com.torlavel.fc.v2.AsyncTask.SyncShopTopicAsyncTask;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CategoryDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.event.ActivityResultBus;
import com.torlavel.fc.v2.event.ActivityResultEvent;
import com.torlavel.fc.v2.event.ActivityResultRequest;
import com.torlavel.fc.v2.widget.DividerItemDecoration;
import com.torlavel.fc.v2.widget.adapter.SectionedGridRecyclerViewAdapter;
import com.torlavel.fc.v2.widget.adapter.SectionedTopicAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionedShopFragment extends Fragment implements SectionedTopicAdapter.OnTopicItemClick, SectionedGridRecyclerViewAdapter.OnCategoryClick, ActivityResultRequest{

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rvTopic;
    private SectionedTopicAdapter topicAdapter;
    /**
     * The list given to the adapter in onCreateView; refreshHome clears and refills it in place
     * rather than replacing it, then notifies the adapter.
     */
    private List<Topic> topics;
    private CategoryDAO categoryDAO;
    private TopicDAO topicDAO;
    private String key_categories = "YOUR_SPREADSHEET_KEY";
    private boolean isRefreshing = false;
    /**
     * Topic of the last tap in onItemClick, null until the first tap; onActivityResult opens it
     * after cards were added.
     */
    private Topic currentTopic = null;
    /**
     * Topics with topic_type "1". refreshHome reassigns this to each new query result, so its size
     * when sections are built decides whether a feature header exists.
     */
    private List<Topic> featureTopic = new ArrayList<Topic>();

    public static SectionedShopFragment newInstance() {
        return new SectionedShopFragment();
    }

    public SectionedShopFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Builds the grid, fills the lists, then derives section positions from them. The host must be
     * an AppCompatActivity with a support action bar, since the title is set through that cast.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_section_shop, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.shop_fragment_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.two_box_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTopics();
            }
        });

        rvTopic = (RecyclerView) rootView.findViewById(R.id.sectionedList);
        rvTopic.setHasFixedSize(true);
        // Two columns, so the two topics of a feature or category group fill exactly one row.
        rvTopic.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvTopic.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        registerForContextMenu(rvTopic);
        topics = new ArrayList<Topic>();
        topicAdapter = new SectionedTopicAdapter(getContext(), R.layout.row_topic, topics);
        topicAdapter.setOnTopicItemClick(this);
        List<SectionedGridRecyclerViewAdapter.Section> sections = new ArrayList<SectionedGridRecyclerViewAdapter.Section>();

        try {
            topicDAO = new TopicDAO();
            categoryDAO = new CategoryDAO();
            // Must run before the section loop below, since headers are computed from the lists it
            // fills; if a DAO constructor throws, it is skipped and the grid has no topics and no
            // headers.
            refreshHome();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        //Sections
        int begin = 0;
        // A group takes one grid row. With 2 feature topics and three categories of two topics
        // each, headers sit at 0, 2, 4 and 6; a category of one topic moves the next header up
        // by one.
        if(featureTopic.size() >= 2) {
            sections.add(new SectionedGridRecyclerViewAdapter.Section(begin, "Learning Language Through Pictures"));
            begin = 2;
        }
        // Each header is titled with the category of the first topic in its group, which holds
        // up to two topics.
        for(int i =begin; i <topics.size(); i++){
            // i == begin forces a header on the first category topic. Example: category ids [f, f,
            // 3, 3, 5] with begin 2 give headers at 2 (i == begin) and 4 (5 differs from 3); index
            // 3 gets none.
            if(i == begin || topics.get(i).getCategory().getId() != topics.get(i - 1).getCategory().getId())
                sections.add(new SectionedGridRecyclerViewAdapter.Section(i, topics.get(i).getCategory().getName()));
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Shop");
        //Add your adapter to the sectionAdapter
        SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
        SectionedGridRecyclerViewAdapter mSectionedAdapter = new SectionedGridRecyclerViewAdapter(getActivity(), R.layout.section_shop, R.id.section_text, rvTopic, topicAdapter);
        // toArray fills dummy, since dummy is sized exactly to the list.
        mSectionedAdapter.setSections(sections.toArray(dummy));
        rvTopic.setAdapter(mSectionedAdapter);
        mSectionedAdapter.setOnCategoryClick(this);
        return rootView;
    }

    /**
     * Topic_state -1 is the state SplashActivity gives topics it stores without cards; it starts a
     * download that updates imDownload. Otherwise any active card opens the box screen, and none
     * sends the user to pick cards. The tap is saved in currentTopic before any branch.
     */
    @Override
    public void onItemClick(Topic topic, ProgressBar downloadProgressBar, TextView txtDownloadStatus, ImageView imDownload) {
        imDownload.setImageResource(R.drawable.ic_next_blue);
        currentTopic = topic;

        List<Card> cards = new ArrayList<Card>();
        // A copy of the active cards, used only to test for emptiness below.
        cards.addAll(topic.getAllActiveCards());

        if (topic.getTopic_state() == -1) {
            new DownloadDataAsyncTask(topic, imDownload, getContext()).execute();
        } else {
            if ((cards.size() != 0)) {
                openBoxActivity(topic);
            }else{
                // With no active cards, the user picks cards first. That request is handled in
                // onActivityResult.
                addNewCards(topic.getTopic_key());
            }
        }
    }

    /**
     * Passes the topic key, its description and box numbers 0 to 3. Started on the host activity,
     * so this fragment sees the result only through the bus subscriber.
     */
    private void openBoxActivity(Topic topic) {
        Intent intent = new Intent(getActivity(), BoxActivity.class);
        intent.putExtra("topic_id", topic.getTopic_key());
        intent.putExtra("title", topic.getTopic_description());
        intent.putExtra("box_0", 0);
        intent.putExtra("box_1", 1);
        intent.putExtra("box_2", 2);
        intent.putExtra("box_3", 3);
        getActivity().startActivityForResult(intent, SHOP_FRAGMENT_PLAY_CARDS_BY_BOX_REQUEST);
    }

    /**
     * Rebuilds the lists in grid order: two feature topics when at least two exist, then up to two
     * topics per header category. Query errors are printed and swallowed, so a failure keeps
     * whatever was added before it.
     */
    public void refreshHome() {
        List<Integer> sectionedCategery = new ArrayList<>();
        Map<String, Topic> downloadedTopic = new HashMap<>();

        try {
            //Get All Category : Header
            for(Category category : categoryDAO.queryBuilder().orderBy("order",true).where().eq("header",String.valueOf(1)).query()){
                if(category.getHeader() == 1){
                    sectionedCategery.add(category.getId());
                    Log.d("sectioned category",String.valueOf(category.getId()));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        //Random Topic
        Map<Integer,Integer> topicRandomByCategory = new HashMap<>();
        featureTopic.clear();
        topics.clear();
        try{
            // Random order, so each reload may pick different feature topics; with fewer than two,
            // none are shown and the grid starts with categories.
            featureTopic = topicDAO.queryBuilder().orderByRaw("RANDOM()").where().eq("topic_type","1").query();
            if(featureTopic.size() >= 2){
                topics.add(featureTopic.get(0));
                topics.add(featureTopic.get(1));
            }
            //loop category
            for(int category_id: sectionedCategery){
                // Category id 32 is left out even when it is a header category.
                if(category_id == 32)
                    continue;
                int count = 0;
                List<Topic> rawTopics = topicDAO.queryBuilder().orderByRaw("RANDOM()").where().eq("category_id", String.valueOf(category_id)).query();
                // Takes the first two of the randomly ordered topics; a category with one topic
                // adds one, and a category with none adds nothing and gets no header.
                for (Topic data: rawTopics){
                    if(count != 2) {
                        topics.add(data);
                        ++count;
                    }else break;
                }
            }
        }catch (SQLException e){
            e.printStackTrace();
        }

        topicAdapter.notifyDataSetChanged();
    }

    /**
     * Started on the host activity with the add-cards request code; the result returns through the
     * bus to onActivityResult.
     */
    private void addNewCards(String topic_id) {
        Intent intent = new Intent(getActivity(), NewCardWillAddActivity.class);
        intent.putExtra("topic_id", topic_id);
        getActivity().startActivityForResult(intent, SHOP_FRAGMENT_ADD_NEW_CARDS_REQUEST);
    }

    /**
     * Called with a section header's title, passed on as category_title; no result is expected
     * back.
     */
    @Override
    public void onClick(String title) {
        Intent intent = new Intent(getActivity(),AllTopicByCategoryActivity.class);
        intent.putExtra("category_title",title);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so forwarded results reach onActivityResult only between
        // onStart and onStop.
        ActivityResultBus.getInstance().register(mActivityResultSubscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber);
    }

    private Object mActivityResultSubscriber = new Object() {
        @Subscribe
        public void onActivityResultReceived(ActivityResultEvent event) {
            int requestCode = event.getRequestCode();
            int resultCode = event.getResultCode();
            Intent data = event.getData();
            SectionedShopFragment.this.onActivityResult(requestCode, resultCode, data);
        }
    };

    /**
     * Runs for every forwarded result. For the add-cards request with RESULT_OK, data must carry
     * extras holding added_total, and a positive total opens the box screen for the tapped topic;
     * any other code, a cancel or a zero total only reloads the lists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHOP_FRAGMENT_ADD_NEW_CARDS_REQUEST) {
            Log.d(SectionedShopFragment.class.toString(), "Received respond from activity");
            // currentTopic was set by the tap in onItemClick that led
            // here.
            if (resultCode == AppCompatActivity.RESULT_OK) {
                int total = data.getExtras().getInt("added_total");
                if (total > 0) {
                    openBoxActivity(currentTopic);
                }
            }
        }
        // Reloads after any result so the lists reflect the database once the other screen
        // returns.
        refreshHome();
    }

    private void refreshTopics(){
        // Starts the sync task only while isRefreshing is false, passing the refresh layout and
        // the spreadsheet key.
        if(!isRefreshing){
            new SyncShopTopicAsyncTask(mSwipeRefreshLayout,isRefreshing).execute(key_categories);
        }
    }

}
