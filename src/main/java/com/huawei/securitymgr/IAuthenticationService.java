package com.huawei.securitymgr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the authentication service.
 */
public interface IAuthenticationService extends IInterface {
    /**
     * Stub for IAuthenticationService
     */
    public static abstract class Stub extends Binder implements IAuthenticationService {
        /**
         * Both sides must use this exact string. The proxy writes it as the interface token, and
         * every call handler checks it with enforceInterface. If the two sides disagree, every
         * call except the descriptor query fails.
         */
        private static final String DESCRIPTOR = "com.huawei.securitymgr.IAuthenticationService";
        /**
         * These codes are the wire protocol shared by Stub and Proxy. They are numbered upward
         * from FIRST_CALL_TRANSACTION in declaration order. Inserting, removing or reordering one
         * shifts the codes after it, so a peer built against the old numbering would run the wrong
         * handler. Add new calls at the end.
         */
        static final int TRANSACTION_setState = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_authenticate = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerClient = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterClient = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getIds = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getSupportedTypes = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isTypeSupported = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getStatusForType = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_isPackageTrusted = FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getLabel = FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getIdsForType = FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getRetryCount = FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setEnabled = FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getTimestamp = FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_authenticateWithMode = FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getToken = FIRST_CALL_TRANSACTION + 15;

        /**
         * Registering this object under DESCRIPTOR makes queryLocalInterface return it. That lets
         * asInterface skip marshalling for callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * @param obj Binder connection
         *
         * @return the local service, or a proxy to the remote one
         */
        public static IAuthenticationService asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a proxy around nothing.
            if (obj == null) {
                return null;
            }

            // Inside the service's own process this finds the Stub itself, so calls become direct
            // Java calls with no Parcel copying.
            IInterface inf = obj.queryLocalInterface(DESCRIPTOR);
            if (inf != null && inf instanceof IAuthenticationService) {
                return (IAuthenticationService) inf;
            }

            // Any other binder is wrapped, and each method call becomes a synchronous transaction
            // on it.
            return new Proxy(obj);
        }

        /**
         * Each handler must read arguments in exactly the order the matching Proxy method writes
         * them, and write results in the order the Proxy reads them. Parcels carry no field names,
         * so a mismatch silently shifts every later value.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This case answers descriptor queries before any interface token check. That lets
                // a caller learn the interface name without sending one.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setState: {
                    // This rejects a Parcel whose leading token is not DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The client binder comes first and the state int second, matching
                    // Proxy.setState. A null binder arrives as a null client.
                    final boolean res = setState(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()),
                        data.readInt());

                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException before reading any value.
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false. The Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(res ? 1 : 0);
                    return true;
                }
                case TRANSACTION_authenticate: {
                    data.enforceInterface(DESCRIPTOR);
                    final int res = authenticate(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()),
                        data.createIntArray(),
                        data.createByteArray());

                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                }
                case TRANSACTION_registerClient: {
                    data.enforceInterface(DESCRIPTOR);
                    registerClient(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()));

                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterClient: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterClient(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()));

                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getIds: {
                    data.enforceInterface(DESCRIPTOR);
                    final int[] res = getIds(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()));

                    reply.writeNoException();
                    // A null array from the implementation is written as a null marker. The
                    // Proxy's createIntArray then returns null rather than an empty array.
                    reply.writeIntArray(res);
                    return true;
                }
                case TRANSACTION_getSupportedTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    final int[] res = getSupportedTypes();

                    reply.writeNoException();
                    reply.writeIntArray(res);
                    return true;
                }
                case TRANSACTION_isTypeSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    final boolean res = isTypeSupported(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(res ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getStatusForType: {
                    data.enforceInterface(DESCRIPTOR);
                    final int res = getStatusForType(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                }
                case TRANSACTION_isPackageTrusted: {
                    data.enforceInterface(DESCRIPTOR);
                    final boolean res = isPackageTrusted(data.readString());
                    reply.writeNoException();
                    reply.writeInt(res ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLabel: {
                    data.enforceInterface(DESCRIPTOR);
                    final String res = getLabel(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()),
                        data.readInt());

                    reply.writeNoException();
                    reply.writeString(res);
                    return true;
                }
                case TRANSACTION_getIdsForType: {
                    data.enforceInterface(DESCRIPTOR);
                    final int[] ids = getIdsForType(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()),
                        data.readInt());
                    reply.writeNoException();
                    reply.writeIntArray(ids);
                    return true;
                }
                case TRANSACTION_getRetryCount: {
                    data.enforceInterface(DESCRIPTOR);
                    final int count =  getRetryCount(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()),
                        data.readInt());
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                }
                case TRANSACTION_setEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reading order is id, then the enabled flag, which is sent as an int (nonzero
                    // means true). This matches Proxy.setEnabled, which writes id before state.
                    final boolean res =  setEnabled(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()),
                        data.readInt(),
                        data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(res ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTimestamp: {
                    data.enforceInterface(DESCRIPTOR);
                    final long timestamp = getTimestamp(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeLong(timestamp);
                    return true;
                }
                case TRANSACTION_authenticateWithMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments arrive as client, ids, challenge, then mode. Mode is last, so this
                    // layout begins the same as authenticate's.
                    final int res = authenticateWithMode(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()),
                        data.createIntArray(),
                        data.createByteArray(),
                        data.readInt());
                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                }
                case TRANSACTION_getToken: {
                    data.enforceInterface(DESCRIPTOR);
                    final byte[] token =  getToken(
                        IAuthenticationClient.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeByteArray(token);
                    return true;
                }
                // Unknown codes fall through to Binder's own handling instead of being treated as
                // an error here.
                default: {
                    break;
                }
            }

            // Base Binder handling covers the codes this switch does not, and reports false for
            // codes it does not recognise either.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * A local Stub is its own binder, so it can be passed across processes as is.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IAuthenticationService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * This returns the remote binder, not the proxy, so callers passing the service on
             * hand over the real connection.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * This is a plain accessor that makes no transaction. It returns the same string the
             * Stub checks for.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean setState(IAuthenticationClient client, int state) throws RemoteException {
                // Two pooled Parcels are used, one for the request and one for the reply. Both are
                // recycled in the finally block, so none leaks from the pool when transact or
                // readException throws.
                Parcel db = Parcel.obtain();
                Parcel dl = Parcel.obtain();
                try {
                    db.writeInterfaceToken(DESCRIPTOR);
                    // A null client is sent as a null binder. The Stub turns it back into a null
                    // client, so the service must accept null here.
                    db.writeStrongBinder(client != null ? client.asBinder() : null);
                    db.writeInt(state);
                    // Flags 0 makes this a two-way call. It blocks until the service has written
                    // its reply.
                    mRemote.transact(TRANSACTION_setState, db, dl, 0);
                    // This throws if the reply carries an exception instead of the no-exception
                    // marker. The result is never read from an error reply.
                    dl.readException();
                    // The Stub writes 1 or 0. Any nonzero value counts as true.
                    return dl.readInt() != 0;
                } finally {
                    // Recycling runs in finally for both Parcels, on success and on failure alike.
                    // Neither Parcel may be used after this point.
                    dl.recycle();
                    db.recycle();
                }
            }

            @Override
            public int authenticate(IAuthenticationClient client, int[] ids, byte[] challenge) 
                throws RemoteException {
                // The write order is client, ids, then challenge. The TRANSACTION_authenticate
                // handler in the Stub reads them back in that same order.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(client != null ? client.asBinder() : null);
                    // A null ids array is sent as a null marker and arrives as null at the
                    // service, not as an empty array.
                    _data.writeIntArray(ids);
                    _data.writeByteArray(challenge);
                    mRemote.transact(TRANSACTION_authenticate, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerClient(IAuthenticationClient client) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((client != null) ? client.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterClient(IAuthenticationClient client) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((client != null) ? client.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] getIds(IAuthenticationClient client) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((client != null) ? client.asBinder() : null);
                    mRemote.transact(TRANSACTION_getIds, _data, _reply, 0);
                    _reply.readException();
                    // This returns null if the service replied with a null array, so callers must
                    // handle null as well as empty.
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] getSupportedTypes() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the interface token. The handler reads nothing after
                    // enforceInterface.
                    mRemote.transact(TRANSACTION_getSupportedTypes, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isTypeSupported(int type) throws RemoteException {
                Parcel db = Parcel.obtain();
                Parcel dl = Parcel.obtain();
                try {
                    db.writeInterfaceToken(DESCRIPTOR);
                    db.writeInt(type);
                    mRemote.transact(TRANSACTION_isTypeSupported, db, dl, 0);
                    dl.readException();
                    return dl.readInt() != 0;
                } finally {
                    dl.recycle();
                    db.recycle();
                }
            }

            @Override
            public int getStatusForType(int type) throws RemoteException {
                Parcel db = Parcel.obtain();
                Parcel dl = Parcel.obtain();
                try {
                    db.writeInterfaceToken(DESCRIPTOR);
                    db.writeInt(type);
                    mRemote.transact(TRANSACTION_getStatusForType, db, dl, 0);
                    dl.readException();
                    return dl.readInt();
                } finally {
                    dl.recycle();
                    db.recycle();
                }
            }

            public boolean isPackageTrusted(String pkg) throws RemoteException {
                Parcel db = Parcel.obtain();
                Parcel dl = Parcel.obtain();
                try {
                    db.writeInterfaceToken(DESCRIPTOR);
                    // A null package name is sent as a null string, and the service receives null.
                    db.writeString(pkg);
                    mRemote.transact(TRANSACTION_isPackageTrusted, db, dl, 0);
                    dl.readException();
                    return dl.readInt() != 0;
                } finally {
                    dl.recycle();
                    db.recycle();
                }
            }
            public String getLabel(IAuthenticationClient client, int id) throws RemoteException {
                Parcel db = Parcel.obtain();
                Parcel dl = Parcel.obtain();
                try {
                    db.writeInterfaceToken(DESCRIPTOR);
                    db.writeStrongBinder((client != null) ? client.asBinder() : null);
                    db.writeInt(id);
                    mRemote.transact(TRANSACTION_getLabel, db, dl, 0);
                    dl.readException();
                    // The result may be null if the service returned no label.
                    return dl.readString();
                } finally {
                    dl.recycle();
                    db.recycle();
                }
            }

            public int[] getIdsForType(IAuthenticationClient client, int type) 
                throws RemoteException {
                Parcel db = Parcel.obtain();
                Parcel dl = Parcel.obtain();
                try {
                    db.writeInterfaceToken(DESCRIPTOR);
                    db.writeStrongBinder((client != null) ? client.asBinder() : null);
                    db.writeInt(type);
                    mRemote.transact(TRANSACTION_getIdsForType, db, dl, 0);
                    dl.readException();
                    return dl.createIntArray();
                } finally {
                    dl.recycle();
                    db.recycle();
                }
            }

            public int getRetryCount(IAuthenticationClient client, int id) 
                throws RemoteException {
                Parcel db = Parcel.obtain();
                Parcel dl = Parcel.obtain();
                try {
                    db.writeInterfaceToken(DESCRIPTOR);
                    db.writeStrongBinder((client != null) ? client.asBinder() : null);
                    db.writeInt(id);
                    mRemote.transact(TRANSACTION_getRetryCount, db, dl, 0);
                    dl.readException();
                    return dl.readInt();
                } finally {
                    dl.recycle();
                    db.recycle();
                }
            }

            public boolean setEnabled(IAuthenticationClient client, int id, boolean state) 
                throws RemoteException {
                Parcel db = Parcel.obtain();
                Parcel dl = Parcel.obtain();
                try {
                    db.writeInterfaceToken(DESCRIPTOR);
                    db.writeStrongBinder((client != null) ? client.asBinder() : null);
                    db.writeInt(id);
                    // The boolean is sent as 1 or 0 after the id. The Stub reads it back with a
                    // nonzero test.
                    db.writeInt(state ? 1 : 0);
                    mRemote.transact(TRANSACTION_setEnabled, db, dl, 0);
                    dl.readException();
                    return dl.readInt() != 0;
                } finally {
                    dl.recycle();
                    db.recycle();
                }
            }
 
            @Override
            public long getTimestamp(IAuthenticationClient client) throws RemoteException {
                Parcel db = Parcel.obtain();
                Parcel dl = Parcel.obtain();
                try {
                    db.writeInterfaceToken(DESCRIPTOR);
                    db.writeStrongBinder((client != null) ? client.asBinder() : null);
                    mRemote.transact(TRANSACTION_getTimestamp, db, dl, 0);
                    dl.readException();
                    // The reply holds a 64-bit value here, so readLong must pair with writeLong in
                    // the Stub. Reading an int instead would return only part of it.
                    return dl.readLong();
                } finally {
                    dl.recycle();
                    db.recycle();
                }
            }

            @Override
            public int authenticateWithMode(
                IAuthenticationClient client, 
                int[] ids, 
                byte[] challenge, 
                int mode) 
                throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(client != null ? client.asBinder() : null);
                    _data.writeIntArray(ids);
                    _data.writeByteArray(challenge);
                    // Mode is written last, after the challenge. The Stub's
                    // TRANSACTION_authenticateWithMode handler reads it last.
                    _data.writeInt(mode);
                    mRemote.transact(TRANSACTION_authenticateWithMode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] getToken(IAuthenticationClient client) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((client != null) ? client.asBinder() : null);
                    mRemote.transact(TRANSACTION_getToken, _data, _reply, 0);
                    _reply.readException();
                    // The token may come back as null if the service returned null, in addition to
                    // any byte array it produces.
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Set the state of the authentication service for a client.
     *
     * @param client The calling clients service
     * @param state Authentication service state.
     *
     * @return the result reported by the service
     * @throws RemoteException When attempting to access service
     */
    boolean setState(IAuthenticationClient client, int state) throws RemoteException;

    /**
     * Begin authentication.
     *
     * @param client The calling clients service
     * @param groups template ids that are allowed to use for authentication
     * @param challenge the needed information to do the actual authentication
     * @return the result code reported by the service
     * @throws RemoteException when attempting to access service
     */
    int authenticate(
        IAuthenticationClient client, 
        int[] groups, 
        byte[] challenge) 
        throws RemoteException;

    /**
     * Register for callbacks from the service.
     *
     * @param client The calling clients service.
     */
    void registerClient(IAuthenticationClient client) throws RemoteException;

    /**
     * Unregister from callbacks from the service.
     *
     * @param client The calling clients service.
     */
    void unregisterClient(IAuthenticationClient client) throws RemoteException;

    /**
     * Get the template ids known to the authentication service.
     *
     * @param client The calling clients service.
     * @return array containing template ids.
     */
    int[] getIds(IAuthenticationClient client) throws RemoteException;

    /**
     * Get all types that the authentication service supports.
     *
     * @return array containing all supported types as authentication integers. 
     * @throws RemoteException when attempting to access service
     */
    int[] getSupportedTypes() throws RemoteException;

    /**
     * check if a given type is supported
     *
     * @param type the authentication type as integer
     * @return true if type is supported
     * @throws RemoteException when attempting to access service
     */
    boolean isTypeSupported(int type) throws RemoteException;

    /**
     * Get status for a given type
     *
     * @param type the authentication type as integer
     * @return The status for the requested type
     * @throws RemoteException when attempting to access service
     */
    int getStatusForType(int type) throws RemoteException;

    /**
     * Check if the given package name is trusted or not.
     *
     * @param packageName PackageName of an app
     * @return whether the package name is trusted
     * @throws RemoteException when attempting to access service
     */
    boolean isPackageTrusted(String packageName) throws RemoteException;

    /**
     * Get current label for a given authentication type.
     *
     * @param client The calling clients service
     * @param id the type of authentication to get the label for
     * @return The current label for requested type.
     * @throws RemoteException when attempting to access service
     */
    String getLabel(IAuthenticationClient client, int id) 
        throws RemoteException;

    /**
     * Get all ids for a given sub type of authentication.
     *
     * @param client The calling clients service
     * @param id the sub-type of authentication to get ids for
     * @return ids found for requested type of authentication
     * @throws RemoteException when attempting to access service
     */
    int[] getIdsForType(IAuthenticationClient client, int id) 
        throws RemoteException;

    /**
     * Get number of retries left for the used id.
     *
     * @param client The calling clients service
     * @param id the type of authentication to get the number of retries for
     * @return The number of retries left for the authentication type
     * @throws RemoteException when attempting to access service
     */
    int getRetryCount(IAuthenticationClient client, int id) 
        throws RemoteException;

    /**
     * Set the enabled state for a given property of authentication.
     *
     * @param client The calling clients service
     * @param prop The property to set enabled state of
     * @param state the enabled state to set
     * @return the result reported by the service
     * @throws RemoteException when attempting to access service
     */
    boolean setEnabled(IAuthenticationClient client, int prop, boolean state) 
        throws RemoteException;

    /**
     * Get the timestamp of the last time the user authenticated.
     *
     * @param client The calling clients service
     * @return Timestamp of last successful authentication
     */
    long getTimestamp(IAuthenticationClient client)
        throws RemoteException;

    /**
     * Begin authentication with a given authentication mode.
     *
     * @param client The calling clients service
     * @param ids template ids that are allowed to use for authentication
     * @param challenge the needed information to do the actual authentication
     * @param mode authentication mode
     * @return the result code reported by the service
     * @throws RemoteException when attempting to access service
     */
    int authenticateWithMode(
        IAuthenticationClient client, 
        int[] ids, 
        byte[] challenge, 
        int mode) 
        throws RemoteException;

    /**
     * Get a token from the authentication service.
     *
     * @param client The calling clients service
     * @return the token created by the authentication service as byte array
     * @throws RemoteException when attempting to access service
     */
    public byte[] getToken(IAuthenticationClient client) 
        throws RemoteException;
}
