/*
 * Mutable extra field of a contact with a type code, label and value. compareTo orders by type,
 * then label, then value, and passes each string through String.valueOf so null values compare as
 * the text "null" instead of throwing. copy makes an independent instance, and toString writes the
 * fields into a JSON-shaped string without escaping them.
 */
package com.tencent.qqmail.model.qmdomain;

/**
 * One more field of a contact: its type (0 custom, 1 mobile, 2 address, 3 birthday,
 * 4 organisation, 5 IM), label and value; ordered by type, label, value.
 */
public class ContactCustomField implements Comparable<ContactCustomField> {
    public static final String DEFAULT_BIRTHDAY_KEY = "生日";

    private int type;
    private String key;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ContactCustomField copy() {
        ContactCustomField field = new ContactCustomField();
        field.type = type;
        field.key = key;
        field.value = value;
        return field;
    }

    @Override
    public int compareTo(ContactCustomField another) {
        if (type != another.type) {
            // Subtracting type codes can't overflow for the documented range 0 to 5; for example,
            // a mobile field (1) against an address field (2) gives -1, so mobile sorts first.
            return type - another.type;
        }
        // When key is null, String.valueOf yields "null", so a null label sorts like that text:
        // after "abc" and before "zzz".
        int byKey = String.valueOf(key).compareTo(String.valueOf(another.key));
        return byKey != 0 ? byKey : String.valueOf(value).compareTo(String.valueOf(another.value));
    }

    @Override
    public String toString() {
        return "{\"type\":" + type + ",\"key\":\"" + key + "\",\"value\":\"" + value + "\"}";
    }
}
