/*
 * Plain holder for one verify that only its setters fill; the dialog writes verifyCode from the
 * user's input just before handing it back to the sender.
 */
package com.tencent.qqmail.model.verify;

/**
 * A verify (captcha) the mail server asks for: its id and key, the image's address, the key it was
 * asked with (url) and the text typed.
 */
public class QMVerify {
    private String verifyId;
    private String verifyKey;
    private String imageUrl;
    private String url;
    /**
     * Stays null until the send button copies the input in; an empty input is stored as it is, not
     * as null.
     */
    private String verifyCode;

    public String getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    public String getVerifyKey() {
        return verifyKey;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
