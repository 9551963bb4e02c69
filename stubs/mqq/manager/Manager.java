// Stand-in for the host's manager type (mqq.manager.Manager): what AppRuntime.getManager hands out.
package mqq.manager;

public interface Manager {
    void onDestroy();
}
