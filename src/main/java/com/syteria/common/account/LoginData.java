/*
 * Derives the uin from the host application's runtime on every call, so a sign-out or account
 * switch shows at once. The nick name and VIP fields hold only what callers set here, and the
 * QZoneAppInterface is cached per uin.
 */
package com.syteria.common.account;

import com.syteria.app.QZoneAppInterface;
import com.tencent.common.app.BaseApplicationImpl;

import mqq.app.AppRuntime;

/**
 * The signed-in account as the feed plug-in sees it: read from the host's runtime each time.
 */
public class LoginData {
    private static final LoginData sInstance = new LoginData();

    private String nickName;
    private int vipLevel;
    private boolean qzoneVip;
    private QZoneAppInterface appInterface;

    public static LoginData getInstance() {
        return sInstance;
    }

    /** The host's runtime the account is signed in with; null before the host starts. */
    public AppRuntime runtime() {
        BaseApplicationImpl app = BaseApplicationImpl.getApplication();
        return app == null ? null : app.getRuntime();
    }

    public long getUin() {
        AppRuntime runtime = runtime();
        // Gives 0 while the host has no runtime yet. getQzoneAppInterface and
        // QZoneAppInterface.isLoaded both treat 0 as no account.
        return runtime == null ? 0L : runtime.getLongAccountUin();
    }

    /** The plug-in's runtime of the signed-in account; null while none is signed in. */
    public synchronized QZoneAppInterface getQzoneAppInterface() {
        long uin = getUin();
        if (uin == 0L) {
            return null;
        }
        // A different uin, as after an account switch, replaces the cached object, while the same
        // uin returns the same one. The method is synchronized so that two threads never make two
        // objects for one uin.
        if (appInterface == null || appInterface.getUin() != uin) {
            appInterface = new QZoneAppInterface(uin);
        }
        return appInterface;
    }

    public String getUinString() {
        // With no account this gives "0", not null.
        return String.valueOf(getUin());
    }

    public String getNickName(String defaultName) {
        // defaultName comes back until setNickName stores a non-null name.
        return nickName == null ? defaultName : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** Sign-in tickets belong to the host's ticket service; the plug-in gets none here. */
    public String getA2() {
        return "";
    }

    public byte[] getA2Bytes() {
        return new byte[0];
    }

    public String getSkey() {
        return "";
    }

    /** The session id web pages take (a sign-in ticket too): none here. */
    public String getSid() {
        return "";
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isQzoneVip() {
        return qzoneVip;
    }

    /**
     * Both values change together, and they stay false and 0 until the first call.
     */
    public void setVipInfo(boolean qzoneVip, int vipLevel) {
        this.qzoneVip = qzoneVip;
        this.vipLevel = vipLevel;
    }
}
