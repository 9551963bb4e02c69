// Stand-in for the host's favourites remote-command interface (cooperation.qqfav.ipc.IQfavRemoteProxyInterface):
// the host sends a command id and its data to the plug-in's service through this binder.
package cooperation.qqfav.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IQfavRemoteProxyInterface extends IInterface {
    void onRemoteCommand(int cmd, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IQfavRemoteProxyInterface {
        public IBinder asBinder() {
            return this;
        }

        /** The interface behind a binder: in process, the stub itself. */
        public static IQfavRemoteProxyInterface asInterface(IBinder binder) {
            // A remote binder gives null here; AIDL-generated stubs wrap it in a Proxy.
            return binder instanceof IQfavRemoteProxyInterface ? (IQfavRemoteProxyInterface) binder : null;
        }
    }
}
