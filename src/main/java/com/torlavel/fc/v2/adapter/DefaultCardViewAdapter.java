/*
 * Binds one Card to a two-sided card view: the front shows the question, and the back shows the
 * question with an optional gender prefix, the answer, description, example and an optional image.
 * Speaker, share and favourite buttons hand the card to callbacks supplied by the caller. Child
 * views are cached in a ViewHolder kept in the view's tag, and visibility and icons are set on
 * each bind so a recycled view does not keep them from its previous card.
 */
package com.torlavel.fc.v2.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.adapter.factory.DelegateAdapter;
import com.torlavel.fc.v2.db.bean.Card;
import com.torlavel.fc.v2.event.LikeButtonOnClickListener;
import com.torlavel.fc.v2.event.ShareButtonOnClickListener;
import com.torlavel.fc.v2.event.SpeakerOnClickListener;

public class DefaultCardViewAdapter implements DelegateAdapter {

    /**
     * Caches the child views of one inflated card so a rebind skips the findViewById lookups.
     */
    private static class ViewHolder {
        TextView questionFront;
        ImageView speakerFront;
        TextView questionBack;
        ImageView speakerBack;
        TextView answerText;
        TextView descriptionText;
        TextView exampleText;
        ImageView backImage;
        ImageView shareButton;
        ImageView favouriteButton;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent, LayoutInflater inflater, Context mContext, Object item, MultipleSwipeFlingAdapter.OnSpeakerClickListener onSpeakerClickListener, MultipleSwipeFlingAdapter.OnShareButtonClickListener onShareButtonClickListener, MultipleSwipeFlingAdapter.OnLikeButtonClickListener onLikeButtonClickListener) {
        ViewHolder viewHolder;
        // The item must be a Card; any other type throws a ClassCastException.
        final Card cardData = (Card) item;
        // Only a fresh view is inflated and looked up; a recycled one brings its holder in its
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.view_card_first_word_one, parent, false);

            viewHolder.questionFront = (TextView) view.findViewById(R.id.questionFront);
            viewHolder.questionBack = (TextView) view.findViewById(R.id.questionBack);

            viewHolder.speakerFront = (ImageView) view.findViewById(R.id.front_speaker);
            viewHolder.speakerBack = (ImageView) view.findViewById(R.id.back_speaker);

            viewHolder.answerText = (TextView) view.findViewById(R.id.answerText);
            viewHolder.descriptionText = (TextView) view.findViewById(R.id.descriptionText);
            viewHolder.exampleText = (TextView) view.findViewById(R.id.exampleText);
            viewHolder.backImage = (ImageView) view.findViewById(R.id.answerImage);
            viewHolder.shareButton = (ImageView) view.findViewById(R.id.btnShare);
            viewHolder.favouriteButton = (ImageView) view.findViewById(R.id.btnLike);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The buttons are wired on every bind, so a recycled view acts on the card it shows now.
        viewHolder.speakerFront.setOnClickListener(
                new SpeakerOnClickListener(onSpeakerClickListener, cardData.getCard_tts()));

        viewHolder.speakerBack.setOnClickListener(
                new SpeakerOnClickListener(onSpeakerClickListener, cardData.getCard_tts()));

        // The share and like listeners get both the whole card view and the card, so their
        // callbacks can act on either.
        viewHolder.shareButton.setOnClickListener(
                new ShareButtonOnClickListener(onShareButtonClickListener,view,cardData));

        viewHolder.favouriteButton.setOnClickListener(
                new LikeButtonOnClickListener(onLikeButtonClickListener,cardData,view));

        // The front shows the bare question; the gender prefix appears on the back only.
        viewHolder.questionFront.setText(cardData.getCard_question());

        String gender = cardData.getCard_gender();
        // An empty or null gender leaves the back question as it is; otherwise gender "f" with
        // question "Katze" gives "(f) Katze".
        if ("".equals(gender) || gender == null) {
            viewHolder.questionBack.setText(cardData.getCard_question());
        } else {

            gender = "(" + cardData.getCard_gender() + ") " + cardData.getCard_question();
            viewHolder.questionBack.setText(gender);
        }

        // Both speakers are hidden when card_tts is empty or null and shown otherwise, since a
        // recycled view may still carry the previous card's visibility.
        if ("".equals(cardData.getCard_tts()) || cardData.getCard_tts() == null) {
            viewHolder.speakerBack.setVisibility(View.GONE);
            viewHolder.speakerFront.setVisibility(View.GONE);
        } else {
            viewHolder.speakerBack.setVisibility(View.VISIBLE);
            viewHolder.speakerFront.setVisibility(View.VISIBLE);
        }

        // A null answer leaves the text size as the last bind set it; the size steps below run
        // only for non-null answers.
        viewHolder.answerText.setText(cardData.getCard_answer());

        //Adjust answer textsize
        if (cardData.getCard_answer() != null) {
            // Answer size steps: 31 to 39 characters use the middle dimension, 40 or more the
            // small one, e.g. 35 gives middle and 45 gives small. 30 or fewer characters get the
            // layout's size back, which a recycled view may have lost.
            if (cardData.getCard_answer().length() > 30 && cardData.getCard_answer().length() < 40) {
                int new_texsize_middle = mContext.getResources().getDimensionPixelSize(R.dimen.fc_back_answer_text_size_middle);
                viewHolder.answerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, new_texsize_middle);
            } else if (cardData.getCard_answer().length() >= 40) {
                int new_textsize_small = mContext.getResources().getDimensionPixelSize(R.dimen.fc_back_answer_text_size_small);
                viewHolder.answerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, new_textsize_small);
            } else {
                int new_textsize = mContext.getResources().getDimensionPixelSize(R.dimen.fc_back_answer_text_size);
                viewHolder.answerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, new_textsize);
            }
        }
        viewHolder.descriptionText.setText(cardData.getCard_description());
        viewHolder.exampleText.setText(cardData.getCard_eg());

        // The image is collapsed when card_image is empty or null; otherwise it is made visible
        // again before Picasso loads into it.
        if ("".equals(cardData.getCard_image()) || cardData.getCard_image() == null) {
            viewHolder.backImage.setVisibility(View.GONE);
        } else {
            viewHolder.backImage.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(cardData.getCard_image()).into(viewHolder.backImage);
        }

        // A favourite value of 0 gets the ic_un_favorite icon, and any other value gets
        // ic_favorite.
        if (cardData.getCard_favorite() == 0){
            viewHolder.favouriteButton.setImageResource(R.drawable.ic_un_favorite);
        } else {
            viewHolder.favouriteButton.setImageResource(R.drawable.ic_favorite);
        }


        return view;

    }
}
