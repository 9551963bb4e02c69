/*
 * Returns the intent unchanged when its extras can be read. Otherwise it returns a copy with the
 * same action and target but no extras, leaving the original untouched. Null stays null.
 */
package com.tencent.qqmail.trd.safecomponent;

import android.content.Intent;

/**
 * Guards against an intent whose extras can't be read (a bad parcel from outside): such an intent
 * is handed on without its extras.
 */
public final class SafeIntent {
    private SafeIntent() {
    }

    public static Intent wrap(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            intent.getExtras();
            return intent;
        } catch (RuntimeException e) {
            Intent clean = new Intent(intent);
            clean.replaceExtras((android.os.Bundle) null);
            return clean;
        }
    }
}
