/*
 * Holds one account's fields and answers questions about it from those fields alone. The provider
 * checks compare the lower-cased address against fixed domains, and the protocol checks compare
 * the protocol code. getProfile builds a fresh Profile from the password and id on each call. Only
 * id, email and name have setters; no constructor sets name, uin, accessToken or accountStatus.
 */
package com.tencent.qqmail.account.model;

/**
 * A mail account signed in on the phone: its id, address and name, the protocol it reads mail
 * with (11 POP3, 12 IMAP, 13 Exchange, 14 ActiveSync, 0 the provider's own), its password,
 * account number (uin), OAuth token and state (0 healthy). The provider follows from the address.
 */
public class Account {
    private int id;
    private String email;
    private String name;
    private int protocol;
    private String password;
    private String uin;
    private String accessToken;
    private int accountStatus;

    public Account() {
    }

    public Account(int id, String email) {
        this.id = id;
        this.email = email;
    }

    public Account(int id, String email, int protocol, String password) {
        this(id, email);
        this.protocol = protocol;
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getPwd() {
        return password;
    }

    public String getUin() {
        return uin;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    /**
     * The account's mail protocol settings; one password serves each protocol.
     */
    public Profile getProfile() {
        Profile profile = new Profile();
        profile.pop3Password = password;
        profile.imapPassword = password;
        profile.exchangePassword = password;
        profile.activeSyncPassword = password;
        profile.deviceType = "Android";
        // For id 5 the device id is "QQMail5"; it depends only on the id, so the same account
        // always gets the same one.
        profile.deviceId = "QQMail" + id;
        return profile;
    }

    /**
     * True when the lower-cased address ends with "@" plus one of the domains; a null address
     * never matches.
     */
    private boolean hasDomain(String... domains) {
        if (email == null) {
            return false;
        }
        String address = email.toLowerCase();
        for (String domain : domains) {
            if (address.endsWith("@" + domain)) {
                return true;
            }
        }
        return false;
    }

    public boolean isQQMail() {
        return hasDomain("qq.com", "foxmail.com", "vip.qq.com");
    }

    public boolean isQQDomainMail() {
        return hasDomain("vip.qq.com");
    }

    public boolean isBizMail() {
        // An exmail.qq.com address is therefore not QQ mail, since its tail is not "@qq.com".
        return hasDomain("exmail.qq.com");
    }

    public boolean isTencentMail() {
        return hasDomain("tencent.com");
    }

    public boolean isGmail() {
        return hasDomain("gmail.com");
    }

    public boolean isICloud() {
        return hasDomain("icloud.com", "me.com");
    }

    public boolean isExchange() {
        return protocol == 13;
    }

    public boolean isActiveSync() {
        return protocol == 14;
    }

    /**
     * Protocol passwords and device details; getProfile leaves activeSyncPolicyKey null.
     */
    public static class Profile {
        public String pop3Password;
        public String imapPassword;
        public String exchangePassword;
        public String activeSyncPassword;
        public String deviceType;
        public String deviceId;
        public String activeSyncPolicyKey;
    }
}
