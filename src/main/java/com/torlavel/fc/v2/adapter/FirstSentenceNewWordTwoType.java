/*
 * Fills one Card into the view_card_first_sentence_new_word_two layout, and
 * MultipleSwipeFlingAdapter picks this delegate for view type 4. getView inflates the layout only
 * when no recycled view is given, keeps its child views in a ViewHolder stored as the view's tag,
 * and reuses them on later calls. Each bind then rewires the speaker, sets the question and
 * description texts, and shows the speaker and image only when card_tts and card_image are
 * non-empty, loading the image through Picasso.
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

public class FirstSentenceNewWordTwoType implements DelegateAdapter {
    /**
     * Child views are looked up once at inflation, so a recycled card view is rebound without
     * searching its tree again.
     */
    private static class ViewHolder {
        TextView questionFront;
        TextView questionBack;
        ImageView speakerBack;
        TextView descriptionText;
        ImageView backImage;
        ImageButton shareButton;
        ImageButton favouriteButton;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent, LayoutInflater inflater, Context context, Object item,
                        MultipleSwipeFlingAdapter.OnSpeakerClickListener onSpeakerClickListener, MultipleSwipeFlingAdapter.OnShareButtonClickListener
            onShareButtonClickListener, MultipleSwipeFlingAdapter.OnLikeButtonClickListener onLikeButtonClickListener) {
        ViewHolder holder;

        Card cardData = (Card) item;

        // A null convertView means no view of this type is free for reuse. Inflating with
        // attachToRoot false leaves attaching the view to the list.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_card_first_sentence_new_word_two, parent, false);

            holder.questionFront = (TextView) convertView.findViewById(R.id.questionFront);
            holder.questionBack = (TextView) convertView.findViewById(R.id.questionBack);
            holder.speakerBack = (ImageView) convertView.findViewById(R.id.back_speaker);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.descriptionText);
            holder.backImage = (ImageView) convertView.findViewById(R.id.answerImage);


            //set holder to card view
            convertView.setTag(holder);

        } else {
            // Views are recycled per view type and only type 4 maps to this class, so the tag
            // holds this class's ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        // The speaker is wired on every bind, so a recycled view speaks the card it shows now.
        holder.speakerBack.setOnClickListener(new SpeakerOnClickListener(onSpeakerClickListener, cardData.getCard_tts()));

        //add content to card
        holder.questionFront.setText(cardData.getCard_description_one());

        //set card question
        holder.questionBack.setText(cardData.getCard_question());

        //set speaker
        if (!"".equals(cardData.getCard_tts())&&cardData.getCard_tts()!=null)
            holder.speakerBack.setVisibility(View.VISIBLE);
        else
            holder.speakerBack.setVisibility(View.GONE);

        holder.descriptionText.setText(cardData.getCard_description());
        //set image
        if (!"".equals(cardData.getCard_image())&&cardData.getCard_image()!=null){
            // Visibility is set on both branches because a recycled view may have been hidden by
            // an earlier card without an image.
            holder.backImage.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(cardData.getCard_image())
                    .into(holder.backImage);
        }else
            holder.backImage.setVisibility(View.GONE);

        return convertView;

    }

}
