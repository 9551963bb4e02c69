/*
 * Pairs a fixed set of account identity params with a NetTask. start hands the identity to the
 * task, which merges it over its own params and sends the call, so setTask must come before start.
 */
package core;

import java.util.HashMap;

/**
 * A plain pay server call made for an account: its identity goes with the task's params.
 */
public class NetRequest {
    private final HashMap<String, String> identity = new HashMap<String, String>();
    private NetTask task;

    public NetRequest(String openId, String openKey, String sessionId, String sessionType, String acctType, String pf,
            String pfKey) {
        identity.put("openid", openId);
        identity.put("openkey", openKey);
        identity.put("session_id", sessionId);
        identity.put("session_type", sessionType);
        identity.put("acct_type", acctType);
        identity.put("pf", pf);
        identity.put("pfkey", pfKey);
    }

    public void setTask(NetTask task) {
        this.task = task;
    }

    public void start() {
        task.run(identity);
    }
}
