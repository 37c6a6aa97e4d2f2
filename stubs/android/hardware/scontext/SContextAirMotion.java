// Stand-in for Samsung's SContext framework (not served anywhere): see SContextManager.
package android.hardware.scontext;

public class SContextAirMotion {
    private final int angle;
    private final int speed;

    SContextAirMotion(int angle, int speed) {
        this.angle = angle;
        this.speed = speed;
    }

    public int getAngle() {
        return angle;
    }

    public int getSpeed() {
        return speed;
    }
}
