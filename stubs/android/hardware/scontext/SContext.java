// Stand-in for Samsung's SContext framework (not served anywhere): see SContextManager.
package android.hardware.scontext;

public class SContext {
    public static final int TYPE_AIR_MOTION = 7;

    private final int type;

    SContext(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
