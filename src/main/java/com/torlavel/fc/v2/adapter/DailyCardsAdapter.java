/*
 * Feeds a list of topics to a list view, one row per topic with a cover image, a description
 * label, a learnable-card count and a status button. Each bind reuses a cached Holder, starts a
 * background count of the topic's learnable cards, and picks the status icon from the topic's
 * state. Taps on the status button are passed on to the OnTopicItemClick callback set by the
 * owner.
 */
package com.torlavel.fc.v2.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.db.bean.Topic;

import java.util.ArrayList;
import java.util.List;

public class DailyCardsAdapter extends BaseAdapter {

    private List<Topic> mTopicData;

    private OnTopicItemClick mOnTopicItemClick;
    private LayoutInflater inflater;
    private int res;
    /**
     * Collects each Holder made when a row is first inflated; recycled rows add nothing, so the
     * list grows with the number of row views, not with the number of binds.
     */
    private List<Holder> holders;

    public List<Holder> getHolders() {
        return holders;
    }

    public List<Topic> getTopicData() {
        return mTopicData;
    }

    public DailyCardsAdapter(Context context, int res, List<Topic> topicData) {
        this.mTopicData = topicData;
        inflater = LayoutInflater.from(context);
        this.res = res;

        holders = new ArrayList<Holder>();
    }
    public void setOnTopicItemClick(OnTopicItemClick onTopicItemClickListener) {
        this.mOnTopicItemClick = onTopicItemClickListener;
    }

    @Override
    public int getCount() {
        return mTopicData.size();
    }

    @Override
    public Object getItem(int position) {
        return mTopicData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Topic topic = (Topic) getItem(position);
        Holder holder;
        // A row is inflated only when no view is offered for recycling, and its Holder keeps the
        // view lookups in the view's tag.
        if (view == null) {
            view = inflater.inflate(res, parent, false);
            holder = new Holder();
            holder.imgTopicCover = (ImageView) view.findViewById(R.id.ivCover);
            holder.tvTopicName = (TextView) view.findViewById(R.id.tvTopicName);
            holder.imgTopicStatusButton = (ImageView) view.findViewById(R.id.ivTopicStatusButton);
            holder.tvTopicTotal = (TextView) view.findViewById(R.id.tvTopicTotal);

            view.setTag(holder);
            holders.add(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // A count task starts on every bind, so the total is read off the UI thread and written
        // into the row when the task finishes.
        new LoadingDataFromDB(topic, holder).execute();

        Picasso.with(parent.getContext())
                .load(topic.getTopic_img())
                .placeholder(R.drawable.ic_no_cover)
                .into(holder.imgTopicCover);

        holder.tvTopicName.setText(topic.getTopic_description());

        // State -1 marks a topic whose cards are not downloaded yet, so it gets the download icon;
        // any other state gets the next icon.
        if(topic.getTopic_state() == -1) {
            holder.imgTopicStatusButton.setImageResource(R.drawable.ic_download_gray);
        } else {
            holder.imgTopicStatusButton.setImageResource(R.drawable.ic_next_gray);
        }

        // A new listener is set on every bind so a recycled button reports the topic it shows now.
        holder.imgTopicStatusButton.setOnClickListener(new TopicStatusOnClickListener(topic, topic.getTopic_state(), holder.imgTopicStatusButton));
        return view;
    }

    public interface OnTopicItemClick {
        /**
         * progressBar and textView may be null; this adapter passes null for both.
         */
        void onItemClick(Topic topic, ProgressBar progressBar, TextView textView, ImageView ivTopicStatusButton);
    }

    static class Holder {
        ImageView imgTopicCover;
        TextView tvTopicName;
        ImageView imgTopicStatusButton;
        TextView tvTopicTotal;
    }

    private class selectOnLongClickListener implements View.OnLongClickListener{
        private Holder mViewHolder;

        private selectOnLongClickListener(Holder viewHolder){
            this.mViewHolder = viewHolder;
        }
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press once the context menu has been opened.
            v.showContextMenu();
            return true;
        }
    }

    private class TopicStatusOnClickListener implements View.OnClickListener {

        private Topic topic;
        private int topicState;
        private ImageView imageView;

        public TopicStatusOnClickListener(Topic topic, int topicState, ImageView imageView) {
            this.topic = topic;
            this.topicState = topicState;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View view) {
            // setOnTopicItemClick must have been called before a tap, as the callback is invoked
            // without a check.
            mOnTopicItemClick.onItemClick(this.topic, null, null, imageView);
        }
    }

    private class LoadingDataFromDB extends AsyncTask<Void, Void, Integer> {

        private Topic mTopic;
        private Holder mHolder;

        public LoadingDataFromDB(Topic topic, Holder holder) {
            this.mTopic = topic;
            this.mHolder = holder;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return mTopic.getLearnableCards().size();
        }

        @Override
        protected void onPostExecute(Integer total) {
            // Only counts above 1 take the plural: 0 shows "0 item", 1 shows "1 item", 2 shows "2
            // items".
            if (total > 1)
                mHolder.tvTopicTotal.setText(total + " items");
            else
                mHolder.tvTopicTotal.setText(total + " item");
        }
    }
}
