package com.tencent.qqmail.utilities.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.tencent.qbar.QbarNative;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.utilities.log.QMLog;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ServerQrcodeRecognizer implements QrcodeRecognizer {
    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * built object.
     */
    private static volatile ServerQrcodeRecognizer instance;
    private ThreadFactory threadFactory = new NamedThreadFactory(this);
    private Comparator<Runnable> comparator = new TaskComparator(this);

    /**
     * This is the executor's work queue, so tasks waiting for a free thread are taken in
     * comparator order rather than submission order.
     */
    PriorityBlockingQueue<Runnable> taskQueue = new PriorityBlockingQueue<>(11, comparator);
    /**
     * Keyed by the stripped file path. Only String values reach callbacks; any other value is
     * delivered as null.
     */
    Map<String, Object> resultCache = new ConcurrentHashMap<>();
    /**
     * Keyed by the stripped file path, so a second request for the same file joins the existing
     * task instead of starting a new one.
     */
    Map<String, Runnable> pendingTasks = new ConcurrentHashMap<>();
    Handler mHandler;
    private Thread workerThread;
    private ThreadPoolExecutor executor;

    public static ServerQrcodeRecognizer getInstance() {
        ServerQrcodeRecognizer current;
        if (instance != null) {
            return instance;
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance and initialising the native library twice.
        synchronized (ServerQrcodeRecognizer.class) {
            if (instance != null) {
                return instance;
            }
            current = new ServerQrcodeRecognizer();
            instance = current;
        }
        return current;
    }

    private ServerQrcodeRecognizer() {
        long startTs = SystemClock.elapsedRealtime();
        int init = QbarNative.Init(2, 0, 1, "ANY", "UTF-8");
        int setReader = QbarNative.SetReaders(new int[]{2}, 1);
        if (this.workerThread == null || !this.workerThread.isAlive()) {
            this.workerThread = new QueueWorkerThread(this);
            this.workerThread.setPriority(Math.max(3, 1));
            this.workerThread.start();
        }
        if (this.executor != null) {
            this.executor.shutdownNow();
        }
        // Core and maximum size are both 3, so at most three recognitions run at once and the rest
        // wait in taskQueue.
        this.executor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, this.taskQueue, this.threadFactory);
        QMLog.log(Log.INFO, "ServerQrcodeRecognizer", "QBar init, elapse: " + (SystemClock.elapsedRealtime() - startTs) + "ms, version: " + QbarNative.GetVersion() + ", init: " + init + ", setReader: " + setReader);
    }

    @Override
    public final void getResult(String filePath, RecognizeCallback callback) {
        // An empty or null path returns without ever invoking the callback.
        if (!TextUtils.isEmpty(filePath)) {
            String file = stripFilePrefix(filePath);
            Runnable mayTask = this.pendingTasks.get(file);
            if (mayTask instanceof RecognizeTask) {
                QMLog.log(Log.INFO, "ServerQrcodeRecognizer", "getResult, task in queue, filePath: " + file);
                RecognizeTask task = (RecognizeTask) mayTask;
                task.addCallback(callback);
                // A repeat request also raises the waiting task's urgency, which the comparator
                // can use to move it ahead in the queue.
                task.markUrgent();
                return;
            }
            Object object = this.resultCache.get(file);
            if (object != null) {
                QMLog.log(Log.INFO, "ServerQrcodeRecognizer", "getResult, result cached, result: " + object + ", filePath: " + file);
                // A cached hit answers synchronously on the caller's thread.
                notifyCallback(callback, object instanceof String ? (String) object : null);
                return;
            }
            QMLog.log(Log.INFO, "ServerQrcodeRecognizer", "no cached result and running task, start a new task, filePath: " + file);
            if (!TextUtils.isEmpty(file)) {
                String purifiedFilePath = stripFilePrefix(file);
                boolean inRunningTask = this.pendingTasks.containsKey(purifiedFilePath);
                boolean inResultCache = this.resultCache.containsKey(purifiedFilePath);
                QMLog.log(Log.INFO, "ServerQrcodeRecognizer", "submitTask, urgent: true, cached: " + inResultCache + ", queued: " + inRunningTask + ", file: " + purifiedFilePath);
                if (!inResultCache && !inRunningTask) {
                    RecognizeTask task = new RecognizeTask(this, purifiedFilePath, callback, true);
                    // The task is registered before it is submitted, so a request arriving
                    // meanwhile for the same file attaches to it.
                    this.pendingTasks.put(purifiedFilePath, task);
                    // The task is submitted only while the executor exists and is still accepting
                    // work.
                    if (this.executor != null && !this.executor.isShutdown() && !this.executor.isTerminating() && !this.executor.isTerminated()) {
                        this.executor.execute(task);
                    }
                }
            }
        }
    }

    /**
     * Scans an ARGB bitmap and returns the decoded text, or null when the bitmap is null or
     * nothing is found. It always recycles the bitmap, so the caller must not touch it afterwards.
     */
    public final String recogniseQRCode(String filePath, Bitmap origin, boolean isUrgent) {
        String type = null;
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        long downSample = SystemClock.elapsedRealtime();
        byte[] data = new byte[(width * height)];
        int[] pixels = new int[(width * height)];
        origin.getPixels(pixels, 0, width, 0, 0, width, height);
        // convert ARGB pixels to 8-bit luminance
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // The weights 38, 75 and 15 sum to 128, and >>7 divides by 128. A white pixel gives
            // 255*128>>7 = 255, and a black pixel gives 0.
            data[i] = (byte) (((((pixel & 16711680) >> 16) * 38) + (((pixel & 65280) >> 8) * 75)) + ((pixel & 255) * 15) >> 7);
        }
        downSample = SystemClock.elapsedRealtime() - downSample;
        long scan = SystemClock.elapsedRealtime();
        int resultCode = QbarNative.ScanImage(data, width, height, 0);
        scan = SystemClock.elapsedRealtime() - scan;
        long decode = 0;
        // The value -100 stays in the log when the native scan found nothing and decoding was
        // skipped.
        int decodeResultCode = -100;
        // Decoding is attempted only when ScanImage returns 1. Any other code leaves the result
        // null.
        if (resultCode == 1) {
            StringBuilder type2 = new StringBuilder();
            StringBuilder decodedData = new StringBuilder();
            decode = SystemClock.elapsedRealtime();
            decodeResultCode = decodeWithPoints(type2, decodedData);
            decode = SystemClock.elapsedRealtime() - decode;
            type = decodedData.toString();
        }
        QMLog.log(Log.INFO, "ServerQrcodeRecognizer", "recogniseQRCode, result: " + type + ", totalElapse: " + ((downSample + scan) + decode) + ", width: " + width + ", height: " + height + ", trans{1, " + downSample + "}, scan{" + resultCode + ", " + scan + "}, recognise{" + decodeResultCode + ", " + decode + "}, filePath: " + filePath);
        origin.recycle();
        return type;
    }

    private static int decodeWithPoints(StringBuilder decodedSymbolType, StringBuilder decodedSymbolData) {
        // Ten pre-built Point objects are handed to the native call together with the two
        // builders, which it fills.
        Point[] p = new Point[10];
        for (int i = 0; i < 10; i++) {
            p[i] = new Point();
        }
        return QbarNative.a(decodedSymbolType, decodedSymbolData, p);
    }

    /**
     * Decodes the file scaled down toward the screen size to limit memory use. Any Throwable,
     * including OutOfMemoryError, is logged and yields null.
     */
    final Bitmap decodeDownSampleBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) QMApplicationContext.sharedInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        options.inSampleSize = calculateSampleSize(options, displayMetrics.widthPixels, displayMetrics.heightPixels);
        options.inJustDecodeBounds = false;
        QMLog.log(Log.INFO, "ServerQrcodeRecognizer", "decodeDownSampleBitmap, sampleSize: " + options.inSampleSize + ", originWidth: " + options.outWidth + ", originHeight: " + options.outHeight + ", screenWidth: " + displayMetrics.widthPixels + ", screenHeight: " + displayMetrics.heightPixels);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Throwable e) {
            QMLog.c(Log.WARN, "ServerQrcodeRecognizer", "decode bitmap error!!", e);
        }
        return bitmap;
    }

    /**
     * Returns the largest power of two that still leaves both half-dimensions above the requested
     * size. For an 8000x6000 image and a 1080x1920 screen, 3000/1 and 4000/1 both exceed the
     * limits, giving 2. Then 1500 is not above 1920, so the result is 2.
     */
    private static int calculateSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        int height = opts.outHeight;
        int width = opts.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private static String stripFilePrefix(String filePath) {
        if (filePath.startsWith("file://")) {
            return filePath.replaceFirst("file://", "");
        }
        return filePath;
    }

    final boolean isTaskInQueue(Runnable task) {
        // Reports whether the runnable is posted on mHandler by calling Handler.hasCallbacks
        // reflectively. Any failure, including a null mHandler, returns false.
        boolean inQueue = false;
        try {
            inQueue = ((Boolean) Handler.class.getMethod("hasCallbacks", new Class[]{Runnable.class}).invoke(this.mHandler, new Object[]{task})).booleanValue();
        } catch (Exception e) {
            Log.w("ServerQrcodeRecognizer", "isTaskInQueue error!!", e);
        }
        return inQueue;
    }

    private static void notifyCallback(RecognizeCallback callback, String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public final void release() {
        QMLog.log(Log.INFO, "ServerQrcodeRecognizer", "QBar release, result: " + this.resultCache.size() + ", task: " + this.pendingTasks.size());
        // The native library is released first. The singleton is only cleared at the end, after
        // the executor and maps are gone.
        QbarNative.Release();
        if (this.mHandler != null) {
            // The release task is posted before mHandler is cleared, so the handler's thread
            // receives it.
            this.mHandler.post(new HandlerReleaseTask(this));
        }
        this.mHandler = null;
        this.workerThread = null;
        if (this.executor != null) {
            // shutdown rather than shutdownNow, so tasks already queued still run, though they run
            // after the native library was released.
            this.executor.shutdown();
            this.executor = null;
        }
        this.resultCache.clear();
        this.pendingTasks.clear();
        // Clearing the singleton makes the next getInstance build a new recognizer and initialise
        // QbarNative again.
        instance = null;
    }
}
