/*
 * Abstract holder of a nick and an email string, with final plain accessors that do no validation.
 */
package com.tencent.moai.mail.core;

public abstract class Identity {

    protected String nick;

    protected String email;

    public final String getNick() {
        return nick;
    }

    public final void setNick(final String nick) {
        this.nick = nick;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(final String email) {
        this.email = email;
    }
}
