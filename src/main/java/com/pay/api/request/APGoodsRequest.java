/*
 * Carries the goods token of a purchase, taken from the token url when it is set, and the mall
 * type as given.
 */
package com.pay.api.request;

/**
 * Buying goods named by a token that the app's server issued.
 */
public class APGoodsRequest extends APBaseRequest {
    public String goodsToken = "";
    public String tokenUrl = "";
    public int mallType;

    /** The token's url; the token is its last "token=" parameter. */
    public void setTokenUrl(String tokenUrl) {
        this.tokenUrl = tokenUrl;
        int index = tokenUrl == null ? -1 : tokenUrl.lastIndexOf("token=");
        // Example: "p?token=ab&x=1" gives index 2 and end 10, so goodsToken is "ab". With no '&'
        // after it the token runs to the end, and a url without "token=" keeps the old token.
        if (index >= 0) {
            int end = tokenUrl.indexOf('&', index);
            goodsToken = tokenUrl.substring(index + 6, end < 0 ? tokenUrl.length() : end);
        }
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }
}
