/*
 * Shows one box of a topic: its title, total card count, ready-to-learn count, and a button that
 * starts learning or opens the add-cards screen. onCreateView finds the views and reads the box id
 * and topic key, then resolves the box's color and drawables and loads the topic. lazyFetchData
 * counts cards on a background task, and setParameter fills the views once that task completes.
 * Activity results arrive through ActivityResultBus only while the fragment is started. A Learn
 * Now tap registers the fragment with LessonProvider, so its counts reload when that session ends.
 */
package com.torlavel.fc.v2.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.squareup.otto.Subscribe;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.core.learn.LearnSession;
import com.torlavel.fc.v2.core.learn.LearnSessionObserver;
import com.torlavel.fc.v2.core.learn.LearnSessionProvider;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.dao.CardDAO;
import com.torlavel.fc.v2.db.dao.TopicDAO;
import com.torlavel.fc.v2.event.ActivityResultBus;
import com.torlavel.fc.v2.event.ActivityResultEvent;
import com.torlavel.fc.v2.event.ActivityResultRequest;
import com.torlavel.fc.v2.utility.NumberUtility;
import com.torlavel.fc.v2.utility.ResourceUtility;

import java.sql.SQLException;

public class LazyBoxFragment extends BaseLazyFragment implements BundleArguments, LearnSessionObserver {

	private static final String SHOWCASE_ID = "box fragment";
	private String topicKey;
	private Topic topic;

	private CardDAO cardDAO;
	private TopicDAO topicDAO;

	private int boxID;
	private int colorID;
	private String[] box_names;
	/**
	 * Written by the background task in lazyFetchData and read by setParameter and the click
	 * listener; ready decides which of the three button states is shown.
	 */
	private int totalCards = 0;
	private int ready = 0;

	private Drawable boxImage;
	private Drawable learnNowBackground;


	private LinearLayout boxContent;
	private RelativeLayout boxProgressBar;
	private LearnSessionProvider provider;


	private BoxViewHolder holder = new BoxViewHolder();

	static class BoxViewHolder {
		private TextView tvBoxTitle;
		private TextView tvBoxTotal;
		private TextView tvLearnNow;
		private TextView tvBoxReady;
		private ImageView ivBox;
		private CircleProgressBar progressBar;
	}

	/**
	 * The keys "box_id" and "topic_id" must match the ones getParameters reads back.
	 */
	public static LazyBoxFragment newInstance(int boxId, String topicKey) {
		LazyBoxFragment f = new LazyBoxFragment();
		Bundle args = new Bundle();
		args.putInt("box_id", boxId);
		args.putString("topic_id", topicKey);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_color, container, false);
		findViews(v);

		// Any of these failures is only printed, and the inflated view is still returned with
		// whatever fields were set before the failure.
		try {
			getParameters();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return v;
	}

	private void findViews(View v) {
		holder.tvBoxTitle = (TextView) v.findViewById(R.id.tvBoxTitle);
		holder.tvBoxTotal = (TextView) v.findViewById(R.id.tvBoxTotal);
		holder.tvLearnNow = (TextView) v.findViewById(R.id.tvLearNow);
		holder.tvBoxReady = (TextView) v.findViewById(R.id.tvBoxReady);
		holder.ivBox = (ImageView) v.findViewById(R.id.ivBox);
		holder.progressBar = (CircleProgressBar) v.findViewById(R.id.progressBar);

		boxContent = (LinearLayout) v.findViewById(R.id.boxContent);
		boxProgressBar = (RelativeLayout) v.findViewById(R.id.boxProgressBar);
	}

	private void getParameters() throws NoSuchFieldException, IllegalAccessException, SQLException {

		// Without arguments, boxID stays 0 and topicKey stays null.
		if (getArguments() != null) {
			boxID = this.getArguments().getInt("box_id");
			topicKey = this.getArguments().getString("topic_id");
		}

		// The color and the learn-now background are looked up with boxID + 1, while the box icon
		// uses boxID itself, so box 0 pairs the icon for 0 with the color and background for 1.
		colorID = ResourceUtility.getColorResource(getActivity().getApplicationContext(), NumberUtility.NumberToWord(boxID + 1), "_box_color");

		boxImage = ResourceUtility.getDrawableResource(getContext(), "ic_box_", NumberUtility.NumberToWord(boxID));
		learnNowBackground = ResourceUtility.getDrawableResource(getContext(), "background_learn_now_", NumberUtility.NumberToWord(boxID + 1));

		cardDAO = new CardDAO();
		topicDAO = new TopicDAO();
		// The topic is loaded once here and reused by every later background count.
		topic = topicDAO.queryForId(topicKey);

		// setParameter indexes this array by boxID, so boxID must be below its length.
		box_names = getResources().getStringArray(R.array.box_names);
	}

	/**
	 * Called only from onPostExecute, after totalCards and ready hold fresh counts.
	 */
	private void setParameter() {
		// The listener must be set before the clickable changes below, because setOnClickListener
		// makes the view clickable again and would undo setClickable(false).
		holder.tvLearnNow.setOnClickListener(new LearNowOnClickListener(boxID, topicKey));

		holder.tvBoxTitle.setText(box_names[boxID]);
		holder.tvBoxTitle.setTextColor(colorID);
		holder.tvBoxTotal.setTextColor(colorID);
		holder.tvLearnNow.setTextColor(colorID);
		holder.tvLearnNow.setBackgroundDrawable(learnNowBackground);
		holder.ivBox.setImageDrawable(boxImage);

		// getQuantityString picks the plural form from the count and String.format inserts the
		// same count, so totalCards = 1 selects the singular text.
		String totalOfCards = String.format(getResources().getQuantityString(R.plurals.numberOfTotalCards, totalCards), totalCards);
		String totalOfReadyCards = String.format(getResources().getQuantityString(R.plurals.numberOfReadyCards, ready), ready);
		holder.tvBoxReady.setText(totalOfReadyCards);

		holder.tvBoxTotal.setText(totalOfCards);

		// With ready cards, the button reads learn now. Box 0 with none reads select to play and
		// stays clickable to open the add-cards screen. Any other empty box reads not ready and
		// cannot be clicked.
		if (ready == 0) {
			if (boxID != 0) {
				holder.tvLearnNow.setText(getResources().getString(R.string.not_ready));
				holder.tvLearnNow.setClickable(false);
			}
			else {
				holder.tvLearnNow.setText(getResources().getString(R.string.select_to_play));
				holder.tvLearnNow.setClickable(true);
			}
		}
		else {
			holder.tvLearnNow.setClickable(true);
			holder.tvLearnNow.setText(getResources().getString(R.string.learn_now));
		}

	}

	/**
	 * Runs on every resume, on the two add-cards requests, and when a session ends. Each call starts a
	 * new task.
	 */
	@Override
	protected void lazyFetchData() {
		super.lazyFetchData();

		AsyncTask<Void, Void, Void> doBackground = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				// The spinner replaces the content until the counts are in, tinted with the box
				// color.
				boxProgressBar.setVisibility(View.VISIBLE);
				boxContent.setVisibility(View.GONE);
				holder.progressBar.setColorSchemeColors(colorID);
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// totalCards counts every card of the topic in this box, ready counts only the
					// learnable ones; on an SQLException both keep their previous values.
					totalCards = cardDAO.getAllCardsByKeyAndBox(topicKey, boxID).size();
					ready = topic.getLearnableCards(boxID).size();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				// The task can finish after the fragment is detached; the view updates are skipped
				// then because setParameter needs the activity's resources.
				if (getActivity() == null) {
					return;
				}
				boxProgressBar.setVisibility(View.GONE);
				boxContent.setVisibility(View.VISIBLE);
				setParameter();
			}
		};

		doBackground.execute();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	/**
	 * Requests are started through the activity, so their results reach this fragment only when
	 * this subscriber forwards them from the bus.
	 */
	private Object mActivityResultSubscriber = new Object() {
		@Subscribe
		public void onActivityResultReceived(ActivityResultEvent event) {
			int requestCode = event.getRequestCode();
			int resultCode = event.getResultCode();
			Intent data = event.getData();
			LazyBoxFragment.this.onActivityResult(requestCode, resultCode, data);
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop keeps results from being delivered to
		// a stopped fragment.
		ActivityResultBus.getInstance().register(mActivityResultSubscriber);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityResultBus.getInstance().unregister(mActivityResultSubscriber);
	}

	@Override
	public void onResume() {
		super.onResume();
		 lazyFetchData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either add-cards request triggers a recount, whatever the result code.
		if (requestCode == ActivityResultRequest.BOX_ACTIVITY_ADD_NEW_CARDS_REQUEST
				| requestCode == ActivityResultRequest.BOX_ZERO_FRAGMENT_ADD_NEW_CARDS_REQUEST) {
			lazyFetchData();
		}
	}

	/**
	 * Holds the box id and topic key from the last setParameter call, while ready is read live at
	 * click time.
	 */
	private class LearNowOnClickListener implements android.view.View.OnClickListener {
		private int boxID;
		private String topicKey;

		public LearNowOnClickListener(int boxID, String topicKey) {
			this.boxID = boxID;
			this.topicKey = topicKey;
		}

		@Override
		public void onClick(View view) {
			if (ready != 0) {
				// LessonProvider clears its observers after each session ends, so the fragment
				// registers again on every learn tap.
				provider = LessonProvider.getInstance();
				provider.addLearnSessionObserver(LazyBoxFragment.this);
				Intent i = new Intent(getActivity(), NewLearnActivity.class);
				i.putExtra("title", "Box 1");
				i.putExtra("box_id", boxID);
				i.putExtra("topic_id", topicKey);
				startActivity(i);
			}
			else {
				Intent i = new Intent(getActivity(), NewCardWillAddActivity.class);
				i.putExtra("topic_id", topicKey);
				// Started from the activity so that the result comes back through the bus under
				// this request code and triggers a recount.
				getActivity().startActivityForResult(i, ActivityResultRequest.BOX_ZERO_FRAGMENT_ADD_NEW_CARDS_REQUEST);
			}
		}
	}

	/**
	 * Nothing changes when a session starts; the counts refresh only when it ends.
	 */
	@Override
	public void sessionStarted(LearnSession session) {

	}

	@Override
	public void sessionEnded(LearnSession session) {
        lazyFetchData();
	}

}
