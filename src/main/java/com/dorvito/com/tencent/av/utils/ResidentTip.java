/*
 * Mutable holder pairing a tip type with its wording; both fields are public and set directly.
 */
package com.dorvito.com.tencent.av.utils;

/** The tip that stays in the room until removed: its type (the higher wins) and wording. */
public class ResidentTip {
    public int type;
    public String wording;

    public ResidentTip(int type, String wording) {
        this.type = type;
        this.wording = wording;
    }
}
