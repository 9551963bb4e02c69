/*
 * Serializable holder of a mail body string that starts as "", so getBody returns null only after
 * setBody(null).
 */
package com.tencent.qqmail.model.qmdomain;

import java.io.Serializable;

/**
 * A mail's body (HTML).
 */
public class MailContent implements Serializable {
    private String body = "";

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
