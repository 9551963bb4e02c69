/*
 * Builds the brace-delimited name and link tokens of the feed's rich text, passing every value
 * through escape so that it cannot break the token's syntax.
 */
package com.syteria.proxy.feedcomponent.util;

/**
 * Writes names and links in the feed's rich text, the form {@code TextCellParser} reads:
 * "{uin:1,nick:name}" and "{url:link,text:words}".
 */
public class NickUtil {
    private static String escape(String value) {
        // Commas and braces become their full-width forms, so a nickname like a,b} stays one field
        // inside its token; null gives an empty value.
        return value == null ? "" : value.replace(',', '\uff0c').replace('{', '\uff5b').replace('}', '\uff5d');
    }

    public static String buildNicknameString(long uin, String nickname) {
        return "{uin:" + uin + ",nick:" + escape(nickname) + "}";
    }

    public static String buildAtString(long uin, String nickname) {
        return "@" + buildNicknameString(uin, nickname);
    }

    public static String buildAtString(long uin, String nickname, boolean withAt) {
        // withAt false writes the bare name token with no leading @.
        return withAt ? buildAtString(uin, nickname) : buildNicknameString(uin, nickname);
    }

    public static String buildLikeNicknameString(long uin, String nickname, int likeType, String extra) {
        return buildNicknameString(uin, nickname);
    }

    /** "@" and the user's name as a reply starts; nothing for no user. */
    public static String formatAtUsers(com.syteria.proxy.feedcomponent.model.User user) {
        return user == null ? "" : buildAtString(user.uin, user.nickName);
    }

    public static String buildActionUrlString(String text, String url) {
        return "{url:" + escape(url) + ",text:" + escape(text) + "}";
    }
}
