package com.samsung.android.sdk.gesture;

import android.hardware.scontext.SContext;
import android.hardware.scontext.SContextListener;
import android.hardware.scontext.SContextManager;
import android.os.Looper;

/**
 * All instances share the static sgesture and deviceSupported fields, so the most recently
 * constructed SgestureHand decides what every Info constructor checks.
 */
public class SgestureHand {
    private static boolean deviceSupported = false;
    private static Sgesture sgesture = null;
    boolean speedSupported;
    private HandContextManager manager;
    private ChangeListener listener = null;
    private SContextListener contextListener = null;

    public static class Info {
        private int angle;
        long timeStamp;
        int type;
        private int speed;

        /**
         * Constructor. <br/>
         * Throws IllegalStateException if no SgestureHand has been created
         * or the device does not support hand motion.<br/>
         */
        public Info() {
            // Depends on the static state written by the SgestureHand constructor, so an Info can
            // only be built after one has been constructed on a supported device.
            if (sgesture == null) {
                throw new IllegalStateException(
                        "SgestureHand.Info : SgestureHand is not created. ");
            }

            if (!deviceSupported) {
                throw new IllegalStateException(
                        "SgestureHand.Info : This device is not supported. ");
            }
        }



        /**
         * Sets the angle of an object being recognized.
         * @see {@link Info#getAngle()}
         */
        final void setAngle(int angle) {
            this.angle = angle;
        }



        /**
         * Sets the speed of an object being recognized.
         * @see {@link Info#getSpeed()}
         */
        final void setSpeed(int speed) {
            this.speed = speed;
        }



        /**
         * Gets the angle of an object being recognized. <br/>
         *
         * @return The angle of the hand movement.
         */
        public int getAngle() {
            return this.angle;
        }



        /**
         * Gets the speed of an object being recognized. <br/>
         *
         * @return The speed of the hand movement, or -1 if the device cannot report it.
         */
        public int getSpeed() {
            return this.speed;
        }



        /**
         * Gets the time stamp of an object being recognized.<br/>
         * The time value is taken from {@link System#nanoTime()} when the event is received.<br/>
         * <br/>
         *
         * @return Returns time in nanoseconds as a long value.
         */
        public long getTimeStamp() {
            return this.timeStamp;
        }



        /**
         * Gets the type of an object being recognized. <br/>
         */
        public int getType() {
            return this.type;
        }
    }

    public SgestureHand(Looper looper, Sgesture sgesture) {
        if (looper == null) {
            throw new NullPointerException("SgestureHand : Looper is null. ");
        }

        if (sgesture == null) {
            throw new NullPointerException("SgestureHand : Sgesture is null. ");
        }

        // These checks run in order and throw before any field is written, so the first failing
        // check decides which exception the caller sees.
        if (sgesture.context == null) {
            throw new IllegalArgumentException(
                    "SgestureHand : Sgesture.initialize() is not called. ");
        }

        if (!sgesture.initialized) {
            throw new IllegalStateException(
                    "SgestureHand : initialize() is not successful. ");
        }

        // The static fields below are written before the support check, so even when this
        // constructor throws on an unsupported device, later Info constructors fail with "not
        // supported" rather than "not created".
        this.manager = new HandContextManager(looper);

        // Replaces the shared value for all earlier instances too.
        SgestureHand.sgesture = sgesture;

        deviceSupported = sgesture.isFeatureEnabled(Sgesture.TYPE_HAND_PRIMITIVE);
        this.speedSupported = sgesture.speedSupported;

        if (!deviceSupported) {
            throw new IllegalStateException("SgestureHand : This device is not supported. ");
        }
    }

    public void start(int type, ChangeListener listener) {
        // Only type 0 is accepted.
        if (type < 0 || type > 0) {
            throw new IllegalArgumentException("SgestureHand : Type value is wrong. ");
        }

        if (listener == null) {
            throw new IllegalArgumentException("SgestureHand : ChangeListener is null. ");
        }

        if (!deviceSupported) {
            throw new IllegalStateException("SgestureHand : This device is not supported. ");
        }

        // Prevent to register more than one.
        if (this.listener != null) {
            throw new IllegalStateException(
                    "SgestureHand : ChangeListener is already registered. ");
        }

        this.listener = listener;

        this.contextListener =
                (listener == null) ? null : new SgestureHandListener(this, listener);

        // The sensor type must stay the same as the one passed to unregisterListener in stop() and
        // the case handled in SgestureHandListener.
        this.manager.registerListener(contextListener, SContext.TYPE_AIR_MOTION);
    }

    /**
     * Throws unless start() is active. After it returns, start() may be called again with a new
     * listener.
     */
    public void stop() {
        if (listener == null) {
            throw new IllegalStateException("SgestureHand : start() is not called");
        }

        // Unregisters the exact wrapper instance that start() registered, so contextListener must
        // not be replaced while started.
        this.manager.unregisterListener(contextListener, SContext.TYPE_AIR_MOTION);

        this.listener = null;
        this.contextListener = null;
    }

    public interface ChangeListener {
        void onChanged(Info info);
    }

    /**
     * Only delegates to SContextManager, with its methods made final.
     */
    private static final class HandContextManager extends SContextManager {
        public HandContextManager(Looper looper) {
            super(looper);
        }

        @Override
        public final boolean registerListener(SContextListener listener, int sensorType) {
            return super.registerListener(listener, sensorType);
        }

        @Override
        public final void unregisterListener(SContextListener listener) {
            super.unregisterListener(listener);
        }

        @Override
        public final void unregisterListener(SContextListener listener, int sensorType) {
            super.unregisterListener(listener, sensorType);
        }
    };
}
