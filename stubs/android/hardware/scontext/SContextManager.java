// Stand-in for Samsung's SContext framework (android.hardware.scontext), which only Samsung devices
// carry and no registry serves. It is a stand-in device: listeners registered for air motion
// (type 7) get, on their manager's looper, the events that a run feeds with feedAirMotion, as long
// as they are still registered when the looper runs.
package android.hardware.scontext;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SContextManager {

    /** Whether the stand-in device senses hand motion, and whether it measures its speed. */
    public static boolean airMotionSupported = true;
    public static boolean airMotionSpeedSupported = true;

    private static final List<Registration> registrations = new ArrayList<Registration>();

    private final Handler handler;

    private static class Registration {
        final SContextManager manager;
        final SContextListener listener;
        final int type;

        Registration(SContextManager manager, SContextListener listener, int type) {
            this.manager = manager;
            this.listener = listener;
            this.type = type;
        }
    }

    public SContextManager(Looper looper) {
        handler = new Handler(looper);
    }

    public boolean registerListener(SContextListener listener, int sensorType) {
        synchronized (registrations) {
            registrations.add(new Registration(this, listener, sensorType));
        }
        return true;
    }

    public void unregisterListener(SContextListener listener) {
        unregister(listener, null);
    }

    public void unregisterListener(SContextListener listener, int sensorType) {
        unregister(listener, sensorType);
    }

    private void unregister(SContextListener listener, Integer sensorType) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration r = registrations.get(i);
                if (r.manager == this && r.listener == listener && (sensorType == null || r.type == sensorType)) {
                    registrations.remove(i);
                }
            }
        }
    }

    /** Feeds one hand movement to every listener registered for air motion. */
    public static void feedAirMotion(int angle, int speed) {
        final SContextEvent event = new SContextEvent(new SContext(SContext.TYPE_AIR_MOTION),
                new SContextAirMotion(angle, speed));
        synchronized (registrations) {
            for (final Registration r : registrations) {
                if (r.type == SContext.TYPE_AIR_MOTION) {
                    r.manager.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A listener unregistered after the feed gets no motion.
                            synchronized (registrations) {
                                if (!registrations.contains(r)) {
                                    return;
                                }
                            }
                            r.listener.onSContextChanged(event);
                        }
                    });
                }
            }
        }
    }
}
