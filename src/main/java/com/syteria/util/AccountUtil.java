/*
 * Masks account numbers for display by keeping the first two and last two characters around "***"
 * in brackets. Each masked form is cached in a static map keyed by the raw string, and the long
 * overload passes values of 10000 or below through unchanged.
 */
package com.syteria.util;

import android.text.TextUtils;

import java.util.HashMap;

public class AccountUtil {
    private static HashMap<String, String> accountMap = new HashMap<String, String>();

    public static String encodeAccount(long account) {
        if (account <= 10000) {
            return "" + account;
        } else {
            return encodeAccount(String.valueOf(account));
        }
    }

    /**
     * Example: "123456789" becomes "[12***89]", and "12" becomes "[12***12]". Null, empty and
     * one-character strings come back as given.
     */
    public static String encodeAccount(String account) {
        if (!TextUtils.isEmpty(account) && account.length() >= 2) {
            String encodedAccount = accountMap.get(account);
            if (!TextUtils.isEmpty(encodedAccount)) {
                return encodedAccount;
            }

            int len = account.length();
            String subStart = account.substring(0, 2);
            String subEnd = account.substring(len - 2);
            encodedAccount = new StringBuffer("[").append(subStart).append("***").append(subEnd).append("]").toString();
            accountMap.put(account, encodedAccount);
            return encodedAccount;
        } else {
            return account;
        }
    }
}
