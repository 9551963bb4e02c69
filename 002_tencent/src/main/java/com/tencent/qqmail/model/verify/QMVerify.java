package com.tencent.qqmail.model.verify;

/**
 * A verify (captcha) the mail server asks for: its id and key, the image's address and the text
 * typed.
 */
public class QMVerify {
    private int verifyId;
    private String verifyKey;
    private String imageUrl;
    private String verifyCode;

    public int getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(int verifyId) {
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

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
