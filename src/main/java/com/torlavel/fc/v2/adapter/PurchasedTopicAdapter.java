/*
 * Binds topics to rows whose layout id is given at construction; each row shows a cover loaded by
 * Picasso, the description, a card count and a status button. The button icon depends on the topic
 * state: -1 shows a download icon and any other state a next icon. Tapping the button forwards the
 * topic and that button to the OnTopicItemClick listener, which must be set before a tap. Each
 * holder created is also kept in a list that callers read through getHolders.
 */
package com.torlavel.fc.v2.adapter;

import android.content.Context;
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

public class PurchasedTopicAdapter extends BaseAdapter{
    private List<Topic> mTopicData;
    private LayoutInflater inflater;
    private OnTopicItemClick mOnTopicItemClick;
    /**
     * Grows by one entry per newly inflated row and is never cleared, so it holds one holder per
     * view created, not one per topic.
     */
    private List<Holder> holders;
    private int res;

    public List<Holder>getHolders() {return this.holders;}
    public List<Topic> getTopicData(){
        return this.mTopicData;
    }

    public PurchasedTopicAdapter(Context ctx, int id, List<Topic> data) {
        this.mTopicData = data;
        this.inflater = LayoutInflater.from(ctx);
        this.res = id;
        holders = new ArrayList<>();
    }

    public void setOnTopicItemClick(OnTopicItemClick listener){
        this.mOnTopicItemClick = listener;
    }

    @Override
    public int getCount() {
        return mTopicData.size();
    }

    @Override
    public Object getItem(int location) {
        return mTopicData.get(location);
    }

    @Override
    public long getItemId(int location) {
        return location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        Topic data = (Topic)getItem(position);

        if (convertView == null) {
            // Inflating with the parent but without attaching lets the row take layout params from
            // the parent.
            convertView = inflater.inflate(res, parent,false);

            holder = new Holder();

            holder.imgTopicCover = ((ImageView) convertView.findViewById(R.id.ivCover));
            holder.tvTopicName = (TextView) convertView.findViewById(R.id.tvTopicName);
            holder.imgTopicStatusButton = (ImageView)convertView.findViewById(R.id.ivTopicStatusButton);
            holder.tvTopicTotal = (TextView)convertView.findViewById(R.id.tvTopicTotal);

            convertView.setTag(holder);

            holders.add(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        // The placeholder shows until the cover loads; the load targets the holder's image view,
        // which is shared with whatever topic the recycled row showed before.
        Picasso.with(parent.getContext()).
                load(data.getTopic_img()).
                placeholder(R.drawable.ic_no_cover).
                into(holder.imgTopicCover);

        holder.tvTopicName.setText(data.getTopic_description());

        if(data.getTopic_state() == -1) {
            holder.imgTopicStatusButton.setImageResource(R.drawable.ic_download_gray);
        } else {
            holder.imgTopicStatusButton.setImageResource(R.drawable.ic_next_gray);
        }
        // A new listener per bind captures this position's topic and state, so a recycled row
        // reports its current topic.
        holder.imgTopicStatusButton.setOnClickListener(new TopicStatusOnClickListener(data, data.getTopic_state(), holder.imgTopicStatusButton));

        // Counts every card in the topic; a topic holding 12 cards reads "12 items".
        holder.tvTopicTotal.setText(String.valueOf(data.getCards().size()) + " items");

        return convertView;
    }

    private class TopicStatusOnClickListener implements View.OnClickListener{

        private int topicState;
        private Topic topic;
        private ImageView imageView;

        public TopicStatusOnClickListener(Topic topic, int state, ImageView imageView) {
            this.topic=topic;
            this.topicState = state;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View view) {
            // The progress bar and percent view are passed as null; only the topic and its status
            // button reach the listener.
            mOnTopicItemClick.onItemClick(topic, null, null, imageView);
        }
    }

    private class selectOnLongClickListener implements View.OnLongClickListener {
        private Holder mViewHolder;

        private selectOnLongClickListener(Holder vh){
            mViewHolder = vh;
        }
        @Override
        public boolean onLongClick(View view) {
            view.showContextMenu();
            return true;
        }
    }

    static class Holder{
        TextView tvTopicName;
        ImageView imgTopicCover;
        ImageView imgTopicStatusButton;
        TextView tvTopicTotal;
    }

    public interface OnTopicItemClick{
        /**
         * Implementers get the topic and the row's status button; the progress bar and percent
         * view may be null, as they are from this adapter.
         */
        public void onItemClick(Topic topic, ProgressBar psb, TextView tvPercent, ImageView topicStatusButton);
    }
}
