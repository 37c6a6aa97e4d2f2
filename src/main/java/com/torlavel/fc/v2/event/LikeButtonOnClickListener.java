/*
 * Handles a tap on a card's like button. It hands the card to the adapter's like callback, then
 * redraws the like icon inside the card's content view from the card's favorite flag.
 */
package com.torlavel.fc.v2.event;

import android.view.View;
import android.widget.ImageView;

import com.torlavel.fc.R;
import com.torlavel.fc.v2.adapter.MultipleSwipeFlingAdapter;
import com.torlavel.fc.v2.db.bean.Card;

public class LikeButtonOnClickListener implements View.OnClickListener
{
    private MultipleSwipeFlingAdapter.OnLikeButtonClickListener mOnLikeButtonClickListener;

    private Card mCard;

    private View mContentView;

    public LikeButtonOnClickListener(MultipleSwipeFlingAdapter.OnLikeButtonClickListener OnLikeButtonClickListener,
                                     Card card, View contentView)
    {
        mCard = card;
        mOnLikeButtonClickListener = OnLikeButtonClickListener;
        mContentView = contentView;
    }

    @Override
    public void onClick(View view)
    {
        // With no callback set, the tap does nothing, not even an icon refresh.
        if(mOnLikeButtonClickListener != null)
        {
            mOnLikeButtonClickListener.onLikeButtonClick(mCard);
            ImageView like = (ImageView) mContentView.findViewById(R.id.btnLike);

            // The flag is read after the callback returns, so a change the callback makes to the
            // card shows at once; 0 gives the unfavorite icon, any other value the favorite one.
            if(mCard.getCard_favorite() == 0){
                like.setImageResource(R.drawable.ic_un_favorite);
            }
            else {
                like.setImageResource(R.drawable.ic_favorite);
            }
        }
    }
}
