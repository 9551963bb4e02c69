/*
 * Maps a calendar folder's stored colour index to an entry of a fixed eight-colour palette, and
 * asks an AutoCompleteTextView's adapter to filter again with the text already typed.
 */
package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.AutoCompleteTextView;

import com.tencent.qqmail.calendar.data.QMCalendarFolder;

/**
 * Look helpers of the mail screens: the calendars' colours (a folder's colour is an index into
 * the palette), and completion lists shown again for the text typed.
 */
public final class QMUIHelper {
    private static final int[] CALENDAR_COLORS = {
            Color.rgb(0x2f, 0x80, 0xed), Color.rgb(0xeb, 0x57, 0x57), Color.rgb(0x27, 0xae, 0x60),
            Color.rgb(0xf2, 0x99, 0x4a), Color.rgb(0x9b, 0x51, 0xe0), Color.rgb(0x56, 0xcc, 0xf2),
            Color.rgb(0xf2, 0xc9, 0x4c), Color.rgb(0x82, 0x82, 0x82)};

    private QMUIHelper() {
    }

    public static int getCalendarColorCount() {
        // Valid colour indexes run from 0 to this count minus one.
        return CALENDAR_COLORS.length;
    }

    /**
     * The colour a calendar shows in; the first colour for none.
     */
    public static int getFolderColor(Context context, QMCalendarFolder folder) {
        int index = folder == null ? 0 : folder.getColor();
        // An index out of range falls back to the first colour; with eight colours, 9 or -1 both
        // give index 0.
        return CALENDAR_COLORS[index >= 0 && index < CALENDAR_COLORS.length ? index : 0];
    }

    /**
     * Filters the completion list again for the text typed (after its contacts changed).
     */
    public static void refreshDropDown(AutoCompleteTextView input) {
        // Nothing is refiltered while the field is empty or the adapter can't filter.
        if (input.getText().length() > 0 && input.getAdapter() instanceof android.widget.Filterable) {
            ((android.widget.Filterable) input.getAdapter()).getFilter().filter(input.getText());
        }
    }
}
