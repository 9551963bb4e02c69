/*
 * Loads the signed-in account's own decoration ahead of time. start asks QzoneFacadeService for
 * the uin's facade and gives it a main-thread handler. When MSG_GET_FACADE arrives, the handler
 * reads the cached facade data of the current uin and starts a batch download of its images under
 * the key facade_<uin>. Other message kinds are ignored.
 */
package com.syteria.Facade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.Facade.model.FacadeCacheData;
import com.syteria.common.account.LoginData;

/**
 * Readies the signed-in account's own decoration: asks for it, then has its pictures kept on the
 * device, so that the decoration shows at once when the own home page opens.
 */
public class FacadePreloadService {
    private static FacadePreloadService sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == QzoneFacadeService.MSG_GET_FACADE) {
                // The uin is read again when the reply arrives, not taken from when start was
                // called.
                onFacade(QzoneFacadeService.getInstance().getFacadeCacheData(LoginData.getInstance().getUin()));
            }
        }
    };

    /**
     * Lazily creates the one shared instance; synchronized so two first callers cannot create two.
     */
    public static synchronized FacadePreloadService getInstance() {
        if (sInstance == null) {
            sInstance = new FacadePreloadService();
        }
        return sInstance;
    }

    public void start() {
        QzoneFacadeService.getInstance().getSingleFacadebyUin(mHandler, LoginData.getInstance().getUin());
    }

    void onFacade(FacadeCacheData data) {
        // A missing facade in the cache stops here and nothing is downloaded.
        if (data == null) {
            return;
        }
        // Only the list getImageWithoutAvatarUrls returns is downloaded, into the batch keyed
        // facade_ plus the uin.
        QzoneFacadeInfoDownloadService.getInstance().downloadImage("facade_" + data.uin, data.getImageWithoutAvatarUrls());
    }
}
