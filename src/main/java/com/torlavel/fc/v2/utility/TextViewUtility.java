package com.torlavel.fc.v2.utility;

import android.animation.ValueAnimator;
import android.widget.TextView;

public class TextViewUtility {

    private TextViewUtility() {
    }

    /**
     * Counts the shown number from startValue to endValue, taking step milliseconds for each unit
     * of change, with suffix after the number.
     */
    public static void updateTextViewWithAnimation(final TextView textView, int startValue, int endValue, long step,
                                                   final String suffix) {
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.setDuration(Math.abs(endValue - startValue) * step);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(animation.getAnimatedValue() + suffix);
            }
        });
        animator.start();
    }
}
