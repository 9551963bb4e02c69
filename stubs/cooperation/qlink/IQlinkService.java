// Stand-in for the host's binder interface to the transfer plug-in's service
// (cooperation.qlink.IQlinkService): the host sends commands with sendMsg; in one process the
// binder is the stub itself.
package cooperation.qlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IQlinkService extends IInterface {
    void sendMsg(SendMsg msg) throws RemoteException;

    abstract class Stub extends Binder implements IQlinkService {
        public static IQlinkService asInterface(IBinder binder) {
            // A binder from another process gives null in this stub, unlike an AIDL-generated
            // Stub, which wraps it in a proxy.
            return binder instanceof IQlinkService ? (IQlinkService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
