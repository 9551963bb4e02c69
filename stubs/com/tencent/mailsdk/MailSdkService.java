// Stand-in for the mail service SDK (native library and its mail server) that MailSDKWrapper wraps:
// keeps each account's bound mailboxes (address, folder id, folder name, settings) and switches in
// memory and answers from what it was given.
package com.tencent.mailsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class MailSdkService {
    /** Result codes: done, bad arguments, no such mailbox, mailbox already bound. */
    public static final int OK = 0;
    public static final int ERR_ARGS = -1;
    public static final int ERR_NOT_FOUND = -2;
    public static final int ERR_EXISTS = -3;

    private static final MailSdkService INSTANCE = new MailSdkService();

    private final Map<Long, Map<String, JSONObject>> mailboxes = new LinkedHashMap<>();
    private final Map<Long, Map<Integer, Boolean>> switches = new LinkedHashMap<>();
    private int nextFolderId = 1;

    public static MailSdkService getInstance() {
        return INSTANCE;
    }

    /** Forgets every account's mailboxes and switches. */
    public synchronized void reset() {
        mailboxes.clear();
        switches.clear();
    }

    private Map<String, JSONObject> of(long uin) {
        Map<String, JSONObject> m = mailboxes.get(uin);
        if (m == null) {
            m = new LinkedHashMap<>();
            mailboxes.put(uin, m);
        }
        return m;
    }

    /** Binds a mailbox; answers its record (account, folderId, folderName, server, port, ssl). */
    public synchronized int bind(long uin, String account, String password, String server, int port, boolean ssl,
            JSONObject out) throws JSONException {
        if (uin == 0 || account == null || account.indexOf('@') <= 0 || password == null || password.isEmpty()) {
            return ERR_ARGS;
        }
        if (of(uin).containsKey(account)) {
            return ERR_EXISTS;
        }
        JSONObject box = new JSONObject();
        box.put("account", account);
        box.put("folderId", nextFolderId++);
        box.put("folderName", account);
        box.put("server", server == null ? "" : server);
        box.put("port", port);
        box.put("ssl", ssl);
        of(uin).put(account, box);
        copy(box, out);
        return OK;
    }

    /** The account's bound mailboxes, in the order they were bound. */
    public synchronized JSONArray list(long uin) {
        JSONArray a = new JSONArray();
        for (JSONObject box : of(uin).values()) a.put(box);
        return a;
    }

    /** The record of a bound address, or, for any other key, every bound mailbox under "accounts". */
    public synchronized int query(long uin, String key, JSONObject out) throws JSONException {
        JSONObject box = of(uin).get(key);
        if (box == null) {
            if (out != null) out.put("accounts", list(uin));
            return OK;
        }
        copy(box, out);
        return OK;
    }

    /** Renames the folder of a mailbox; an empty name drops the mailbox. */
    public synchronized int rename(long uin, int folderId, String folderName) throws JSONException {
        for (JSONObject box : of(uin).values()) {
            if (box.getInt("folderId") == folderId) {
                if (folderName == null || folderName.isEmpty()) {
                    of(uin).remove(box.getString("account"));
                } else {
                    box.put("folderName", folderName);
                }
                return OK;
            }
        }
        return ERR_NOT_FOUND;
    }

    public synchronized int delete(long uin, String account) {
        return of(uin).remove(account) == null ? ERR_NOT_FOUND : OK;
    }

    public synchronized void setSwitch(long uin, int type, boolean on) {
        Map<Integer, Boolean> m = switches.get(uin);
        if (m == null) {
            m = new LinkedHashMap<>();
            switches.put(uin, m);
        }
        m.put(type, on);
    }

    public synchronized Boolean getSwitch(long uin, int type) {
        Map<Integer, Boolean> m = switches.get(uin);
        return m == null ? null : m.get(type);
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        if (to == null) return;
        JSONArray names = from.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            to.put(names.getString(i), from.get(names.getString(i)));
        }
    }
}
