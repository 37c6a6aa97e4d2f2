// Stand-in for Samsung's SContext framework (not served anywhere): see SContextManager.
package android.hardware.scontext;

public interface SContextListener {
    void onSContextChanged(SContextEvent event);
}
