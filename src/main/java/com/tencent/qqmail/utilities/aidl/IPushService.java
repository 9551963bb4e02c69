/*
 * Binder type for the push service; its Stub registers under the descriptor and returns itself as
 * the binder.
 */
package com.tencent.qqmail.utilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The push service's binder; it offers no calls.
 */
public interface IPushService extends IInterface {
    abstract class Stub extends Binder implements IPushService {
        private static final String DESCRIPTOR = "com.tencent.qqmail.utilities.aidl.IPushService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
