// Stand-in for the host's crash-report trail (cooperation.qzone.RDMEtraMsgCollector): the last
// clicks and messages of the feed screens, kept in memory (no crash report is sent).
package cooperation.qzone;

import android.view.View;

import java.util.ArrayDeque;

public class RDMEtraMsgCollector {
    private static final int MAX_MESSAGES = 50;
    private static final RDMEtraMsgCollector INSTANCE = new RDMEtraMsgCollector();
    private final ArrayDeque<String> messages = new ArrayDeque<>();

    public static RDMEtraMsgCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessage(String message) {
        if (messages.size() == MAX_MESSAGES) messages.removeFirst();
        messages.addLast(message);
    }

    public void addNoramlClickAction(String screen, View view) {
        addMessage("[Click] " + screen + " view id:" + Integer.toHexString(view != null ? view.getId() : 0));
    }

    public void addItemClickAction(String screen, Object adapterView, View view, int position, long id) {
        addMessage("[ItemClick] " + screen + " view id:" + Integer.toHexString(view != null ? view.getId() : 0)
                + " position:" + position + " id:" + id);
    }
}
