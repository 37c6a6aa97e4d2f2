/*
 * Turns air-motion sensor events into SgestureHand.Info objects and passes each one to the
 * ChangeListener given to SgestureHand.start, which creates one instance per registration. It
 * reads the hand's speedSupported flag for every event.
 */
package com.samsung.android.sdk.gesture;

import android.hardware.scontext.SContext;
import android.hardware.scontext.SContextAirMotion;
import android.hardware.scontext.SContextEvent;
import android.hardware.scontext.SContextListener;
import android.util.Log;

final class SgestureHandListener implements SContextListener {
    private final SgestureHand.ChangeListener listener;
    private SgestureHand hand;

    SgestureHandListener(SgestureHand hand, SgestureHand.ChangeListener listener) {
        this.hand = hand;
        this.listener = listener;
    }

    public final void onSContextChanged(SContextEvent event) {
        // The time is taken as soon as the event arrives, before any other work, so the Info
        // carries the time of receipt on the System.nanoTime clock.
        final long timestamp = System.nanoTime();
        // The Info constructor throws IllegalStateException unless an SgestureHand has been built
        // on a supported device.
        SgestureHand.Info info = new SgestureHand.Info();

        switch (event.scontext.getType()) {
        case SContext.TYPE_AIR_MOTION:
            SContextAirMotion airMotionContext = event.getAirMotionContext();

            // Set angle
            int angle = airMotionContext.getAngle();
            info.setAngle(angle);

            info.type = Sgesture.TYPE_HAND_PRIMITIVE;

            int speed = -1;
            // If speed is not supported, it stays -1, the value getSpeed documents for that case.
            if (hand.speedSupported) {
                speed = airMotionContext.getSpeed();
            } else {
                Log.e("SgestureHand", "This device cannot support the speed of the hand movement.");
            }
            info.setSpeed(speed);
            info.timeStamp = timestamp;
            break;

        }

        // Called for every event. For other types the Info keeps its defaults, with
        // timestamp 0.
        this.listener.onChanged(info);
    }
}
