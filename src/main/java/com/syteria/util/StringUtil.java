package com.syteria.util;

import android.widget.EditText;

public class StringUtil {
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The last but one part of a path or url ("a/b/c.png" gives "b"), or null when it has none. */
    public static String getLastSecondName(String path) {
        if (path == null) {
            return null;
        }
        String[] parts = path.split("/");
        return parts.length < 2 ? null : parts[parts.length - 2];
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** {@code index}, moved back one char when it would split a surrogate pair of {@code text}. */
    public static int getIndexByCodePoint(String text, int index) {
        if (text != null && index > 0 && index < text.length() && Character.isLowSurrogate(text.charAt(index))
                && Character.isHighSurrogate(text.charAt(index - 1))) {
            return index - 1;
        }
        return index;
    }

    /** Puts {@code text} into the edit box at {@code index} (its end when out of range) and the cursor after it. */
    public static void insertStrToEdit(String text, int index, EditText edit) {
        if (text == null || text.length() == 0 || edit == null) {
            return;
        }
        int length = edit.getText().length();
        int at = index < 0 || index > length ? length : index;
        edit.getText().insert(at, text);
        edit.setSelection(at + text.length());
    }
}
