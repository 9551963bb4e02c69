/*
 * Holds static account helpers; the only one strips a leading "Bearer " scheme and the surrounding
 * spaces from a stored token.
 */
package com.tencent.qqmail.accountlist;

/**
 * Account helpers of the account list.
 */
public final class QMAccountHelper {
    private QMAccountHelper() {
    }

    /**
     * The bare OAuth token of a kept one (which may carry its "Bearer " scheme).
     */
    public static String formatAccessToken(String accessToken) {
        if (accessToken == null) {
            return null;
        }
        String token = accessToken.trim();
        // For "  Bearer abc " the trim gives "Bearer abc" and the result is "abc". The match is
        // case-sensitive, so "bearer abc" comes back unchanged.
        return token.startsWith("Bearer ") ? token.substring("Bearer ".length()).trim() : token;
    }
}
