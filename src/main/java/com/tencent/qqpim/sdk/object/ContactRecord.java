/*
 * Holds a fixed-length array of string slots that never yields null. Reading outside the array or
 * reading an unset slot gives an empty string, and writing outside it is silently dropped.
 */
package com.tencent.qqpim.sdk.object;

/**
 * 联系人的一条记录：0 为标签（如 N、TEL、ACCOUNTNAME），1 为类型，2 起为值
 */
public class ContactRecord {
    private final String[] values;

    public ContactRecord() {
        // Eight slots: tag, type and up to six values.
        this(8);
    }

    public ContactRecord(int size) {
        values = new String[size];
    }

    public String getValue(int index) {
        if (index < 0 || index >= values.length) {
            return "";
        }
        return values[index] == null ? "" : values[index];
    }

    public void setValue(int index, String value) {
        if (index >= 0 && index < values.length) {
            values[index] = value;
        }
    }

    public String getField(int index) {
        return getValue(index);
    }

    public void setField(int index, String value) {
        setValue(index, value);
    }

    public int size() {
        return values.length;
    }
}
