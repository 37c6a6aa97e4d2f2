/*
 * Shows a grid of stored topics and routes a tap to downloading the topic, playing it by box, or
 * adding its first cards. refreshHome rebuilds the list the adapter holds and notifies it. It runs
 * when the view is created, and again when the add-cards or box screen returns. Those results
 * reach the fragment through ActivityResultBus, and only between onStart and onStop.
 */
package com.torlavel.fc.v2.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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
import com.torlavel.fc.v2.adapter.PurchasedTopicAdapter;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.event.ActivityResultBus;
import com.torlavel.fc.v2.event.ActivityResultEvent;
import com.torlavel.fc.v2.event.ActivityResultRequest;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PurchasedCardsFragment extends Fragment implements PurchasedTopicAdapter.OnTopicItemClick {

	private GridView gvTopic;
	private List<Topic> topics;

	private PurchasedTopicAdapter topicAdapter;

	private TopicDAO topicDAO;

	public static PurchasedCardsFragment newInstance(){
		return new PurchasedCardsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_purchased_cards, container, false);
		gvTopic = (GridView) rootView.findViewById(R.id.gvTopic);

		registerForContextMenu(gvTopic);

		// The adapter keeps this same list, so refreshHome must clear and refill it instead of
		// replacing it.
		topics = new ArrayList<>();

		topicAdapter = new PurchasedTopicAdapter(getContext(), R.layout.row_purchased_topic, topics);
		gvTopic.setAdapter(topicAdapter);
		topicAdapter.setOnTopicItemClick(this);

		try {
			topicDAO = new TopicDAO();
			refreshHome();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Purchased");

		return rootView;
	}

	@Override
	public void onItemClick(Topic topic, ProgressBar progressBar, TextView textView, ImageView imageView) {

		// The arrow icon is set before the branch, so it changes on every tap.
		imageView.setImageResource(R.drawable.ic_next_blue);
		List<Card> cards = new ArrayList<>();
		// Only the number of active cards matters here; any cards send the tap to the box screen.
		cards.addAll(topic.getAllActiveCards());

		// -1: topic data has not been downloaded yet
		if(topic.getTopic_state() == -1) {
			new DownloadDataAsyncTask(topic, imageView, getContext()).execute();
		}
		else {
			// A downloaded topic with cards opens the box screen; one with none opens the
			// add-cards screen.
			if(cards.size() != 0) {
				openBoxActivity(topic);
			}
			//if no cards are added.
			//open add cards activity.
			else {
				openNewCardWillAdd(topic.getTopic_key());
			}
		}
	}

	/**
	 * The box_0 to box_3 extras carry box ids 0 to 3.
	 */
	private void openBoxActivity(Topic topic) {
		Intent intent = new Intent(getActivity(), BoxActivity.class);
		intent.putExtra("topic_id", topic.getTopic_key());
		intent.putExtra("title", topic.getTopic_description());
		intent.putExtra("box_0", 0);
		intent.putExtra("box_1", 1);
		intent.putExtra("box_2", 2);
		intent.putExtra("box_3", 3);

		// Started from the activity, so the result comes back through the bus under this request
		// code.
		getActivity().startActivityForResult(intent, ActivityResultRequest.PURCHASED_CARDS_FRAGMENT_PLAY_CARDS_BY_BOX_REQUEST);
	}

	public void refreshHome(){
		topics.clear();

		try {
			List <Topic> rawTopics = topicDAO.queryForAll();
			for(Topic data: rawTopics)
				if(!"".equals(data.getTopic_last_modified()))
					topics.add(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The adapter is notified even after a failed query, so the grid shows the cleared list.
		topicAdapter.notifyDataSetChanged();
	}

	private void openNewCardWillAdd(String topicKey) {

		Intent i = new Intent(getActivity(), NewCardWillAddActivity.class);
		i.putExtra("topic_id", topicKey);
		// The result goes to the activity and reaches onActivityResult here only
		// through the bus subscriber while the fragment is started.
		getActivity().startActivityForResult(i, ActivityResultRequest.PURCHASED_CARDS_FRAGMENT_ADD_NEW_CARDS_REQUEST);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only while started, so results arriving while stopped do not trigger
		// refreshHome.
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
			PurchasedCardsFragment.this.onActivityResult(requestCode, resultCode, data);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after returning from the add-cards screen or the box screen, whatever
		// the result code.
		if(requestCode == ActivityResultRequest.PURCHASED_CARDS_FRAGMENT_ADD_NEW_CARDS_REQUEST
				|| requestCode == ActivityResultRequest.PURCHASED_CARDS_FRAGMENT_PLAY_CARDS_BY_BOX_REQUEST)
			refreshHome();
	}
}
