package com.syteria.util.bag;

import android.content.Intent;

/**
 * Where a screen was opened from (the intent's "refer"): its first request tells the server,
 * later ones do not.
 */
public class ReferBag {
    public static final String KEY_REFER = "refer";

    private String refer;

    private ReferBag(String refer) {
        this.refer = refer;
    }

    public static ReferBag create(Intent intent) {
        return new ReferBag(intent == null ? null : intent.getStringExtra(KEY_REFER));
    }

    public String getRefer() {
        return refer;
    }

    /** The refer, once: later calls answer null. */
    public String getReferAndReset() {
        String value = refer;
        refer = null;
        return value;
    }
}
