/*
 * Holds one panel entry: its icon, title and colour, schema string, red-dot flag, and the keys
 * that choose and fill its exposure report.
 */
package com.syteria.plusoperation;

import android.graphics.drawable.Drawable;

public class PlusOperationItem {
    public Drawable icon;
    public int index;
    public int report_first_key;
    public int report_level;
    public int report_second_key;
    public int report_table_type;
    public int report_third_key;
    public int report_third_key_new;
    public String schema;
    public int show_reddot;
    public String title;
    public int title_color;

    public PlusOperationItem() {
    }
}
