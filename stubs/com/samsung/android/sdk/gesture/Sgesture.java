// Stand-in for Samsung's gesture SDK entry point (com.samsung.android.sdk.gesture.Sgesture), which no
// registry serves. It reads what the stand-in device of android.hardware.scontext.SContextManager
// supports; its fields are the ones SgestureHand reads.
package com.samsung.android.sdk.gesture;

import android.content.Context;
import android.hardware.scontext.SContextManager;

public class Sgesture {
    public static final int TYPE_HAND_PRIMITIVE = 0;

    /** The device reports the speed of a hand movement. */
    boolean speedSupported;
    /** initialize() succeeded. */
    boolean initialized;
    /** The context given to initialize(), null before it. */
    Context context;

    public void initialize(Context context) {
        this.context = context;
        initialized = true;
        speedSupported = SContextManager.airMotionSpeedSupported;
    }

    public boolean isFeatureEnabled(int type) {
        return initialized && type == TYPE_HAND_PRIMITIVE && SContextManager.airMotionSupported;
    }
}
