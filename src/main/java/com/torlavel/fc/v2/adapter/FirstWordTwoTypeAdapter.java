/*
 * Fills one Card into the view_card_first_word_two layout, and MultipleSwipeFlingAdapter picks
 * this delegate for view type 1. getView inflates the layout only when no recycled view is given
 * and caches its views in a ViewHolder tag. Each bind rewires the speaker, share and like buttons
 * to this card and sets the texts. It then shows either the card image or the answer text, sizing
 * the answer's font by its length, and finally picks the favourite icon from card_favorite.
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

public class FirstWordTwoTypeAdapter implements DelegateAdapter {

    /**
     * Views are cached at inflation. Share and favourite are ImageView, so their lookups cast
     * btnShare and btnLike to that type.
     */
    private static class ViewHolder {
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
    public View getView(int pos, View convertView, ViewGroup parent, LayoutInflater inflater, Context context, Object item,
                        MultipleSwipeFlingAdapter.OnSpeakerClickListener onSpeakerClickListener, MultipleSwipeFlingAdapter.OnShareButtonClickListener
            onShareButtonClickListener, MultipleSwipeFlingAdapter.OnLikeButtonClickListener onLikeButtonClickListener) {
        ViewHolder holder;

        Card cardData = (Card) item;

        // Null means no recycled view of type 1 is available, so a fresh one is inflated without
        // attaching it to the parent.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_card_first_word_two, parent, false);

            holder.questionBack = (TextView) convertView.findViewById(R.id.questionBack);
            holder.speakerBack = (ImageView) convertView.findViewById(R.id.back_speaker);
            holder.answerText = (TextView) convertView.findViewById(R.id.answerText);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.descriptionText);
            holder.exampleText = (TextView) convertView.findViewById(R.id.exampleText);
            holder.shareButton = (ImageView) convertView.findViewById(R.id.btnShare);
            holder.favouriteButton = (ImageView) convertView.findViewById(R.id.btnLike);
            holder.backImage = (ImageView) convertView.findViewById(R.id.answerImage);


            //set holder to card view
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The buttons are wired on every bind, so a recycled view acts on the card it shows now.
        holder.speakerBack.setOnClickListener(new SpeakerOnClickListener(onSpeakerClickListener, cardData.getCard_tts()));
        // Share and like listeners capture this view and card now, so a listener set on
        // MultipleSwipeFlingAdapter later only reaches this view on its next bind.
        holder.shareButton.setOnClickListener(new ShareButtonOnClickListener(onShareButtonClickListener, convertView, cardData));
        holder.favouriteButton.setOnClickListener(new LikeButtonOnClickListener(onLikeButtonClickListener, cardData, convertView));

        //add content to card
        //set card question
        holder.questionBack.setText(cardData.getCard_question());

        //set speaker
        if (!"".equals(cardData.getCard_tts())&&cardData.getCard_tts()!=null)
            holder.speakerBack.setVisibility(View.VISIBLE);
        else
            holder.speakerBack.setVisibility(View.GONE);

        //set description
        holder.descriptionText.setText(cardData.getCard_description());
        holder.exampleText.setText(cardData.getCard_eg());
        // A non-empty card_image takes the answer's place: the image is shown and the answer text
        // is hidden.
        if (!"".equals(cardData.getCard_image())&&cardData.getCard_image()!=null){
            holder.answerText.setVisibility(View.GONE);
            holder.backImage.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(cardData.getCard_image())
                    .into(holder.backImage);
        }else {
            // With no image, the answer text is shown and sized. Both visibilities are set, since
            // a recycled view may hold the other state.
            holder.backImage.setVisibility(View.GONE);
            holder.answerText.setVisibility(View.VISIBLE);
            holder.answerText.setText(cardData.getCard_answer());
            // shrink the answer text for longer answers
            if(cardData.getCard_answer()!=null){
                // Answers of 31 to 39 characters use the middle size, and 40 or more use the small
                // size. So 35 gives middle, 45 gives small, and 30 gets the layout's size back.
                if(cardData.getCard_answer().length()>30&&cardData.getCard_answer().length()<40){
                    // getDimensionPixelSize already turns the dimen into whole pixels, so it is
                    // applied with COMPLEX_UNIT_PX to avoid scaling it a second time.
                    int pixel = context.getResources().getDimensionPixelSize(R.dimen.fc_back_answer_text_size_middle);
                    holder.answerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);

                }else if(cardData.getCard_answer().length()>=40){
                    int pixel = context.getResources().getDimensionPixelSize(R.dimen.fc_back_answer_text_size_small);
                    holder.answerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
                }else{
                    // The full size is set again here because a recycled view keeps any smaller
                    // size that a longer answer gave it.
                    int pixel = context.getResources().getDimensionPixelSize(R.dimen.fc_back_answer_text_size);
                    holder.answerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
                }
            }
        }

        // Only 0 shows the empty icon, and any other card_favorite value counts as a favourite.
        // The icon is set on each bind so recycled views show this card's state.
        if (cardData.getCard_favorite()==0)
            holder.favouriteButton.setImageResource(R.drawable.ic_un_favorite);
        else
            holder.favouriteButton.setImageResource(R.drawable.ic_favorite);

        return convertView;

    }
}
