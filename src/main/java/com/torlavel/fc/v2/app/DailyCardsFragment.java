/*
 * Home grid of topics that have data, with three animated totals above it. refreshHome reloads
 * topics from TopicDAO, keeps only those whose last-modified is not empty and counts cards on a
 * background task that then animates the text views. Tapping a topic starts a download when its
 * state is -1, opens daily learning when it has learnable cards, and otherwise opens card
 * selection. Activity results come straight to onActivityResult or through ActivityResultBus while
 * the fragment is started, and each one triggers refreshHome.
 */
package com.torlavel.fc.v2.app;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.AsyncTask.DownloadDataAsyncTask;
import com.torlavel.fc.v2.adapter.DailyCardsAdapter;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.event.ActivityResultBus;
import com.torlavel.fc.v2.event.ActivityResultEvent;
import com.torlavel.fc.v2.event.ActivityResultRequest;
import com.torlavel.fc.v2.utility.TextViewUtility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ActivityResultRequest and BundleArguments to use their request codes and extra keys
 * without qualifying them.
 */
public class DailyCardsFragment extends Fragment implements DailyCardsAdapter.OnTopicItemClick, BundleArguments, ActivityResultRequest {

    //views
    private GridView gvTopic;
    private DailyCardsAdapter topicAdapter;
    private TextView tvTotalCards;
    private TextView tvTotalLearnableCards;
    private TextView tvTotalReviewableCards;

    //database
    private TopicDAO topicDAO;
    private CardDAO cardDAO;

    //data
    private List<Topic> topics;

    public static DailyCardsFragment newInstance() {
        return new DailyCardsFragment();
    }

    public DailyCardsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_cards, container, false);

        //findViews
        gvTopic = (GridView) rootView.findViewById(R.id.gvTopic);
        registerForContextMenu(gvTopic);

        //data
        topics = new ArrayList<Topic>();

        //adapter
        topicAdapter = new DailyCardsAdapter(getContext(), R.layout.row_daily_cards, topics);

        //add external data
        gvTopic.setAdapter(topicAdapter);
        topicAdapter.setOnTopicItemClick(DailyCardsFragment.this);
        findViews(rootView);

        // The DAOs must exist before refreshHome, which queries topicDAO.
        try {
            cardDAO = new CardDAO();
            topicDAO = new TopicDAO();
            refreshHome();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Daily cards");
        return rootView;
    }

    private void findViews(View rootView) {
        tvTotalCards = (TextView) rootView.findViewById(R.id.tvTotalCards);
        tvTotalLearnableCards = (TextView) rootView.findViewById(R.id.tvTotalLearnableCards);
        tvTotalReviewableCards = (TextView) rootView.findViewById(R.id.tvTotalReviewableCards);
    }

    @Override
    public void onItemClick(Topic topic, ProgressBar progressBar, TextView item, ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_next_blue);
        // State -1 is what BoxActivity sets when a topic's cards are deleted, so such a topic is
        // downloaded again instead of opened.
        if (topic.getTopic_state() == -1) {
            new DownloadDataAsyncTask(topic, imageView, getContext()).execute();
        } else {
            if (topic.getLearnableCards().size() != 0) {
                openDailyLearnActivity(topic);
            } else {
                //TODO: show notification about "No cards are learnable"
                openNewCardWillAdd(topic.getTopic_key());
            }
        }
    }

    /**
     * Opens the learn screen for the first box, passing the box id as the string "0" and the
     * request code that onActivityResult checks.
     */
    private void openDailyLearnActivity(Topic topic) {
        Intent intent = new Intent(getActivity(), DailyLearnActivity.class);
        intent.putExtra("title", "Box 1");
        intent.putExtra(ARG_BOX_ID, "0");
        intent.putExtra(ARG_TOPIC_ID, topic.getTopic_key());
        // This request code is the one onActivityResult below checks for "added_total".
        getActivity().startActivityForResult(intent, DAILY_CARDS_FRAGMENT_PLAY_CARDS_REQUEST);
    }

    /**
     * The list is cleared and refilled in place, because the adapter holds this same list
     * instance. The adapter is notified at once, while the totals update later, when
     * LoadingDataFromDB finishes.
     */
    public void refreshHome() {
        topics.clear();
        try {
            List<Topic> rawTopics = topicDAO.queryForAll();
            for (Topic data : rawTopics) {
                //filter not empty data.
                if (!"".equals(data.getTopic_last_modified()))
                    topics.add(data);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The task is built here on the UI thread, so its field initializer copies topics as they
        // were just filled.
        new LoadingDataFromDB().execute();
        topicAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the three totals in doInBackground, then animates the text views in onPostExecute on
     * the UI thread.
     */
    private class LoadingDataFromDB extends AsyncTask<Void, Void, Void> {

        private int totalCards = 0;
        private int totalLearnableCards = 0;
        private int totalReviewableCards = 0;
        private Topic mTopic;
        /**
         * A copy taken on the UI thread, since refreshHome may clear and refill topics while the
         * totals are counted.
         */
        private List<Topic> mTopics = new ArrayList<Topic>(topics);

        @Override
        protected Void doInBackground(Void... params) {
            totalCards = calculateTotalCards(mTopics);
            totalLearnableCards = calculateTotalLearnableCards(mTopics);
            totalReviewableCards = calculateTotalReviewableCards(mTopics);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Each start value is parsed from the text currently shown, so every view must hold a
            // plain integer or Integer.valueOf throws NumberFormatException.
            TextViewUtility.updateTextViewWithAnimation(tvTotalCards, Integer.valueOf(tvTotalCards.getText().toString()), totalCards, 1, "");
            TextViewUtility.updateTextViewWithAnimation(tvTotalLearnableCards, Integer.valueOf(tvTotalLearnableCards.getText().toString()), totalLearnableCards, 5, "");
            TextViewUtility.updateTextViewWithAnimation(tvTotalReviewableCards, Integer.valueOf(tvTotalReviewableCards.getText().toString()), totalReviewableCards, 5, "");
        }
    }

    /**
     * Same three totals as LoadingDataFromDB, but counted over the live topics list on the calling
     * thread.
     */
    private void updateAllSummarizations() {
        updateSummarization(tvTotalCards, calculateTotalCards(topics), 2);
        updateSummarization(tvTotalLearnableCards, calculateTotalLearnableCards(topics), 5);
        updateSummarization(tvTotalReviewableCards, calculateTotalReviewableCards(topics), 5);
    }

    /**
     * The duration in milliseconds is the size of the change times duration_step. For example,
     * going from 10 to 4 with step 5 gives a difference of -6, and 0 - (-6 * 5) gives 30; equal
     * values give 0. The custom evaluator rounds each frame to a whole Integer, so the text never
     * shows fractions.
     */
    private void updateSummarization(final TextView textView, int endValue, long duration_step) {
        ValueAnimator animator = new ValueAnimator();
        int startValue = Integer.valueOf(textView.getText().toString());
        long duration = (endValue - startValue);
        if (duration < 0) {
            duration = 0 - duration * duration_step;
        } else {
            duration = duration * duration_step;
        }
        animator.setObjectValues(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });

        animator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });

        animator.setDuration(duration);
        animator.start();

    }

    /**
     * Sums over the given filtered topics only, so an empty list gives 0.
     */
    private int calculateTotalCards(List<Topic> topics) {
        int totalCards = 0;
        for (Topic rawTopic : topics) {
            totalCards += rawTopic.getCards().size();
        }
        return totalCards;
    }

    /**
     * Sums each topic's getLearnableCardsWithoutReview; an empty list gives 0.
     */
    private int calculateTotalLearnableCards(List<Topic> topics) {
        int totalCards = 0;
        for (Topic rawTopic : topics) {
            totalCards += rawTopic.getLearnableCardsWithoutReview().size();
        }
        return totalCards;
    }

    /**
     * Sums each topic's getLearnableCardsWithReview; an empty list gives 0.
     */
    private int calculateTotalReviewableCards(List<Topic> topics) {
        int totalCards = 0;
        for (Topic rawTopic : topics) {
            totalCards += rawTopic.getLearnableCardsWithReview().size();
        }
        return totalCards;
    }

    /**
     * Started through the activity, so the result arrives in the activity and comes back here
     * through ActivityResultBus.
     */
    private void openNewCardWillAdd(String topicKey) {
        Intent intent = new Intent(getActivity(), NewCardWillAddActivity.class);
        intent.putExtra(ARG_TOPIC_ID, topicKey);
        getActivity().startActivityForResult(intent, DAILY_CARDS_FRAGMENT_ADD_NEW_CARDS_REQUEST);
    }

    private Object mActivityResultSubscriber = new Object() {
        @Subscribe
        public void onActivityResultReceived(ActivityResultEvent event) {
            int requestCode = event.getRequestCode();
            int resultCode = event.getResultCode();
            Intent data = event.getData();
            onActivityResult(requestCode, resultCode, data);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The subscriber is registered only between onStart and onStop, so bus results that arrive
        // while the fragment is stopped are not handled here.
        ActivityResultBus.getInstance().register(mActivityResultSubscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DAILY_CARDS_FRAGMENT_PLAY_CARDS_REQUEST) {
            Log.d(SectionedShopFragment.class.toString(), "Received respond from activity");
            if (resultCode == AppCompatActivity.RESULT_OK) {
                // The extras are read only for RESULT_OK, so data is used only on that path.
                Bundle extras = data.getExtras();
                int addedTotal = extras.getInt("added_total");
            }
        }
        // The home is refreshed for every request and result code, not only the play request.
        refreshHome();
    }

}
