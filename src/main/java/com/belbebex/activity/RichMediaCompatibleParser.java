/*
 * Rewrites the img tags of an HTML string and removes script blocks. replaceImgWithCompatiblePath
 * matches each tag, looks its src up among the favourite's pictures and, when a local copy at size
 * 640 exists, puts a new tag in its place; formatHtml is a separate pass.
 */
package com.belbebex.activity;

import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.belbebex.edit.QfavEditHelper;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prepares the server's compatible HTML of a rich media favourite for the editor: its pictures
 * point at their local copies and carry their "favId|index|size" names, and scripts are removed.
 */
public class RichMediaCompatibleParser {
    /**
     * Non-greedy and using [\s\S], so each script block is removed on its own even across lines,
     * and text between two blocks is kept.
     */
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);

    public static String replaceImgWithCompatiblePath(QfavAppInterface app, FavoriteData fav, String html) {
        if (html == null) {
            return null;
        }
        StringBuffer out = new StringBuffer();
        // The tag pattern is compiled again on every call.
        Matcher m = Pattern.compile(QfavEditHelper.IMG_TAG_PATTERN).matcher(html);
        while (m.find()) {
            String tag = m.group();
            String src = QfavEditHelper.extractAttribute(tag, "src=");
            // findPicInfoInData fills index; index[0] is the picture's position and stays -1 when
            // no picture matches.
            int[] index = new int[] {-1, -1};
            VelneliaCommonMessage.PicInfo pic = Util.findPicInfoInData(fav, src, index);
            String replacement = tag;
            if (pic != null) {
                String path = app.getFavoriteService().getPicPath(fav, pic, 640);
                if (path != null && path.length() > 0) {
                    // Example: the third picture of favourite 42 gets the name "42|2|640".
                    replacement = "<img src=\"" + path + "\" style=\"max-width:100%\" name=\""
                            + RichMediaXMLParser.buildPicName(fav.getId(), index[0], 640) + "\" />";
                }
            }
            // quoteReplacement keeps a $ or backslash in the path from being read as a group
            // reference; tags with no match or no local copy go back unchanged.
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    public static String formatHtml(String html) {
        // Null passes through as null.
        return html == null ? null : SCRIPT.matcher(html).replaceAll("");
    }
}
