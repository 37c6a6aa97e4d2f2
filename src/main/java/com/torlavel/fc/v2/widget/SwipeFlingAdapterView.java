package com.torlavel.fc.v2.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe-card view of the learn screens. Its listener is told that the adapter is about to be
 * empty only once no card is left.
 */
public class SwipeFlingAdapterView extends com.lorentzos.flingswipe.SwipeFlingAdapterView {

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFlingListener(final onFlingListener listener) {
        super.setFlingListener(new com.lorentzos.flingswipe.SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                listener.removeFirstObjectInAdapter();
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                listener.onLeftCardExit(dataObject);
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                listener.onRightCardExit(dataObject);
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                if (itemsInAdapter == 0) {
                    listener.onAdapterAboutToEmpty(itemsInAdapter);
                }
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                listener.onScroll(scrollProgressPercent);
            }
        });
    }

    public interface onFlingListener extends com.lorentzos.flingswipe.SwipeFlingAdapterView.onFlingListener {
        void swapFirstObjectInAdapter();

        void onTopCardExit(Object dataObject);

        void onBottomCardExit(Object dataObject);
    }
}
