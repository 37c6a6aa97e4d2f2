/*
 * Exercises the gesture SDK's hand-motion listener under Robolectric, with air-motion support and
 * incoming motions set through static members of SContextManager. A hand is built from an
 * initialized Sgesture and the main looper; motions fed in are read after settle(), and each
 * delivered Info lands in the shared events list. The second test pins each misuse to the exact
 * exception class and message text the SDK raises.
 */
package com.torlavel.fc;

import android.hardware.scontext.SContextManager;
import android.os.Looper;

import com.samsung.android.sdk.gesture.Sgesture;
import com.samsung.android.sdk.gesture.SgestureHand;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class GestureTest extends AppTestBase {

    /**
     * Every Info the listener receives is appended in arrival order, so tests index it by delivery
     * and check its size to see that nothing more arrived.
     */
    private final List<SgestureHand.Info> events = new ArrayList<SgestureHand.Info>();
    private final SgestureHand.ChangeListener listener = new SgestureHand.ChangeListener() {
        @Override
        public void onChanged(SgestureHand.Info info) {
            events.add(info);
        }
    };

    /**
     * Both static support flags are set before the SDK objects are built; with hand motion off,
     * constructing the hand throws, and with speed off, motions report speed -1.
     */
    private static SgestureHand hand(boolean handMotion, boolean speed) {
        SContextManager.airMotionSupported = handMotion;
        SContextManager.airMotionSpeedSupported = speed;
        Sgesture sgesture = new Sgesture();
        sgesture.initialize(RuntimeEnvironment.getApplication());
        return new SgestureHand(Looper.getMainLooper(), sgesture);
    }

    /**
     * If call returns, fail() throws an AssertionError, which is no RuntimeException and so
     * escapes the catch; otherwise the class must match exactly, not as a subclass, and the
     * message must contain the given text.
     */
    private static void fails(Class<? extends RuntimeException> type, String message, Runnable call) {
        try {
            call.run();
            fail(message);
        } catch (RuntimeException e) {
            assertEquals(type, e.getClass());
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void handMotionsReachTheListenerWhileStarted() {
        SgestureHand hand = hand(true, true);
        long before = System.nanoTime();
        hand.start(0, listener);
        // Angle 90, speed 3 arrives as type 0 with a nanoTime stamp taken between start() and the
        // check.
        SContextManager.feedAirMotion(90, 3);
        settle();
        SgestureHand.Info info = events.get(0);
        assertEquals(Arrays.asList(90, 3, 0), Arrays.asList(info.getAngle(), info.getSpeed(), info.getType()));
        assertTrue(info.getTimeStamp() >= before && info.getTimeStamp() <= System.nanoTime());

        // Neither the 180 motion, fed just before stop(), nor the 200 one after it reaches the
        // listener, so only one event stands.
        SContextManager.feedAirMotion(180, 5);
        hand.stop();
        SContextManager.feedAirMotion(200, 5);
        settle();
        assertEquals(1, events.size());
        // The same hand and listener can start again after stop().
        hand.start(0, listener);
        SContextManager.feedAirMotion(270, 2);
        settle();
        assertEquals(270, events.get(1).getAngle());
        hand.stop();

        hand = hand(true, false);
        hand.start(0, listener);
        SContextManager.feedAirMotion(45, 7);
        settle();
        assertEquals(Arrays.asList(45, -1), Arrays.asList(events.get(2).getAngle(), events.get(2).getSpeed()));
        hand.stop();
    }

    @Test
    public void misuseThrowsTheSdksErrors() {
        final Sgesture ready = new Sgesture();
        ready.initialize(RuntimeEnvironment.getApplication());
        fails(NullPointerException.class, "Looper is null", new Runnable() {
            public void run() {
                new SgestureHand(null, ready);
            }
        });
        fails(NullPointerException.class, "Sgesture is null", new Runnable() {
            public void run() {
                new SgestureHand(Looper.getMainLooper(), null);
            }
        });
        fails(IllegalArgumentException.class, "initialize() is not called", new Runnable() {
            public void run() {
                new SgestureHand(Looper.getMainLooper(), new Sgesture());
            }
        });
        fails(IllegalStateException.class, "not supported", new Runnable() {
            public void run() {
                hand(false, true);
            }
        });
        final SgestureHand hand = hand(true, true);
        fails(IllegalArgumentException.class, "Type value is wrong", new Runnable() {
            public void run() {
                hand.start(1, listener);
            }
        });
        fails(IllegalArgumentException.class, "ChangeListener is null", new Runnable() {
            public void run() {
                hand.start(0, null);
            }
        });
        fails(IllegalStateException.class, "start() is not called", new Runnable() {
            public void run() {
                hand.stop();
            }
        });
        // A second start() while registered is refused, and the final stop() leaves no listener
        // running when the test ends.
        hand.start(0, listener);
        fails(IllegalStateException.class, "already registered", new Runnable() {
            public void run() {
                hand.start(0, listener);
            }
        });
        hand.stop();
    }
}
