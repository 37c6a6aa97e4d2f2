/*
 * Fills one Card into the view_card_first_kanji_number_two layout, and MultipleSwipeFlingAdapter
 * picks this delegate for view type 10. On first use getView inflates the layout and keeps its
 * child views in a ViewHolder tag, and recycled views reuse that holder. Each bind rewires the
 * speaker to card_tts and sets the question, description and example texts. It then shows either
 * the card image or the answer text in the same spot, chosen by whether card_image is non-empty.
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

public class FirstWordKanjiNumberTwoTypeAdapter implements DelegateAdapter {
    /**
     * Child views are cached at inflation, so rebinding a recycled view needs no new lookups.
     */
    private static class ViewHolder {
        TextView questionBack;
        ImageView speakerBack;
        TextView answerText;
        TextView descriptionText;
        TextView exampleText;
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

        // Null means no recycled view of type 10 is available. attachToRoot false lets the list
        // attach the new view itself.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_card_first_kanji_number_two, parent, false);

            holder.questionBack = (TextView) convertView.findViewById(R.id.questionBack);
            holder.speakerBack = (ImageView) convertView.findViewById(R.id.back_speaker);
            holder.answerText = (TextView) convertView.findViewById(R.id.answerText);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.descriptionText);
            holder.exampleText = (TextView) convertView.findViewById(R.id.exampleText);
            holder.backImage = (ImageView) convertView.findViewById(R.id.answerImage);


            //set holder to card view
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The speaker is wired on every bind, so a recycled view speaks the card it shows now.
        holder.speakerBack.setOnClickListener(new SpeakerOnClickListener(onSpeakerClickListener, cardData.getCard_tts()));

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
        // A non-empty image replaces the answer. For card_image "a.png" the answer text is hidden
        // and Picasso loads the image, while null or "" hides the image and shows card_answer.
        if (!"".equals(cardData.getCard_image())&&cardData.getCard_image()!=null){
            holder.answerText.setVisibility(View.GONE);
            holder.backImage.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(cardData.getCard_image())
                    .into(holder.backImage);
        }else {
            // Both views get their visibility on each branch, since a recycled view may carry the
            // opposite state from its previous card.
            holder.backImage.setVisibility(View.GONE);
            holder.answerText.setVisibility(View.VISIBLE);
            holder.answerText.setText(cardData.getCard_answer());
        }

        return convertView;

    }

}
