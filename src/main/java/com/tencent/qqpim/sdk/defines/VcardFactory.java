/*
 * Builds a text codec in vCard 2.1 style that converts between an IEntity of records and UTF-8
 * bytes. In each record, value 0 is the tag, value 1 is an optional type, and values from 2 on are
 * the fields. Serializing escapes backslash, semicolon, colon and newline and drops carriage
 * returns. Deserializing finds the first unescaped colon, splits head and body on unescaped
 * semicolons, and undoes the escapes. createVcardCodec ignores its type argument and always
 * returns a new codec.
 */
package com.tencent.qqpim.sdk.defines;

import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.interfaces.IVcard;
import com.tencent.qqpim.sdk.object.ContactEntity;
import com.tencent.qqpim.sdk.object.ContactRecord;

import java.nio.charset.StandardCharsets;

/**
 * 创建 vCard 编解码器：每条记录一行，“标签;类型:值1;值2…”
 */
public class VcardFactory {

    public static IVcard createVcardCodec(int type) {
        return new Vcard();
    }

    private static class Vcard implements IVcard {

        @Override
        public byte[] serializeEntity(IEntity entity) {
            if (entity == null) {
                return null;
            }
            // The header lines are fixed, and END:VCARD is appended even when the entity has no
            // records.
            StringBuilder text = new StringBuilder("BEGIN:VCARD\r\nVERSION:2.1\r\n");
            if (entity.moveToFirst()) {
                do {
                    ContactRecord record = entity.getCurrentRecord();
                    // Records with an empty tag are left out. A continue inside a do-while still
                    // evaluates moveToNext, so the loop keeps advancing.
                    if (record == null || record.getValue(0).length() == 0) {
                        continue;
                    }
                    text.append(escape(record.getValue(0)));
                    if (record.getValue(1).length() > 0) {
                        text.append(';').append(escape(record.getValue(1)));
                    }
                    text.append(':');
                    int last = record.size() - 1;
                    // Trailing empty fields are trimmed, but field 2 is always written: the values
                    // TEL, CELL, 123, "", "" give "TEL;CELL:123".
                    while (last > 2 && record.getValue(last).length() == 0) {
                        last--;
                    }
                    for (int i = 2; i <= last; i++) {
                        if (i > 2) {
                            text.append(';');
                        }
                        text.append(escape(record.getValue(i)));
                    }
                    text.append("\r\n");
                } while (entity.moveToNext());
            }
            text.append("END:VCARD\r\n");
            return text.toString().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public IEntity deserializeEntity(byte[] buffer) {
            if (buffer == null) {
                return null;
            }
            String text = new String(buffer, StandardCharsets.UTF_8);
            if (!text.startsWith("BEGIN:VCARD")) {
                return null;
            }
            ContactEntity entity = new ContactEntity();
            for (String line : text.split("\r\n")) {
                int colon = indexOfUnescaped(line, ':', 0);
                // colon <= 0 skips lines with no unescaped colon or with one at the start, which
                // includes empty lines; the BEGIN, VERSION and END lines are skipped as well.
                if (colon <= 0 || line.startsWith("BEGIN:") || line.startsWith("VERSION:") || line.startsWith("END:")) {
                    continue;
                }
                String[] head = split(line.substring(0, colon));
                String[] values = split(line.substring(colon + 1));
                ContactRecord record = entity.addRecord(head[0], head.length > 1 ? head[1] : "", values[0]);
                for (int i = 1; i < values.length; i++) {
                    record.setValue(2 + i, values[i]);
                }
            }
            return entity;
        }

        private static String escape(String value) {
            // Backslash is escaped first so that the backslashes added for ";" and ":" are not
            // doubled again; for example "a;b" becomes "a\;b".
            return value.replace("\\", "\\\\").replace(";", "\\;").replace(":", "\\:")
                    .replace("\r", "").replace("\n", "\\n");
        }

        private static int indexOfUnescaped(String text, char c, int from) {
            for (int i = from; i < text.length(); i++) {
                if (text.charAt(i) == '\\') {
                    // Jumps over the character after a backslash, so in "a\:b:c" the search
                    // returns index 4, not 2.
                    i++;
                } else if (text.charAt(i) == c) {
                    return i;
                }
            }
            return -1;
        }

        private static String[] split(String text) {
            java.util.List<String> parts = new java.util.ArrayList<String>();
            StringBuilder part = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // A backslash followed by n becomes a newline, and a backslash before any other
                // character yields that character. A lone trailing backslash is kept as it is.
                if (c == '\\' && i + 1 < text.length()) {
                    char next = text.charAt(++i);
                    part.append(next == 'n' ? '\n' : next);
                } else if (c == ';') {
                    parts.add(part.toString());
                    part.setLength(0);
                } else {
                    part.append(c);
                }
            }
            // The last part is always added, so "" splits into one empty string and "a;" into "a"
            // and "".
            parts.add(part.toString());
            return parts.toArray(new String[0]);
        }
    }
}
