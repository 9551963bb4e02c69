/*
 * Base class for text translators. A subclass translates at one index and returns how many code
 * points it consumed, or 0 for no match. The final methods run that over the whole input and copy
 * every position that was not matched as is.
 */
package com.belbebex.html;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public abstract class CharSequenceTranslator {
    public abstract int translate(CharSequence charSequence, int i, Writer writer) throws IOException;

    public final String translate(CharSequence input) {
        if (input == null) {
            return null;
        }
        try {
            // The buffer starts at twice the input length, to leave room for output that grows.
            StringWriter writer = new StringWriter(input.length() * 2);
            translate(input, writer);
            return writer.toString();
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
    }

    public final void translate(CharSequence input, Writer out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("The Writer must not be null");
        } else if (input != null) {
            int pos2 = 0;
            int len = input.length();
            while (pos2 < len) {
                int c = translate(input, pos2, out);
                if (c == 0) {
                    // With no match, one whole code point is copied, so a surrogate pair moves the
                    // position by 2 chars.
                    char[] chars = Character.toChars(Character.codePointAt(input, pos2));
                    out.write(chars);
                    pos2 += chars.length;
                } else {
                    int pos3 = pos2;
                    // The count is in code points, so it is turned into chars one code point at a
                    // time; consuming 1 at a surrogate pair moves the position by 2.
                    for (int i = 0; i < c; i++) {
                        pos3 += Character.charCount(Character.codePointAt(input, pos3));
                    }
                    pos2 = pos3;
                }
            }
        }
    }

    public final CharSequenceTranslator with(CharSequenceTranslator... translators) {
        CharSequenceTranslator[] newArray = new CharSequenceTranslator[(translators.length + 1)];
        // This translator is placed first, so it gets to try each position before the translators
        // passed in.
        newArray[0] = this;
        System.arraycopy(translators, 0, newArray, 1, translators.length);
        return new AggregateTranslator(newArray);
    }

    public static String hex(int codepoint) {
        // Gives uppercase hex digits without padding, for example 255 gives "FF".
        return Integer.toHexString(codepoint).toUpperCase(Locale.ENGLISH);
    }
}
