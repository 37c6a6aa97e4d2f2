package com.torlavel.fc.v2.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Container of one swipe card.
 */
public class CardView extends android.support.v7.widget.CardView {
    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context) {
        super(context);
    }
}
