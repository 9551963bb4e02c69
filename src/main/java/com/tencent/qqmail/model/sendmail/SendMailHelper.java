/*
 * Stateless static helpers. loadComposeMail always returns null, so callers must handle that case.
 * replaceCid rewrites inline picture references in an HTML body: it matches src= followed by a
 * quote, the literal cid, and the same quote again, and replaces each match with a double-quoted
 * url.
 */
package com.tencent.qqmail.model.sendmail;

import com.tencent.qqmail.model.uidomain.ComposeMailUI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the compose screens: load the compose of a mail, and point a body's inline picture
 * at another source.
 */
public final class SendMailHelper {
    private SendMailHelper() {
    }

    /**
     * The compose of the mail with this id, or null when the mail is not on the phone. Mails are
     * kept by the mail database of the read-mail layer, which this build leaves out (README), so
     * no mail is found here and the editor starts from a note or the draft instead.
     */
    public static ComposeMailUI loadComposeMail(long mailId, ComposeMailUI.QMComposeMailType type) {
        return null;
    }

    /** The body with every src naming cid pointing at url instead. */
    public static String replaceCid(String content, String cid, String url) {
        // Pattern.quote makes characters such as '.' or '$' in the cid match literally. The \1
        // back-reference requires the closing quote to match the opening one, so src='abc' matches
        // but src='abc" does not. The cid must match exactly, with no spaces around the '='.
        Matcher matcher = Pattern.compile("src=([\"'])" + Pattern.quote(cid) + "\\1").matcher(content);
        // quoteReplacement stops a '$' or '\' in the url being read as a group reference. For
        // example, src='abc' with url "x.png" becomes src="x.png", so single quotes are always
        // normalised to double quotes.
        return matcher.replaceAll(Matcher.quoteReplacement("src=\"" + url + "\""));
    }
}
