/*
 * Holds call sessions in one process-wide instance, keyed by id in the order they were added. The
 * constructor makes the main session under an empty id and makes it current. createSession makes a
 * session current, and endCurrentSession drops the current one and falls back to the main one.
 * Every instance method is synchronized on the instance.
 */
package com.dorvito.com.tencent.av;

import com.dorvito.com.tencent.av.app.SessionInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plug-in's call sessions by id ("relationType-relationId-multiAVType"). The main session is
 * there from the start; a room opened from a new group gets its own session, which becomes the
 * current one, until the account leaves that room.
 */
public class SessionMgr {
    private static SessionMgr instance;
    /**
     * LinkedHashMap keeps the sessions in the order they were added.
     */
    private final Map<String, SessionInfo> sessions = new LinkedHashMap<>();
    private final SessionInfo mainSession;
    private SessionInfo currentSession;

    private SessionMgr() {
        mainSession = new SessionInfo();
        mainSession.sessionId = "";
        sessions.put(mainSession.sessionId, mainSession);
        currentSession = mainSession;
    }

    public static synchronized SessionMgr getInstance() {
        if (instance == null) {
            instance = new SessionMgr();
        }
        return instance;
    }

    public static String genSessionId(int relationType, long relationId, int multiAVType) {
        return genSessionId(relationType, String.valueOf(relationId), multiAVType);
    }

    /** A room kept under a phone number has a text id. */
    public static String genSessionId(int relationType, String relationId, int multiAVType) {
        // Example: relation type 1, id 12345 and type 0 give "1-12345-0".
        return relationType + "-" + relationId + "-" + multiAVType;
    }

    public synchronized boolean containsSession(String sessionId) {
        return sessions.containsKey(sessionId);
    }

    /** Opens a session under the id; it becomes the current one (and the main one if asked). */
    public synchronized SessionInfo createSession(String sessionId, boolean main) {
        // With main set, the existing main session object takes the new id and is stored under it,
        // rather than a fresh session being made.
        SessionInfo session = main ? mainSession : new SessionInfo();
        session.sessionId = sessionId;
        sessions.put(sessionId, session);
        currentSession = session;
        return session;
    }

    /** Ends the current session (not the main one): the main one becomes current. */
    public synchronized void endCurrentSession() {
        // The main session is never removed; calling this while it is current does nothing.
        if (currentSession != mainSession) {
            sessions.remove(currentSession.sessionId);
            currentSession = mainSession;
        }
    }

    public synchronized SessionInfo getMainSession() {
        return mainSession;
    }

    public synchronized SessionInfo getCurrentSession() {
        return currentSession;
    }
}
