/*
 * Gives the main process a facade for preloading live-video state in another process. initiate
 * stores the application context in a lazily created singleton client and then binds to the proxy
 * service with that client's ServiceConnection. The connection turns the binder into an
 * ILiveVideoPreLoadApi proxy held in mServer. The static methods forward to the client, which
 * forwards to mServer only while connected; otherwise the call is dropped. Because binding is
 * asynchronous, calls made right after initiate can be lost. stopService unbinds and stops the
 * proxy service.
 */
package com.syteria.modularization;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syteria.common.account.LoginData;
import com.syteria.util.QZLog;
import com.syteria.util.Singleton;
import com.jalnovik.app.internal.ILiveVideoPreLoadApi;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

import cooperation.qzone.video.QZoneLiveVideoPluginProxyService;

public class QzoneLiveVideoPreLoadApi {
    private final static String TAG = "QzoneLiveVideoPreLoadApi";
    /**
     * Sets the client's context before binding, so the client is ready by the time
     * onServiceConnected can run.
     */
    public static void initiate(final Context appContext) {

        QzoneLiveVideoPreLoadClient.getInstance().initiate(appContext);
        Intent service = new Intent(appContext, QZoneLiveVideoPluginProxyService.class);
        QZoneLiveVideoPluginProxyService.bindLiveVideoService(appContext, LoginData.getInstance().getUinString(), service, QzoneLiveVideoPreLoadClient.getInstance().getConnection());

    }
    /**
     * Unbinds before stopping, because a bound service is not destroyed by stopService alone.
     * Failures, such as unbinding when not bound, are logged.
     */
    public static void stopService(){
        try {
            Intent service = new Intent(BaseApplicationImpl.getContext(), QZoneLiveVideoPluginProxyService.class);
            if (QzoneLiveVideoPreLoadClient.getInstance().getConnection() != null)
                BaseApplicationImpl.getContext().unbindService(QzoneLiveVideoPreLoadClient.getInstance().getConnection());
            BaseApplicationImpl.getContext().stopService(service);
        } catch (Exception e) {
            QZLog.w(e);
        }
    }
    /**
     * Catches Throwable, so a RemoteException or runtime failure from the remote side is logged
     * and never reaches the caller.
     */
    public static void preLoadUserOnline(final String uin, final String A2, final String ip, final int port,int liveId) {
        try {

            QzoneLiveVideoPreLoadClient.getInstance().preLoadUserOnline(uin,A2,ip,port,liveId);
        }catch (Throwable e){
            QZLog.e(TAG,"preLoadUserOnline",e);
        }
    }
    public static void preLoadEnterRoomIp(final int liveId) {
        try {

            QZLog.e(TAG,"主进程 preLoadUserOnline");
            QzoneLiveVideoPreLoadClient.getInstance().preLoadEnterRoomIp(liveId);
        }catch (Throwable e){
            QZLog.e(TAG,"preLoadEnterRoomIp",e);
        }
    }
    public static void preEnterRoom(final int liveId,final String ip) {
        try {

            QZLog.e(TAG,"主进程 preEnterRoom");
            QzoneLiveVideoPreLoadClient.getInstance().preEnterRoom(liveId,ip);
        }catch (Throwable e){
            QZLog.e(TAG,"preEnterRoom",e);
        }
    }
    /**
     * Implements the same AIDL interface as the remote side, so it can be called like the remote
     * object even while disconnected.
     */
    static final class QzoneLiveVideoPreLoadClient implements ILiveVideoPreLoadApi {
        /**
         * Creates the single client on the first get, with null parameters.
         */
        private static final Singleton<QzoneLiveVideoPreLoadClient, Void> sSingleton = new Singleton<QzoneLiveVideoPreLoadClient, Void>() {
            @Override
            protected QzoneLiveVideoPreLoadClient create(Void params) {
                return new QzoneLiveVideoPreLoadClient();
            }
        };
        private ILiveVideoPreLoadApi mServer;

        private QzoneLiveVideoPreLoadClient() {
        }

        public ServiceConnection getConnection() {
            return mConnection;
        }

        /**
         * mServer is set on connect and cleared on disconnect, so calls made after a disconnect
         * become no-ops until the system reconnects.
         */
        private ServiceConnection mConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG,2,"onServiceConnected");
                }
                mServer = ILiveVideoPreLoadApi.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                QLog.d(TAG,2,"onServiceDisconnected");
                mServer = null;
            }

        };


        /**
         * Requires a non-null binder whose process is alive and that also answers a ping.
         */
        private static boolean isServiceAlive(IBinder server) {
            return server != null && server.isBinderAlive() && server.pingBinder();
        }

        public static QzoneLiveVideoPreLoadClient getInstance() {
            return sSingleton.get(null);
        }

        private Context mContext;

        /**
         * Keeps the application context rather than the context passed in, so the long-lived
         * singleton does not hold a shorter-lived context.
         */
        final void initiate(Context appContext) {
            mContext = appContext.getApplicationContext();
        }

        @Override
        public IBinder asBinder() {
            // Returns the remote binder, or null while disconnected.
            ILiveVideoPreLoadApi server = mServer;
            return server != null ? server.asBinder() : null;
        }

        @Override
        public void preLoadUserOnline(final String uin, final String A2, final String ip, final int port,int liveId) throws RemoteException {
            // Reads mServer once into a local, so a disconnect between the null check and the call
            // cannot cause a NullPointerException. Unlike the other two methods, this one drops
            // the call silently when disconnected.
            ILiveVideoPreLoadApi server = mServer;
            if (server != null) {
                server.preLoadUserOnline(uin, A2, ip, port,liveId);
            }
        }

        @Override
        public void preLoadEnterRoomIp(final int liveId) throws RemoteException {
            ILiveVideoPreLoadApi server = mServer;
            if (server != null) {
                server.preLoadEnterRoomIp(liveId);
            } else {
                QZLog.e(TAG, "preLoadUserOnline  QzoneLiveVideoPreLoadServer is null");
            }
        }

        @Override
        public void preEnterRoom(final int liveId,final String ip) throws RemoteException {
            ILiveVideoPreLoadApi server = mServer;
            if (server != null) {
                server.preEnterRoom(liveId,ip);
            } else {
                QZLog.e(TAG, "preEnterRoom  QzoneLiveVideoPreLoadServer is null");
            }
        }
    }

}
