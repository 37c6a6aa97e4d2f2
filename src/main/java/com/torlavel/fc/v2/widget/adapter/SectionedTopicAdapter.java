/*
 * Binds a list of topics to RecyclerView rows inflated from a layout resource given to the
 * constructor. Each row shows a cover image loaded by Picasso, the topic description and a status
 * icon chosen by topic state. Clicking the status icon forwards the topic and that icon to the
 * callback set with setOnTopicItemClick. The adapter keeps the caller's list rather than a copy,
 * so removeItem and getTopicData act on that same list.
 */
package com.torlavel.fc.v2.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.db.bean.Topic;

import java.util.List;

public class SectionedTopicAdapter extends
		RecyclerView.Adapter<SectionedTopicAdapter.SectionedTopicViewHolder> {

	/**
	 * Callback for taps on a row's status icon. The adapter passes null for the progress bar and
	 * the percent text, and supplies only the topic and the icon view.
	 */
	public interface OnTopicItemClick {
		public void onItemClick(Topic topic, ProgressBar prbDownload,
				TextView tvDownloadPercent, ImageView ivTopicStatusButton);
	}

	/**
	 * A new listener is made on every bind, so a recycled row reports the topic it currently
	 * shows, not the one it showed before.
	 */
	private class TopicStatusOnClickListener implements View.OnClickListener {

		private int topicState;
		private Topic topic;
		private ImageView imageView;
		public TopicStatusOnClickListener(Topic topic, int topicState,
				ImageView imageView) {
			this.topic = topic;
			this.topicState = topicState;
			this.imageView = imageView;
		}

		@Override
		public void onClick(View v) {
			// Clicks do nothing until a callback has been set.
			if (mOnTopicItemClick != null) {
				mOnTopicItemClick.onItemClick(topic, null, null, imageView);
			}
		}
	}

	public static class SectionedTopicViewHolder extends
			RecyclerView.ViewHolder {

		public final ImageView imgTopicCover;
		public final TextView tvTopicName;
		public final ImageView imgTopicStatusButton;

		public SectionedTopicViewHolder(View itemView) {
			super(itemView);
			imgTopicCover = (ImageView) itemView.findViewById(R.id.ivCover);
			tvTopicName = (TextView) itemView.findViewById(R.id.tvTopicName);
			imgTopicStatusButton = (ImageView) itemView
					.findViewById(R.id.ivTopicStatusButton);
		}

	}

	private final Context mContext;

	private List<Topic> mTopicData;

	private OnTopicItemClick mOnTopicItemClick;

	private LayoutInflater inflater;

	private int res;

	@Override
	public SectionedTopicViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		// attachToRoot is false because RecyclerView adds the row view to the parent itself.
		View v = inflater.inflate(res, viewGroup, false);
		return new SectionedTopicViewHolder(v);
	}

	@Override
	public void onBindViewHolder(SectionedTopicViewHolder vh, int position) {
		final Topic topic = getItem(position);
		// The placeholder shows at once while loading, so a recycled row does not keep showing the
		// previous topic's cover.
		Picasso.with(mContext).load(topic.getTopic_img())
				.placeholder(R.drawable.ic_no_cover).into(vh.imgTopicCover);
		vh.tvTopicName.setText(topic.getTopic_description());
		// state -1 shows the download icon, any other state the next icon
		if (topic.getTopic_state() == -1) {
			vh.imgTopicStatusButton
					.setImageResource(R.drawable.ic_download_gray);
		} else {
			vh.imgTopicStatusButton.setImageResource(R.drawable.ic_next_gray);
		}
		vh.imgTopicStatusButton
				.setOnClickListener(new TopicStatusOnClickListener(
						topic, topic.getTopic_state(), vh.imgTopicStatusButton));
	}

	private Topic getItem(int position) {
		return mTopicData.get(position);
	}

	@Override
	public int getItemCount() {
		return mTopicData.size();
	}

	/**
	 * The position must be in the range 0 to size minus 1, or List.remove throws. Only that one
	 * row is notified, so the other rows shift without a full rebind.
	 */
	public void removeItem(int position) {
		mTopicData.remove(position);
		notifyItemRemoved(position);
	}

	public List<Topic> getTopicData() {
		return mTopicData;
	}

	public SectionedTopicAdapter(Context context, int res, List<Topic> data) {
		this.mContext = context;
		this.mTopicData = data;
		this.inflater = LayoutInflater.from(context);
		this.res = res;
	}

	public void setOnTopicItemClick(OnTopicItemClick onTopicItemClick) {
		this.mOnTopicItemClick = onTopicItemClick;
	}
	
}
