/*
 * parseRichText walks the text with one pattern that finds either a brace token or an emoticon
 * tag. The text between matches goes through addPlain, which cuts web addresses out into link
 * cells when parseUrl is set. A brace body is read by field lookups in a fixed order: user, then
 * link, then colored text. A body that fits none of these, or has a non-numeric uin, is kept as
 * plain text with its braces. Tokens never nest, because a brace inside one ends the match.
 */
package com.syteria.proxy.feedcomponent.text;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the feed's rich text: "{uin:1,nick:name}" is a user name, "{url:link,text:words}" a link,
 * "{text:words,color:#RRGGBB}" colored text, "[em]code[/em]" an emoticon; plain web addresses
 * become links when asked; the rest is plain text.
 */
public class TextCellParser {
    /**
     * Group 1 is a brace body with no braces inside it; group 2 is an emoticon code of word
     * characters. Exactly one of them is set per match.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([^{}]*)\\}|\\[em\\](\\w+)\\[/em\\]");
    /**
     * Stops at whitespace or any character outside the list. Since '.' and ',' are listed, a
     * trailing period or comma becomes part of the link.
     */
    private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#@!$&'()*+,;=%]+");

    /**
     * A field starts the body or follows a comma and runs to the next comma, so values can't hold
     * commas, and the first match wins. For example, "uin:12,nick:Ann" gives "12" for uin.
     */
    private static String field(String body, String name) {
        Matcher matcher = Pattern.compile("(?:^|,)" + name + ":([^,]*)").matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static ArrayList<TextCell> parseRichText(String text, boolean parseUrl) {
        ArrayList<TextCell> cells = new ArrayList<TextCell>();
        if (text == null) {
            return cells;
        }
        Matcher matcher = TOKEN.matcher(text);
        int start = 0;
        while (matcher.find()) {
            // The plain text before each match is flushed first, so cells keep the order of the
            // text.
            addPlain(cells, text.substring(start, matcher.start()), parseUrl);
            if (matcher.group(2) != null) {
                cells.add(new EmoCell(matcher.group(2)));
            } else {
                TextCell cell = token(matcher.group(1));
                if (cell != null) {
                    cells.add(cell);
                } else {
                    addPlain(cells, matcher.group(), parseUrl);
                }
            }
            start = matcher.end();
        }
        // The text after the last match, or the whole text when nothing matched.
        addPlain(cells, text.substring(start), parseUrl);
        return cells;
    }

    /**
     * Order matters: a body with both uin and nick is a user even if it also has a url, and url
     * beats color.
     */
    private static TextCell token(String body) {
        String uin = field(body, "uin");
        String nick = field(body, "nick");
        if (uin != null && nick != null) {
            try {
                return new UserNameCell(Long.parseLong(uin.trim()), nick);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        String url = field(body, "url");
        String words = field(body, "text");
        if (url != null) {
            // With no text field, the address doubles as the shown text. The last argument is 0,
            // the same as for detected addresses.
            return new UrlCell(words != null ? words : url, url, 0);
        }
        String color = field(body, "color");
        if (words != null && color != null) {
            try {
                // An unparseable color keeps the words as a plain text cell, without braces.
                return new ColorTextCell(words, Color.parseColor(color.trim()));
            } catch (IllegalArgumentException e) {
                return new TextCell(TextCell.TYPE_TEXT, words);
            }
        }
        return null;
    }

    private static void addPlain(ArrayList<TextCell> cells, String text, boolean parseUrl) {
        // Empty runs, such as two adjacent tokens or a token at either end, add no cell.
        if (text.length() == 0) {
            return;
        }
        if (!parseUrl) {
            cells.add(new TextCell(TextCell.TYPE_TEXT, text));
            return;
        }
        Matcher matcher = URL.matcher(text);
        int start = 0;
        while (matcher.find()) {
            // Only non-empty gaps become text cells, so an address at either end adds no empty
            // cell.
            if (matcher.start() > start) {
                cells.add(new TextCell(TextCell.TYPE_TEXT, text.substring(start, matcher.start())));
            }
            cells.add(new UrlCell(matcher.group(), matcher.group(), 0));
            start = matcher.end();
        }
        if (start < text.length()) {
            cells.add(new TextCell(TextCell.TYPE_TEXT, text.substring(start)));
        }
    }

    /** The text as it reads: names, links and colored words by their text, emoticons by their code. */
    public static String toPlainText(String text) {
        StringBuilder builder = new StringBuilder();
        // Parsed without address detection; link cells give their words. Emoticons come out as
        // "[code]", so "[em]e100[/em]" reads "[e100]".
        for (TextCell cell : parseRichText(text, false)) {
            builder.append(cell.isEmo() ? "[" + cell.getText() + "]" : cell.getText());
        }
        return builder.toString();
    }
}
