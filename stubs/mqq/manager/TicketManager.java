// Stand-in for the host's ticket manager (mqq.manager.TicketManager, manager id 2): hands out the
// web tickets (skey, pskey per domain) of the signed-in account. No sign-in server issues them
// here: each is made once for the account the sign-in stand-in signed in, and kept.
package mqq.manager;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mqq.app.AppRuntime;

/**
 * Each ticket is '@' plus nine random capital letters, kept per uin and kind in a static map that
 * all runtimes share and that sign-out does not clear.
 */
public class TicketManager implements Manager {
    private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private final AppRuntime runtime;

    public TicketManager(AppRuntime runtime) {
        this.runtime = runtime;
    }

    public String getSkey(String uin) {
        return ticket(uin, "skey");
    }

    public String getPskey(String uin, String domain) {
        return ticket(uin, "pskey:" + domain);
    }

    /** Only the signed-in account has tickets. */
    private String ticket(String uin, String kind) {
        if (uin == null || !runtime.isLogin() || !uin.equals(runtime.getAccount())) return null;
        return TICKETS.computeIfAbsent(uin + "/" + kind, k -> {
            StringBuilder sb = new StringBuilder("@");
            for (int i = 0; i < 9; i++) sb.append((char) ('A' + RANDOM.nextInt(26)));
            return sb.toString();
        });
    }

    @Override
    public void onDestroy() {
    }
}
