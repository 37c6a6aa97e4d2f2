/*
 * Subclasses CardView and adds no behaviour of its own: each of the three constructors passes its
 * arguments unchanged to the matching superclass constructor.
 */
package com.torlavel.fc.v2.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NewWordCardView extends CardView {
    public NewWordCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewWordCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewWordCardView(Context context) {
        super(context);
    }
}
