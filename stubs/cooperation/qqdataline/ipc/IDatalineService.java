// Stand-in for the host's binder interface into the PC files plug-in (cooperation.qqdataline.ipc.IDatalineService):
// the host sends a named command with its parameters, waiting for the answer or not.
package cooperation.qqdataline.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDatalineService extends IInterface {
    Bundle sendCommandSync(String cmd, Bundle params) throws RemoteException;

    void sendCommandAsync(String msgId, Bundle params) throws RemoteException;

    /** The plug-in side; the host and plug-in share one process here, so the binder is the service itself. */
    abstract class Stub extends Binder implements IDatalineService {
        private static final String DESCRIPTOR = "cooperation.qqdataline.ipc.IDatalineService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here; an AIDL-generated stub would wrap it in a Proxy
         * instead.
         */
        public static IDatalineService asInterface(IBinder binder) {
            return binder == null ? null : (IDatalineService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
