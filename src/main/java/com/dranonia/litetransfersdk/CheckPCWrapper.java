/*
 * Java side of a native check-PC transfer module: it holds a native operator handle, creates it
 * lazily from the callback, and forwards download, header, cancel and teardown requests to native
 * methods. Native calls are made on the main thread; calls from other threads are posted to the
 * main looper. Because the posted runnables read mCheckPCOperator only when they run, a creation
 * queued earlier has already been applied by then. Requests clear mNeedDestoryOperator,
 * destryOperator sets it, and endCheckPCWrapperForExitMpFile frees the handle only while it is
 * still set; native code logs back through the static OnLog.
 */
package com.dranonia.litetransfersdk;

import android.os.Handler;
import android.os.Looper;

import com.dranonia.mpfile.RelayHttpMgrInfo;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;

/**
 * 与jni层的交互接口
 */
public class CheckPCWrapper {
    private CheckPCCallback mOperator;                   // 请求结果回调

    private long mCheckPCOperator = 0L;                 // native层operator的句柄，0表示未创建
    /**
     * Set only by destryOperator; every request method and checkPCWrapperDestory clear it again.
     */
    private boolean mNeedDestoryOperator;                       // 控制是否手动释放C++资源
    public static final String sTagName = "[MPFile]CheckPCWrapper";
    /**
     * Only stores the callback; no native object exists until a request or checkPCWrapperAlive
     * asks for one.
     */
    public CheckPCWrapper(CheckPCCallback callback) {
        mOperator = callback;
        mCheckPCOperator = 0L;
        mNeedDestoryOperator = false;
    }

    /**
     * Cancels a pending exit-time release and reports whether no native operator exists; it frees
     * nothing itself.
     */
    public boolean checkPCWrapperDestory() {
        mNeedDestoryOperator = false;
        if (mCheckPCOperator == 0L) {
            return true;
        }

        return false;
    }

    public void checkPCWrapperAlive() {
        // 如果native的operator没有创建，则需要启动创建逻辑
        if (mCheckPCOperator == 0L) {
            beginCheckPCTransfer();
        }
    }

    /**
     * Creates the native operator from mOperator unless one exists or the callback is null, which
     * is the case after endCheckPCWrapper. Off the main thread the creation is only queued, so the
     * handle is still 0 when this method returns.
     */
    public void beginCheckPCTransfer() {
        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == mOperator) {
                        if (QLog.isColorLevel()) {
                            QLog.d(sTagName, 2, "litetransfer callback is null, do nothing");
                        }

                        return;
                    }

                    // Checked again at run time because two posts queued before either runs would
                    // otherwise each create an operator.
                    if (mCheckPCOperator == 0L) {
                        mCheckPCOperator = createOperator(mOperator);
                        if (QLog.isColorLevel()) {
                            QLog.d(sTagName, 2, "createOperator mCheckPCOperator: " + mCheckPCOperator);
                        }
                    }
                }
            });
        } else {
            if (null == mOperator) {
                if (QLog.isColorLevel()) {
                    QLog.d(sTagName, 2, "litetransfer callback is null, do nothing");
                }
                return;
            }
            if (mCheckPCOperator == 0L) {
                mCheckPCOperator = createOperator(mOperator);
                if (QLog.isColorLevel()) {
                    QLog.d(sTagName, 2, "createOperator mCheckPCOperator: " + mCheckPCOperator);
                }
            }
        }
    }

    public native long initGlobalFunc();

    /**
     * Returns the handle kept in mCheckPCOperator; the callback is handed over so native code can
     * report results through it.
     */
    public native long createOperator(CheckPCCallback paramCallback);

    public void downFilelistWithBuildConn(
            final long taskID,
            final String ipPort,
            final String url,
            final RelayHttpMgrInfo httpMgrInfo,
            final int timeout) {

        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "downFilelistWithBuildConn taskID: " + taskID + ",url" + url);
        }

        // Ensures a handle exists or is queued for creation. Example: called from a worker thread
        // with the handle at 0, the creation runnable reaches the main looper first, so the
        // download runnable queued after it passes the new handle.
        checkPCWrapperAlive();
        mNeedDestoryOperator = false;

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public  void run() {
                    // mCheckPCOperator is a field, so its value is read when this runnable
                    // executes, not when it is posted.
                    downFilelistWithBuildConnToJNI(mCheckPCOperator, taskID, ipPort, url, httpMgrInfo, timeout);
                }
            });
        } else {
            downFilelistWithBuildConnToJNI(mCheckPCOperator, taskID, ipPort, url, httpMgrInfo, timeout);
        }
    }

    public native void downFilelistWithBuildConnToJNI(
            long operator,
            long taskID,
            String ipPort,
            String url,
            RelayHttpMgrInfo mgrInfo,
            int timeout);

    public void downFileWithBuildConn(
            final long taskID,
            final String ipPort,
            final String url,
            final String path,
            final RelayHttpMgrInfo httpMgrInfo,
            final int timeout) {

        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "downFileWithBuildConn taskID: " + taskID + ",url" + url);
        }

        // Same create-then-forward sequence as downFilelistWithBuildConn, with the local target
        // path added.
        checkPCWrapperAlive();
        mNeedDestoryOperator = false;

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    downFileWithBuildConnToJNI(mCheckPCOperator, taskID, ipPort, url, path, httpMgrInfo, timeout);
                }
            });
        } else {
            downFileWithBuildConnToJNI(mCheckPCOperator, taskID, ipPort, url, path, httpMgrInfo, timeout);
        }
    }

    public native void downFileWithBuildConnToJNI(
            long operator,
            long taskID,
            String ipPort,
            String url,
            String path,
            RelayHttpMgrInfo mgrInfo,
            int timeout);

    /**
     * Plain file-list download without relay info or timeout; here the flag is cleared before the
     * alive check, with the same outcome, because checkPCWrapperAlive does not read the flag.
     */
    public void downloadFilelist(final long taskID, final String ipPort, final String url) {
        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "downloadFilelist taskID: " + taskID + ",url" + url);
        }

        mNeedDestoryOperator = false;
        checkPCWrapperAlive();

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadFilelistToJNI(mCheckPCOperator, taskID, ipPort, url);
                }
            });
        } else {
            downloadFilelistToJNI(mCheckPCOperator, taskID, ipPort, url);
        }
    }

    public native void downloadFilelistToJNI(long operator, long taskID, String ipPort, String url);

    /**
     * Same flow as downloadFile but calls the thumbnail native method, and it writes no log line.
     */
    public void downloadThumbnail(final long taskID, final String ipPort, final String url, final String path) {

        mNeedDestoryOperator = false;
        checkPCWrapperAlive();

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadThumbToJNI(mCheckPCOperator, taskID, ipPort, url, path);
                }
            });
        } else {
            downloadThumbToJNI(mCheckPCOperator, taskID, ipPort, url, path);
        }
    }

    public native void downloadThumbToJNI(long operator, long taskID, String ipPort, String url, String filePath);

    /**
     * Downloads one file to filePath through the existing operator, or through one created on
     * demand.
     */
    public void downloadFile(final long taskID, final String ipPort,
                             final String url, final String filePath) {
        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "downloadFilelist taskID: " + taskID + ",url" + url);
        }

        mNeedDestoryOperator = false;
        checkPCWrapperAlive();

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadFileToJNI(mCheckPCOperator, taskID, ipPort, url, filePath);
                }
            });
        } else {
            downloadFileToJNI(mCheckPCOperator, taskID, ipPort, url, filePath);
        }

    }

    public native void downloadFileToJNI(long operator, long taskID, String ipPort, String url, String filePath);

    /**
     * keyInfo is passed to native code unchanged; the log line prints the array's object
     * reference, not its bytes.
     */
    public void setHttpHeaderInfo(final byte[] keyInfo) {
        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "setHttpHeaderInfo keyInfo: " + keyInfo);
        }

        mNeedDestoryOperator = false;
        checkPCWrapperAlive();

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setHeaderInfoToJNI(mCheckPCOperator, keyInfo);
                }
            });
        } else {
            setHeaderInfoToJNI(mCheckPCOperator, keyInfo);
        }
    }

    public native void setHeaderInfoToJNI(long operator, byte[] keyInfo);

    /**
     * Full teardown: frees the native operator and drops the callback, so beginCheckPCTransfer
     * will not create another for this wrapper. Does nothing while the handle is 0.
     */
    public void endCheckPCWrapper() {
        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "endCheckPCWrapper!");
        }

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCheckPCOperator != 0L) {
                        forceDestoryResource(mCheckPCOperator);
                        mCheckPCOperator = 0L;
                        mOperator = null; // 释放引用
                    }
                }
            });
        } else {
            // UnsatisfiedLinkError is caught when the native library is not loaded; the handle and
            // callback then keep their values.
            try {
                if (mCheckPCOperator != 0L) {
                    forceDestoryResource(mCheckPCOperator);
                    mCheckPCOperator = 0L;
                    mOperator = null; // 释放引用
                }

            } catch (UnsatisfiedLinkError e) {
                if (QLog.isColorLevel()) {
                    QLog.d(sTagName, 2, "cannot endLiteTransfer, load litetranfer library error?" + QLog.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Second half of the exit sequence begun by destryOperator. Example: destryOperator, then
     * downloadFile, then this method leaves the operator alive, because the request cleared the
     * flag.
     */
    public void endCheckPCWrapperForExitMpFile() {
        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "endCheckPCWrapperForExitMpFile!");
        }

        if (mNeedDestoryOperator) { // 仅在destryOperator之后才释放
            Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
            if (Thread.currentThread() != mainLooper.getThread()) {
                Handler mainHandler = new Handler(mainLooper);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCheckPCOperator != 0L) {
                            forceDestoryResource(mCheckPCOperator);
                            mCheckPCOperator = 0L;
                        }
                    }
                });
            } else {
                try {
                    if (mCheckPCOperator != 0L) {
                        forceDestoryResource(mCheckPCOperator);
                        mCheckPCOperator = 0L;
                    }

                } catch (UnsatisfiedLinkError e) {
                    if (QLog.isColorLevel()) {
                        QLog.d(sTagName, 2, "cannot endLiteTransfer, load litetranfer library error?" + QLog.getStackTraceString(e));
                    }
                }
            }
        }
    }

    /**
     * Frees the native operator but keeps the callback, so the next request recreates an operator
     * through checkPCWrapperAlive.
     */
    public void endCheckPCWrapperForUIJump() {
        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "endCheckPCWrapperForUIJump!");
        }

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCheckPCOperator != 0L) {
                        forceDestoryResource(mCheckPCOperator);
                        mCheckPCOperator = 0L;
                    }
                }
            });
        } else {
            try {
                if (mCheckPCOperator != 0L) {
                    forceDestoryResource(mCheckPCOperator);
                    mCheckPCOperator = 0L;
                }

            } catch (UnsatisfiedLinkError e) {
                if (QLog.isColorLevel()) {
                    QLog.d(sTagName, 2, "cannot endLiteTransfer, load litetranfer library error?" + QLog.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Starts the exit sequence: marks the operator for release and tells native code to exit with
     * the current handle; the handle itself is freed later by endCheckPCWrapperForExitMpFile.
     */
    public void destryOperator() {
        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "destryOperator!");
        }

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        // Set before the main-thread hop so that a check made right after this call already sees
        // the release request.
        mNeedDestoryOperator = true;
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    exitMPFile(mCheckPCOperator);
                }
            });
        } else {
            try {
                exitMPFile(mCheckPCOperator);
            } catch (UnsatisfiedLinkError e) {
                if (QLog.isColorLevel()) {
                    QLog.d(sTagName, 2, "cannot endLiteTransfer, load litetranfer library error?" + QLog.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Returns without creating an operator when none exists, since no task can then be running.
     */
    public void cancelDownload(final long taskID) {
        if (mCheckPCOperator == 0L) {
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "cancelDownload taskID: " + taskID);
        }

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cancelDownloadToJNI(mCheckPCOperator, taskID);
                }
            });
        } else {
            cancelDownloadToJNI(mCheckPCOperator,taskID);
        }
    }

    public native void cancelDownloadToJNI(long operator, long taskID);

    /**
     * Cancels every task on the current operator and, like cancelDownload, does nothing when the
     * handle is 0.
     */
    public void cancelAllDownload() {
        if (mCheckPCOperator == 0L) {
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, "cancelAllDownload!");
        }

        Looper mainLooper = Looper.getMainLooper(); // 执行在主线程
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler mainHandler = new Handler(mainLooper);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cancelAllDownloadToJNI(mCheckPCOperator);
                }
            });
        } else {
            cancelAllDownloadToJNI(mCheckPCOperator);
        }
    }

    public native void cancelAllDownloadToJNI(long operator);

    /// 释放C++资源
    public native void forceDestoryResource(long operator);

    public native void exitMPFile(long operator);

    /**
     * 回调给jni的日志方法接口
     */
    public static void OnLog(int logLevel, byte[] file, byte[] msg) {
        // Called from native code with UTF-8 tag and message bytes; if decoding fails the message
        // is dropped, with an error logged only at develop level.
        String logTAG = "";
        String logMsg = "";
        try {
            logTAG = new String(file, "UTF-8");
            logMsg = new String(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (QLog.isDevelopLevel()) {
                QLog.e(sTagName, 4, "native log encoding utf8 failed");
            }
            return;
        }

        // Levels 0 and 1 are always written at QLog level 1; any other value, negative ones
        // included, is written at level 4 and only when develop-level logging is on. Example:
        // logLevel 2 with develop logging off prints nothing.
        switch (logLevel) {
            case 0:
            case 1:
                QLog.d(logTAG, 1, logMsg);
                break;
            default:
                if (QLog.isDevelopLevel()) {
                    QLog.d(logTAG, 4, logMsg);
                }
                break;
        }
    }
}
