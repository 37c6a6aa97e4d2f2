package com.torlavel.fc.v2.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Carries activity results to the fragments and screens that subscribe to them.
 */
public class ActivityResultBus extends Bus {

    private static ActivityResultBus instance;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static ActivityResultBus getInstance() {
        if (instance == null) {
            instance = new ActivityResultBus();
        }
        return instance;
    }

    /**
     * Posts the event on the main thread, where Otto delivers it to the subscribers.
     */
    public void postQueue(final Object event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        });
    }
}
