/*
 * Binds one Card to a simpler card layout with the question on the front and, on the back, a
 * speaker, two description texts and an optional image. It follows the same holder and recycling
 * pattern as DefaultCardViewAdapter, and here only the speaker button is wired, to the speaker
 * callback.
 */
package com.torlavel.fc.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.adapter.factory.DelegateAdapter;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.event.SpeakerOnClickListener;

public class FirstSentenceNewWordThreeType implements DelegateAdapter {
    /**
     * Caches the child views that are looked up once per inflated layout.
     */
    private static class ViewHolder {
        TextView questionFront;

        ImageView speakerBack;
        TextView descriptionText;
        TextView exampleText;
        ImageView backImage;
        ImageButton shareButton;
        ImageButton favouriteButton;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent, LayoutInflater mInflater, Context mContext, Object item, MultipleSwipeFlingAdapter.OnSpeakerClickListener onSpeakerClickListener, MultipleSwipeFlingAdapter.OnShareButtonClickListener onShareButtonClickListener, MultipleSwipeFlingAdapter.OnLikeButtonClickListener onLikeButtonClickListener) {
        ViewHolder viewHolder;
        Card cardData = (Card) item;
        // A fresh view is inflated and its child views looked up, while a recycled view supplies
        // its holder from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.view_card_first_sentence_new_word_three, parent, false);
            viewHolder.questionFront = (TextView) view.findViewById(R.id.questionFront);

            viewHolder.speakerBack = (ImageView) view.findViewById(R.id.back_speaker);



            viewHolder.descriptionText = (TextView) view.findViewById(R.id.descriptionText);
            viewHolder.exampleText = (TextView) view.findViewById(R.id.exampleText);
            viewHolder.backImage = (ImageView) view.findViewById(R.id.answerImage);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The speaker is wired on every bind, so a recycled view speaks the card it shows now.
        viewHolder.speakerBack.setOnClickListener(
                new SpeakerOnClickListener(onSpeakerClickListener, cardData.getCard_tts()));

        viewHolder.questionFront.setText(cardData.getCard_question());

        // The speaker is hidden when card_tts is empty or null and shown otherwise, clearing any
        // visibility left by a recycled view.
        if ("".equals(cardData.getCard_tts()) || cardData.getCard_tts() == null) {
            viewHolder.speakerBack.setVisibility(View.GONE);
        } else {
            viewHolder.speakerBack.setVisibility(View.VISIBLE);
        }

        viewHolder.descriptionText.setText(cardData.getCard_description());
        // The example field of this layout shows the card's second description, not its example
        // text.
        viewHolder.exampleText.setText(cardData.getCard_description_one());

        // The image is collapsed when card_image is empty or null; otherwise it is made visible
        // before Picasso loads into it.
        if ("".equals(cardData.getCard_image()) || cardData.getCard_image() == null) {
            viewHolder.backImage.setVisibility(View.GONE);
        } else {
            viewHolder.backImage.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(cardData.getCard_image()).into(viewHolder.backImage);
        }

        return view;
    }
}
