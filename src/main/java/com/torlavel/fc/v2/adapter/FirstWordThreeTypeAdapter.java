/*
 * Fills one Card into the view_card_first_word_three layout, and MultipleSwipeFlingAdapter picks
 * this delegate for view type 2. On first use getView inflates the layout and caches its views,
 * share and like buttons included, in a ViewHolder tag. Each bind rewires the speaker, share and
 * like buttons to this card and sets the question, description and example texts. It shows the
 * speaker and image only when card_tts and card_image are non-empty.
 */
package com.torlavel.fc.v2.adapter;

import android.content.Context;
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

public class FirstWordThreeTypeAdapter  implements DelegateAdapter{
    /**
     * Share and favourite are held as ImageView and cast that way at lookup, so the layout's
     * btnShare and btnLike must be ImageView or a subclass of it.
     */
    private static class ViewHolder {
        TextView questionBack;
        ImageView speakerFront;
        TextView descriptionText;
        TextView exampleText;
        ImageView backImage;
        ImageView shareButton;
        ImageView favouriteButton;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent, LayoutInflater inflater, Context context, Object item, MultipleSwipeFlingAdapter.OnSpeakerClickListener onSpeakerClickListener, MultipleSwipeFlingAdapter.OnShareButtonClickListener onShareButtonClickListener, MultipleSwipeFlingAdapter.OnLikeButtonClickListener onLikeButtonClickListener) {
        ViewHolder holder;

        Card cardData = (Card) item;

        // A null convertView means nothing of type 2 is free to reuse. attachToRoot false leaves
        // attaching the view to the list.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_card_first_word_three, parent, false);
            holder.questionBack = (TextView) convertView.findViewById(R.id.questionBack);
            holder.speakerFront = (ImageView) convertView.findViewById(R.id.front_speaker);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.descriptionText);
            holder.exampleText = (TextView) convertView.findViewById(R.id.exampleText);
            holder.backImage = (ImageView) convertView.findViewById(R.id.answerImage);
            holder.shareButton = (ImageView) convertView.findViewById(R.id.btnShare);
            holder.favouriteButton = (ImageView) convertView.findViewById(R.id.btnLike);


            //set holder to card view
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The buttons are wired on every bind, so a recycled view acts on the card it shows now.
        // Share and like clicks go to the listeners handed in by MultipleSwipeFlingAdapter,
        // together with this view and card.
        holder.speakerFront.setOnClickListener(new SpeakerOnClickListener(onSpeakerClickListener, cardData.getCard_tts()));
        // The whole card view, not just the button, is handed on together with the card.
        holder.shareButton.setOnClickListener(new ShareButtonOnClickListener(onShareButtonClickListener, convertView, cardData));
        // The like listener takes the card first and the view second, the reverse of the share
        // listener's argument order.
        holder.favouriteButton.setOnClickListener(new LikeButtonOnClickListener(onLikeButtonClickListener, cardData, convertView));

        //set card question
        holder.questionBack.setText(cardData.getCard_question());
        //set speaker
        if (!"".equals(cardData.getCard_tts())&&cardData.getCard_tts()!=null)
            holder.speakerFront.setVisibility(View.VISIBLE);
        else
            holder.speakerFront.setVisibility(View.GONE);

        //set description
        holder.descriptionText.setText(cardData.getCard_description());

        //set example
        holder.exampleText.setText(cardData.getCard_eg());

        //set image
        if (!"".equals(cardData.getCard_image())&&cardData.getCard_image()!=null){
            // Both branches set visibility, because this view may be a recycled one that an
            // image-less card left hidden.
            holder.backImage.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(cardData.getCard_image())
                    .into(holder.backImage);
        }else
            holder.backImage.setVisibility(View.GONE);

        return convertView;

    }
}
