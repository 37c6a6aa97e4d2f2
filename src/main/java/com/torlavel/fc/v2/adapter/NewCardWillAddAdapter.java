/*
 * Shows a list of cards, each row with the question, the answer and an add button that is visible
 * only while the card is not selected. A tap hands the card and its button to the registered
 * OnCardWillAddItemClick and then marks the card selected, so the button is gone the next time
 * that row is bound. The listener must be set with setOnCardItemClick before any row is tapped.
 */
package com.torlavel.fc.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavel.fc.R;
import com.torlavel.fc.v2.db.bean.Card;

import java.util.List;

public class NewCardWillAddAdapter extends BaseAdapter {
    private List<Card> cards;
    private LayoutInflater inflater;
    private Context context;
    private OnCardWillAddItemClick mOnCardItemClick;

    public NewCardWillAddAdapter(Context context, List<Card> cards) {
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewCardWAViewHolder holder;
        final Card card = (Card) getItem(position);
        // Rows are recycled: a view is inflated and its child views cached in a holder on the tag
        // only when no old view is passed in; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new NewCardWAViewHolder();
            convertView = inflater.inflate(R.layout.row_card_will_add, null);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
            holder.txtInfo = (TextView) convertView.findViewById(R.id.info);
            holder.btnAction = (ImageView) convertView.findViewById(R.id.view_btn);
            convertView.setTag(holder);
        } else {
            holder = (NewCardWAViewHolder) convertView.getTag();
        }
        holder.txtTitle.setText(cards.get(position).getCard_question());
        holder.txtInfo.setText(cards.get(position).getCard_answer());
        if (!card.isSelected()) {
            holder.btnAction.setVisibility(View.VISIBLE);
        } else {
            holder.btnAction.setVisibility(View.GONE);
        }
        // A final copy is needed because the anonymous listener below can only capture final
        // locals.
        final NewCardWAViewHolder finalHolder = holder;
        // The listener is replaced on every bind, so a recycled row always reports the card now at
        // its position.
        holder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCardItemClick.onItemClick(card, finalHolder.btnAction);
                // The flag is set after the callback, so the callback still sees the card as
                // unselected.
                card.setSelected(true);
            }
        });
        return convertView;
    }

    static class NewCardWAViewHolder {
        TextView txtTitle, txtInfo;
        ImageView btnAction;
    }

    public void setOnCardItemClick(OnCardWillAddItemClick onCardWillAddItemClick) {
        this.mOnCardItemClick = onCardWillAddItemClick;
    }


    public interface OnCardWillAddItemClick {
        void onItemClick(Card card, ImageView add);

    }
}
