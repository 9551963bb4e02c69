/*
 * Downloads a zip of native libraries, checks that its size is exactly the expected one, and
 * extracts the entries for one ABI this device supports into a private "nativelibs" directory. The
 * constructor parses a key, a version and an optional flag from the URL's file name. download()
 * runs a chain of guards, then either reuses a zip left by an earlier run or starts an
 * asynchronous download whose success callback calls installLibs. Multi-process SharedPreferences
 * hold a running-pid lock, the last handled version and ABI per key, and the path of a downloaded
 * zip, so several processes share this state. Each finishing path calls markComplete, which
 * releases the lock; callers poll isComplete.
 */
package com.syteria.proxy.feedcomponent.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.network.downloader.DownloadRequest;
import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.QzonePreDownloadManager;
import cooperation.qzone.util.NetworkState;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class NativeLibDownloader {
    /**
     * Set by markComplete, which the download listener callbacks also reach; volatile so the
     * thread that polls isComplete sees the latest write.
     */
    private volatile boolean mIsComplete;
    private String mZipFileUrl;

    public static final String ABI_NOT_SET = "abi_not_set";
    public static final String ABI_NOT_AVAILABLE = "abi_not_available";
    public static final String LOG_TAG = "NativeLibLoader";
    /**
     * Default when nothing is stored for the key, so any parsed version above 0 counts as an
     * update.
     */
    public static final int VERSION_NOT_HANDLED = 0;
    public static final String PREFERENCE_NAME = "handled_nativelib_version";
    private static final String TEMP_FILE_SUFFIX = ".temp";
    private static final int COPY_BUFFER_SIZE = 4096;
    private static final String DOWNLOAD_LIB_PATH = "download_lib_path";
    /**
     * Replaced in the constructor by the config value, which defaults to 1; any value other than 1
     * makes download() finish without doing anything.
     */
    private int mLibDownloadEnable = 1;
    File mNativeLibDir;
    NativeLibUpdateInfo updateInfo;

    /**
     * True when download() found another live process holding the pid lock; isComplete then
     * watches the shared preferences instead of this instance's own progress.
     */
    private boolean mIsBlockedByOtherProcess = false;
    /**
     * A zip, whether reused or freshly downloaded, is installed only when its length equals this
     * exactly.
     */
    private long mExpectedZipFileLength = -1;

    /**
     * The pid stored under this key acts as a cross-process lock; NO_RUNNING_PID means that no
     * process holds it.
     */
    private static final String PREF_KEY_RUNNING_PID = "nativelibdownloader_running_pid";
    private static final int NO_RUNNING_PID = -1;
    /**
     * Makes invalidateOnce act at most once per instance.
     */
    private boolean mIsInvalidated = false;

    /**
     * mZipFileUrl must be assigned before parseKeyAndVersion runs, because the parse reads it.
     * Constructing the object starts nothing; download() must be called.
     */
    public NativeLibDownloader(String zipFileUrl, long expectedSize) {
        mZipFileUrl = zipFileUrl;
        mNativeLibDir = BaseApplicationImpl.getContext().getDir("nativelibs", Context.MODE_PRIVATE);
        mLibDownloadEnable = QzoneConfig.getInstance().getConfig("VideoSDKSetting", "videoheroplayerlibdownloadenable", 1);
        mExpectedZipFileLength = expectedSize;
        updateInfo = parseKeyAndVersion();
    }

    /**
     * Cuts at the last dot only when the dot is not the first character, e.g. "player_12_1.zip"
     * becomes "player_12_1", while ".zip" and "abc" come back unchanged.
     */
    private String removeExtension(String s) {
        String separator = ".";
        int index = s.lastIndexOf(separator);
        if (index > 0) {
            return s.substring(0, index);
        }
        return s;
    }

    /**
     * Example: the path segment "player_12_1.zip" gives key "player", version 12 and flag 1, while
     * "player_12.zip" leaves flag at 0. Returns null for an empty URL.
     */
    private NativeLibUpdateInfo parseKeyAndVersion() {
        if (TextUtils.isEmpty(mZipFileUrl)) {
            return null;
        }

        NativeLibUpdateInfo updateInfo = new NativeLibUpdateInfo();
        try {
            Uri uri = Uri.parse(mZipFileUrl);
            String filename = uri.getLastPathSegment();
            // file name is "<key>_<version>[_..._<flag>]" plus an extension
            String withoutExt = removeExtension(filename);
            String[] parts = withoutExt.split("_");
            updateInfo.key = parts[0];
            updateInfo.version = Integer.valueOf(parts[1]);
            if (parts.length >= 3) {
                // The flag is always the last part, so middle parts are ignored: "k_3_x_1" gives
                // flag 1. A non-numeric last part throws and fails the whole parse.
                updateInfo.flag = Integer.valueOf(parts[parts.length - 1]);
            }
            return updateInfo;
        } catch (Throwable e) {
            PlayerUtils.log(Log.ERROR, LOG_TAG, "error parse nativelib version " +  PlayerUtils.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Looks for the pid among the running app processes that ActivityManager reports; a null list
     * counts as not running, so the stored pid is treated as stale.
     */
    private boolean isProcessRunning(int pid) {

        ActivityManager manager = (ActivityManager) BaseApplicationImpl.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
        if (processList != null) {
            for (ActivityManager.RunningAppProcessInfo process : processList) {
                if (process.pid == pid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * MODE_MULTI_PROCESS lets other processes see the lock and version values. Below API 11 this
     * returns null, which callers treat as being unable to coordinate.
     */
    private SharedPreferences getSharedPreferences() {
        SharedPreferences preferences = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            preferences = BaseApplicationImpl.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        }
        return preferences;
    }

    /**
     * commit() writes synchronously, so once this returns another process polling isComplete can
     * see the released lock.
     */
    private void markComplete() {
        mIsComplete = true;
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            preferences.edit().putInt(PREF_KEY_RUNNING_PID, NO_RUNNING_PID).commit();
        } else {
            PlayerUtils.log(Log.INFO, LOG_TAG, "sharedPreferences is null");
        }
    }

    /**
     * Returns without waiting for the download; the outcome is seen only through isComplete. Every
     * early exit calls markComplete, except the blocked case, which leaves this instance
     * incomplete until the other process releases the lock.
     */
    public void download() {
        if (mNativeLibDir == null) {
            PlayerUtils.log(Log.ERROR, LOG_TAG, "mNativeLibDir is null");
            markComplete();
            return;
        } else if (!mNativeLibDir.exists()) {
            if (!mNativeLibDir.mkdirs()) {
                PlayerUtils.log(Log.ERROR, LOG_TAG, "mkdir failed");
                markComplete();
                return;
            }
        }

        // Any process whose sProcessId is not 2 finishes at once without downloading.
        if (BaseApplicationImpl.sProcessId != 2) {
            PlayerUtils.log(Log.INFO, LOG_TAG, "the process is not qzone, download failed, pid = " + BaseApplicationImpl.sProcessId);
            markComplete();
            return;
        }

        final SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            PlayerUtils.log(Log.INFO, LOG_TAG, "downloader not support version under 11, current=" + Build.VERSION.SDK_INT);
            markComplete();
            return;
        }

        int runningPid = sharedPreferences.getInt(PREF_KEY_RUNNING_PID, NO_RUNNING_PID);
        // A pid left by a process that has died does not block; it is overwritten when this
        // process takes the lock below.
        if (runningPid != NO_RUNNING_PID && isProcessRunning(runningPid)) {
            PlayerUtils.log(Log.WARN, LOG_TAG, "another process pid=" + runningPid + " is running");
            mIsComplete = false;
            mIsBlockedByOtherProcess = true;
            return;
        }

        if (mLibDownloadEnable != 1) {
            PlayerUtils.log(Log.INFO, LOG_TAG, "skip download check due mLibDownloadEnable " + mLibDownloadEnable);
            markComplete();
            return;
        }

        if (!NetworkState.isWifiConn()) {
            PlayerUtils.log(Log.INFO, LOG_TAG, "skip download check due network config");
            markComplete();
            return;
        }

        // The lock is taken only after the config and Wi-Fi checks pass, so skipped runs never
        // hold it; every later exit path reaches markComplete, which releases it.
        final int myRunningPid = Process.myPid();
        PlayerUtils.log(Log.INFO, LOG_TAG, "runningPid=" + myRunningPid);
        sharedPreferences.edit().putInt(PREF_KEY_RUNNING_PID, myRunningPid).commit();


        if (TextUtils.isEmpty(mZipFileUrl)) {
            markComplete();
            return;
        }

        if (updateInfo == null) {
            PlayerUtils.log(Log.ERROR, LOG_TAG, "parseKeyAndVersion failed");
            markComplete();
            return;
        }

        // The version is stored under the bare key and the ABI under key + "_handled_abi".
        int lastHandledVersion = sharedPreferences.getInt(updateInfo.getHandledVersionKey(), VERSION_NOT_HANDLED);
        String lastHandledAbi = sharedPreferences.getString(updateInfo.getHandledAbiKey(), ABI_NOT_SET);
        PlayerUtils.log(Log.INFO, LOG_TAG, "stored info " + updateInfo.getHandledVersionKey() + "->" +
                lastHandledVersion + "," + updateInfo.getHandledAbiKey() + "->" + lastHandledAbi);

        // A forced install proceeds unless the stored version is exactly equal, so it can also
        // downgrade: stored 7 with URL version 5 and flag 1 installs. Without the flag, stored 7
        // skips version 5 or 7 and updates to 8.
        if (updateInfo.flag == NativeLibUpdateInfo.FLAG_FORCE_INSTALL) {
            PlayerUtils.log(Log.INFO, LOG_TAG, updateInfo.getName() + " force update to version " + updateInfo.version);
            if (updateInfo.version == lastHandledVersion) {
                PlayerUtils.log(Log.INFO, LOG_TAG, updateInfo.getName() + " force update to version ignored already have version " + updateInfo.version);
                markComplete();
                return;
            }
        } else if (updateInfo.version <= lastHandledVersion) {
            PlayerUtils.log(Log.INFO, LOG_TAG, updateInfo.getName() + " has no update!");
            markComplete();
            return;
        } else {
            PlayerUtils.log(Log.INFO, LOG_TAG, "update " + updateInfo.getName() + " to version " + updateInfo.version +
                    ", current handled version " + lastHandledVersion);
        }

        // A zip kept from an earlier run whose install did not finish is reused only when its
        // length matches exactly; otherwise it is deleted and a fresh download follows.
        // installLibs marks completion itself, so the early return here needs no markComplete.
        String downloadLibPath = sharedPreferences.getString(DOWNLOAD_LIB_PATH, "");
        if (!TextUtils.isEmpty(downloadLibPath)) {
            try {
                File downloadedFile = new File(downloadLibPath);
                if (downloadedFile.isFile() && downloadedFile.exists()) {
                    long length = downloadedFile.length();
                    if (length == mExpectedZipFileLength) {
                        PlayerUtils.log(Log.INFO, LOG_TAG, "using downloadLib zip file " + downloadedFile + ", length=" + mExpectedZipFileLength);
                        installLibs(downloadLibPath);
                        return;
                    } else {
                        boolean deleteSuccess = downloadedFile.delete();
                        PlayerUtils.log(Log.INFO, LOG_TAG, "downloadLib zip file " + downloadedFile + ", length " +
                                downloadedFile.length() + ", expected length=" + mExpectedZipFileLength + ", delete result=" + deleteSuccess);
                    }
                }
            } catch (Exception e) {
                PlayerUtils.log(Log.INFO, LOG_TAG, "downloadLib exception " + e);
            }
        }

        PlayerUtils.log(Log.INFO, LOG_TAG, "downloadAndInstallLibs");

        // Clears the stored path first, so a stale path does not outlive a download that never
        // succeeds.
        sharedPreferences.edit().putString(DOWNLOAD_LIB_PATH, "").commit();

        // A random file name in the cache directory keeps this download from overwriting temp zips
        // left by earlier runs.
        final String tmpZipFile = BaseApplicationImpl.getContext().getCacheDir() + File.separator + UUID.randomUUID() + ".zip";
        Downloader.DownloadListener listener = new Downloader.DownloadListener() {
            private float lastProgress = 0.0f;

            @Override
            public void onDownloadSucceed(String urlStr, DownloadResult downloadResult) {
                PlayerUtils.log(Log.INFO, LOG_TAG, "onDownloadSucceed " + urlStr);
                // The path is saved before the length check, so an interrupted install can resume
                // from it next time; a wrong-length file is deleted by the check above on the next
                // run.
                sharedPreferences.edit().putString(DOWNLOAD_LIB_PATH, tmpZipFile).commit();

                File tmpFile = new File(tmpZipFile);
                if (tmpFile.length() == mExpectedZipFileLength) {
                    PlayerUtils.log(Log.INFO, LOG_TAG, "onDownloadSucceed length is match " + mExpectedZipFileLength);
                    installLibs(tmpZipFile);
                } else {
                    PlayerUtils.log(Log.WARN, LOG_TAG, "refuse to unzip " + tmpZipFile + " length=" +
                            tmpFile.length() + ", mExpectedZipFileLength=" + mExpectedZipFileLength);
                    markComplete();
                    return;
                }
            }

            @Override
            public void onDownloadProgress(String urlStr, long totalSize, float progress) {
                // Logs only when progress has risen by more than 0.3 since the last logged value,
                // e.g. 0.1 is skipped, then 0.45 and 0.8 are logged.
                if (progress - lastProgress > 0.3f) {
                    lastProgress = progress;
                    PlayerUtils.log(Log.INFO, LOG_TAG, "onDownloadProgress totalSize=" + totalSize + ", progress=" + progress);
                }
            }

            @Override
            public void onDownloadFailed(String urlStr, DownloadResult downloadResult) {
                PlayerUtils.log(Log.INFO, LOG_TAG, "onDownloadFailed " + urlStr);
                markComplete();
            }

            @Override
            public void onDownloadCanceled(String urlStr) {
                PlayerUtils.log(Log.INFO, LOG_TAG, "onDownloadCanceled " + urlStr);
                markComplete();
            }
        };

        PlayerUtils.log(Log.INFO, LOG_TAG, "download " + mZipFileUrl + " start, saveTo=" + tmpZipFile);

        // The single save path is tmpZipFile; the request goes to the pre-download manager in
        // FastMode, and its result returns through the listener above.
        DownloadRequest downloadRequest = new DownloadRequest(mZipFileUrl, new String[]{tmpZipFile}, false, listener);
        downloadRequest.mode = Downloader.DownloadMode.FastMode;
        QzonePreDownloadManager.getInstance().download(downloadRequest, false);
    }

    /**
     * Only the last path component of the entry is used, so "arm64-v8a/libx.so" is written to
     * nativelibs/libx.so.temp and then renamed to libx.so. Leftover temp and target files are
     * deleted first, and a failed delete returns false before anything is written.
     */
    private boolean copyFileToLibs(JarFile jarFile, JarEntry jarEntry) throws IOException {
        Long startTime = System.currentTimeMillis();
        File destinationTmp = new File(mNativeLibDir + File.separator + new File(jarEntry.getName() + TEMP_FILE_SUFFIX).getName());
        File destination = new File(destinationTmp.getParentFile() + File.separator + new File(jarEntry.getName()).getName());

        if (destinationTmp.exists() && !destinationTmp.delete()) {
            PlayerUtils.log(Log.INFO, LOG_TAG, "error destinationTmp delete " + destinationTmp);
            return false;
        }

        if (destination.exists() && !destination.delete()) {
            PlayerUtils.log(Log.INFO, LOG_TAG, "error destination delete " + destination);
            return false;
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = jarFile.getInputStream(jarEntry);
            outputStream = new FileOutputStream(destinationTmp);
            PlayerUtils.log(Log.INFO, LOG_TAG, "extracting to " + destinationTmp);
            long numBytes = copy(inputStream, outputStream);
            // Syncs the descriptor so the bytes are on disk before the length is compared and the
            // file is renamed.
            outputStream.getFD().sync();

            // An empty entry or a byte count that differs from the file's size returns false,
            // which stops installLibs.
            if (numBytes == 0 || numBytes != destinationTmp.length()) {
                return false;
            }

            PlayerUtils.log(Log.INFO, LOG_TAG, "rename " + destinationTmp + " to " + destination);
            boolean success = destinationTmp.renameTo(destination);

            // Above API 9, the extracted file is made readable and executable by all users and
            // writable by its owner.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                destination.setReadable(true, false);
                destination.setExecutable(true, false);
                destination.setWritable(true);
            }
            if (success) {
                PlayerUtils.log(Log.INFO, LOG_TAG, "pos 1 extracting " + jarEntry.getName() + " to " + destination + " success, time cos = " + (System.currentTimeMillis() - startTime));
            } else {
                PlayerUtils.log(Log.INFO, LOG_TAG, "pos 1 extracting failed " + jarEntry.getName());
            }
            return success;
        } finally {
            closeSilently(inputStream);
            closeSilently(outputStream);
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1 and returns the total byte count, e.g.
     * 10000 bytes take three reads.
     */
    private long copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[COPY_BUFFER_SIZE];
        long totalSize = 0;
        while (true) {
            int bytesRead = inputStream.read(buffer);
            if (bytesRead == -1) {
                break;
            }

            outputStream.write(buffer, 0, bytesRead);
            totalSize += bytesRead;
        }
        outputStream.flush();
        return totalSize;
    }

    /**
     * IOExceptions from close are swallowed so that cleanup in a finally block cannot replace the
     * method's own result.
     */
    private void closeSilently(Closeable closeable) {
        try {
            if (null != closeable)
                closeable.close();
        } catch (IOException e) {
        }
    }

    /**
     * The first path segment of each entry names its ABI. The first entry whose ABI the device
     * supports fixes bestABI, and from then on only entries under that folder are copied.
     * markComplete runs in the finally block, so completion is signalled even when extraction
     * throws.
     */
    private boolean installLibs(String zipFile) {
        PlayerUtils.log(Log.INFO, LOG_TAG, "installLibs " + zipFile);
        boolean allOK = true;
        String bestABI = null;
        File file = null;
        try {
            JarFile jar = new JarFile(zipFile);
            file = new File(zipFile);
            Enumeration<JarEntry> enumeration = jar.entries();

            // iterate zip contents
            load_libs: while (enumeration.hasMoreElements()) {
                JarEntry jarEntry = enumeration.nextElement();
                // the first path segment of an entry name is its abi
                String[] zipData = jarEntry.getName().split("/");
                if (zipData.length > 0) {
                    String architecture = zipData[0];

                    // skip directory
                    if (jarEntry.isDirectory()) {
                        PlayerUtils.log(Log.INFO, LOG_TAG, "skip processing " + jarEntry.getName());
                        continue;
                    }

                    // skip files start with "."
                    if (architecture.startsWith(".")) {
                        continue;
                    }

                    // skip "META-INF"
                    if (architecture.equals("META-INF")) {
                        PlayerUtils.log(Log.INFO, LOG_TAG, "skip processing " + jarEntry.getName());
                        continue;
                    }

                    // bestABI follows the order of entries in the zip, not the device's
                    // preference: if armeabi-v7a entries come before arm64-v8a on a device that
                    // supports both, armeabi-v7a is chosen.
                    if (bestABI != null && !architecture.equals(bestABI)) {
                        PlayerUtils.log(Log.INFO, LOG_TAG, "bestABI is " + bestABI + ", so " + jarEntry.getName() + "is ignored");
                        continue;
                    }

                    boolean ret = true;
                    if (bestABI != null && architecture.equals(bestABI)) {
                        PlayerUtils.log(Log.INFO, LOG_TAG, "bestABI is " + bestABI + ", direct copy " + jarEntry.getName());
                        ret = copyFileToLibs(jar, jarEntry);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Build.SUPPORTED_ABIS is read by reflection; if that fails the array
                        // stays null and the entry is skipped without counting as a failure.
                        Class build = Class.forName("android.os.Build");

                        String[] SUPPORTED_ABIS = null;
                        try {
                            Field SUPPORTED_ABIS_field = build.getDeclaredField("SUPPORTED_ABIS");
                            SUPPORTED_ABIS = (String[]) SUPPORTED_ABIS_field.get(null);
                        } catch (Exception e) {
                            PlayerUtils.log(Log.INFO, LOG_TAG, "reflect SUPPORTED_ABIS error = " + enumeration.toString());
                            e.printStackTrace();
                        }

                        if (SUPPORTED_ABIS != null && SUPPORTED_ABIS.length > 0) {
                            // Any listed ABI matches, not only the device's first choice.
                            for (String supportedAbi : SUPPORTED_ABIS) {
                                PlayerUtils.log(Log.INFO, LOG_TAG, "pos 1 supportedAbi " + supportedAbi);
                                if (architecture.equals(supportedAbi)) {
                                    ret = copyFileToLibs(jar, jarEntry);
                                    if (bestABI == null) {
                                        bestABI = supportedAbi;
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        // Before Lollipop, only CPU_ABI and CPU_ABI2 are checked.
                        if (architecture.equals(Build.CPU_ABI)) {
                            PlayerUtils.log(Log.INFO, LOG_TAG, "pos 2 supportedAbi " + Build.CPU_ABI + "," + Build.CPU_ABI2);
                            ret = copyFileToLibs(jar, jarEntry);
                            if (bestABI == null) {
                                bestABI = Build.CPU_ABI;
                            }
                        } else if (architecture.equals(Build.CPU_ABI2)) {
                            PlayerUtils.log(Log.INFO, LOG_TAG, "pos 3 supportedAbi " + Build.CPU_ABI + "," + Build.CPU_ABI2);
                            ret = copyFileToLibs(jar, jarEntry);
                            if (bestABI == null) {
                                bestABI = Build.CPU_ABI2;
                            }
                        }
                    }
                    // ret stays true for entries that match no ABI, so they are skipped quietly;
                    // only a failed copy aborts the loop.
                    if (!ret) {
                        allOK = false;
                        break load_libs;
                    }
                }
            }
        } catch (Throwable e) {
            // On any exception the zip is deleted and invalidateOnce clears the stored version and
            // ABI, so the next run downloads again instead of reusing a bad file.
            allOK = false;
            PlayerUtils.log(Log.ERROR, LOG_TAG, "installLibs exception " +  PlayerUtils.getStackTraceString(e));
            if (null != file) {
                boolean deleteSuccess = file.delete();
                PlayerUtils.log(Log.ERROR, LOG_TAG, "installLibs exception delete " + file + ", delete result=" + deleteSuccess);
                invalidateOnce();
            }
        } finally {
            markComplete();
        }
        // A run in which no entry matched still records the version, with ABI_NOT_AVAILABLE, so
        // the same version is not fetched again. The stored zip path is cleared and the zip
        // deleted.
        if (allOK) {
            SharedPreferences sharedPreferences = getSharedPreferences();
            if (sharedPreferences != null) {
                int version = updateInfo.version;
                String abi = bestABI == null ? ABI_NOT_AVAILABLE : bestABI;
                sharedPreferences.edit()
                        .putInt(updateInfo.getHandledVersionKey(), version)
                        .putString(updateInfo.getHandledAbiKey(), abi)
                        .putString(DOWNLOAD_LIB_PATH, "")
                        .commit();
                PlayerUtils.log(Log.INFO, LOG_TAG, "installLibs success "
                        + updateInfo.getHandledVersionKey() + "->" + version +
                        "," + updateInfo.getHandledAbiKey() + "->" + abi);
            } else {
                PlayerUtils.log(Log.INFO, LOG_TAG, "allSuccess, but sharedPreferences is null");
            }
            boolean deleteSuccess = file.delete();
            PlayerUtils.log(Log.INFO, LOG_TAG, "installLibs success delete " + file + ", delete result=" + deleteSuccess);
        } else {
            PlayerUtils.log(Log.INFO, LOG_TAG, "installLibs failed at some point, check logs");
        }

        return allOK;
    }

    /**
     * Resets the stored version and abi once, so that the libs are downloaded again next time.
     */
    public void invalidateOnce() {
        // Later calls do nothing. When the stored ABI is ABI_NOT_AVAILABLE the record is kept, so
        // a version known to have no matching libraries is not downloaded again.
        if (mIsInvalidated) return;

        PlayerUtils.log(Log.INFO, LOG_TAG, "invalidateOnce start");

        SharedPreferences preferences = getSharedPreferences();
        if (preferences == null) {
            PlayerUtils.log(Log.ERROR, LOG_TAG, "invalidateOnce failed sharedPreferences is null");
        } else {
            String handledABI = preferences.getString(updateInfo.getHandledAbiKey(), ABI_NOT_SET);
            PlayerUtils.log(Log.INFO, LOG_TAG, "invalidateOnce handledAbi=" + handledABI);
            if (!handledABI.equals(ABI_NOT_AVAILABLE)) {
                preferences.edit()
                        .putInt(updateInfo.getHandledVersionKey(), NativeLibDownloader.VERSION_NOT_HANDLED)
                        .putString(updateInfo.getHandledAbiKey(), ABI_NOT_SET)
                        .putString(DOWNLOAD_LIB_PATH, "")
                        .commit();
                PlayerUtils.log(Log.INFO, LOG_TAG, "invalidateOnce success, will redownload next time");
            }
        }
        mIsInvalidated = true;
    }

    /**
     * For a blocked instance, completion means the other process has released the lock; this
     * instance downloads nothing itself. Without shared preferences it reports complete at once.
     */
    public boolean isComplete() {

        if (mIsBlockedByOtherProcess) {
            SharedPreferences preferences = getSharedPreferences();
            if (preferences == null) {
                PlayerUtils.log(Log.INFO, LOG_TAG, "isComplete() sharedPreferences is null");
                mIsComplete = true;
            } else {
                int runningPid = preferences.getInt(PREF_KEY_RUNNING_PID, NO_RUNNING_PID);
                if (runningPid == NO_RUNNING_PID) {
                    mIsComplete = true;
                }
            }
        }

        return mIsComplete;
    }

    public File getNativeLibDir() {
        return mNativeLibDir;
    }

    /**
     * Holds the fields parsed from the zip's file name; the key is used both as the display name
     * and as the preference key for the handled version.
     */
    static class NativeLibUpdateInfo {
        public static final int FLAG_FORCE_INSTALL = 1;

        String key;

        int version;
        int flag;          // 0 for default, 1 for force install

        private NativeLibUpdateInfo() {
        }

        String getHandledVersionKey() {
            return key;
        }

        String getHandledAbiKey() {
            return key + "_handled_abi";
        }

        String getName() {
            return key;
        }
    }

}
