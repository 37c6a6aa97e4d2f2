/*
 * Forwards a tap on a card's share button to the adapter's share callback. It passes along the
 * card's content view and card data, both captured when the listener was built.
 */
package com.torlavel.fc.v2.event;

import android.view.View;

import com.torlavel.fc.v2.adapter.MultipleSwipeFlingAdapter;
import com.torlavel.fc.v2.db.bean.Card;

public class ShareButtonOnClickListener implements View.OnClickListener
{
    private MultipleSwipeFlingAdapter.OnShareButtonClickListener mOnShareButtonClickListener;

    private View mContentView;

    private Card mCardData;

    public ShareButtonOnClickListener(MultipleSwipeFlingAdapter.OnShareButtonClickListener onShareButtonClickListener,
                                      View contentView,
                                      Card cardData)
    {
        mContentView =  contentView;
        mOnShareButtonClickListener = onShareButtonClickListener;
        mCardData = cardData;
    }

    @Override
    public void onClick(View view)
    {
        // A null callback makes the tap a no-op.
        if(mOnShareButtonClickListener != null)
        {
            mOnShareButtonClickListener.onShareButtonClick(mContentView, mCardData);
        }

    }
}
