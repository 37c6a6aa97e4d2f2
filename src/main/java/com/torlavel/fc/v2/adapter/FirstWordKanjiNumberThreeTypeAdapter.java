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

/**
 * Delegate for view type 11 in MultipleSwipeFlingAdapter. It shows the question and a speaker
 * button on the front, plus one image.
 */
public class FirstWordKanjiNumberThreeTypeAdapter implements DelegateAdapter {
    private static class ViewHolder {
        TextView questionFront;
        ImageView frontSpeaker;
        ImageView backImage;
        ImageButton shareButton;
        ImageButton favouriteButton;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent, LayoutInflater inflater, Context context, Object item,
                        MultipleSwipeFlingAdapter.OnSpeakerClickListener onSpeakerClickListener, MultipleSwipeFlingAdapter.OnShareButtonClickListener
            onShareButtonClickListener, MultipleSwipeFlingAdapter.OnLikeButtonClickListener onLikeButtonClickListener) {
        ViewHolder holder;

        // The item must be a Card, or this cast throws ClassCastException.
        Card cardData = (Card) item;

        // Child views are looked up only on inflation. Reused views get the holder back from their
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_card_first_kanji_number_three, parent, false);

            holder.questionFront = (TextView) convertView.findViewById(R.id.questionFront);
            holder.frontSpeaker = (ImageView) convertView.findViewById(R.id.front_speaker);
            holder.backImage = (ImageView) convertView.findViewById(R.id.answerImage);

            convertView.setTag(holder);

        } else {
            // A reused view must come from this delegate, because its tag is cast to this class's
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        // The speaker is wired on every bind, so a recycled view speaks the card it shows now.
        holder.frontSpeaker.setOnClickListener(new SpeakerOnClickListener(onSpeakerClickListener, cardData.getCard_tts()));

        //add content to card
        //set card question
        holder.questionFront.setText(cardData.getCard_question());

        //set speaker
        if (!"".equals(cardData.getCard_tts())&&cardData.getCard_tts()!=null)
            holder.frontSpeaker.setVisibility(View.VISIBLE);
        else
            holder.frontSpeaker.setVisibility(View.GONE);

        // Here description one is used as an image path. When it is null or empty, card_image is
        // loaded into the same view instead. An empty card_image goes in as null, which Picasso
        // takes as no image and clears the view, where an empty path would throw.
        if (!"".equals(cardData.getCard_description_one())&&cardData.getCard_description_one()!=null){
            Picasso.with(context)
                    .load(cardData.getCard_description_one())
                    .into(holder.backImage);
        }else {
            Picasso.with(context)
                    .load("".equals(cardData.getCard_image()) ? null : cardData.getCard_image())
                    .into(holder.backImage);
        }

        return convertView;

    }

}
