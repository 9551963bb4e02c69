/*
 * Base for push sign-in strategies. A subclass fills sessionKey through requestSessionKey and puts
 * it into the packet that buildLoginPacket returns.
 */
package com.tencent.qqmail.utilities.qmnetwork.service;

/**
 * How the push connection signs in: it gets a session key for the account, then builds the login
 * packet that carries it. T is the kind of session key.
 */
public abstract class PushLogin<T> {
    /**
     * Volatile because the answer to requestSessionKey may arrive on a different thread from the
     * one building the login packet.
     */
    protected volatile T sessionKey;

    public boolean hasSessionKey() {
        return sessionKey != null;
    }

    public abstract SendPacket buildLoginPacket(long vid, String deviceId, int msgId);

    /**
     * Asks the account server for a session key; reLogin signs in with the password again first.
     * With sync the call returns once the answer is in.
     */
    public abstract void requestSessionKey(long vid, String vidPwd, String deviceId, boolean reLogin, boolean sync);
}
