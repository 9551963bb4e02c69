package com.tencent.mobileqq.qzoneplayer;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mobileqq.qzoneplayer.model.PlayerCallBack;
import com.tencent.mobileqq.qzoneplayer.proxy.DataSourceBuilder;
import com.tencent.mobileqq.qzoneplayer.proxy.DefaultNativeLibLoader;
import com.tencent.mobileqq.qzoneplayer.proxy.VideoKeyGenerator;
import com.tencent.mobileqq.qzoneplayer.proxy.VideoProxy;
import com.tencent.mobileqq.qzoneplayer.report.IVideoReporter;
import com.tencent.mobileqq.qzoneplayer.util.DefaultLogger;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide player settings. init must run before getInstance.
 */
public class PlayerConfig {

    private static final String TAG = "PlayerConfig";

    public static final boolean DEFAULT_ENABLED = true;

    public static final boolean DEFAULT_ALLOWED = true;

    public static final String VERSION = "1.4.1";

    public static final String USER_AGENT = "com.syteria.player" + "-v" + "20150909";

    public static final String SERVER = "videoproxy " + VERSION;

    private static PlayerConfig instance;

    /**
     * 512 << 20 = 536,870,912 bytes (512 MiB). The shift is done in int and still fits.
     */
    private static final long DEFAULT_CACHE_SIZE = 512 << 20;

    /**
     * 1 << 20 = 1,048,576 bytes (1 MiB).
     */
    private static final long DEFAULT_BUFFER_SIZE = 1 << 20;

    private static final int DEFAULT_MAX_TASKS = 10;

    private static final int DEFAULT_MAX_RETRIES = 10;

    public static final int TYPE_LOCAL = 1;

    public static final int TYPE_TC = 2;

    public static final String LOCAL_DIR_NAME = "local";

    public static final String TC_DIR_NAME = "tc";

    public static final String H265_DECODE_SCORE_REPORTED = "h265_decode_score_reported";

    public static final int DEFAULT_LOG_LEVEL = 1;

    /**
     * The prefix, black and white lists stay null until they are set, so readers must handle null.
     */
    private List<String> videoUrlPrefixes;

    private List<String> blackList;

    private List<String> whiteList;

    private boolean mIsDebug = false;

    private long cacheSize = DEFAULT_CACHE_SIZE;

    private long bufferSize = DEFAULT_BUFFER_SIZE;

    private boolean preloadEnabled = true;

    private boolean verifyEnabled = true;

    private boolean proxyEnabled = true;

    /**
     * No setter changes maxTasks or maxRetries, so both stay at 10.
     */
    private int maxTasks = DEFAULT_MAX_TASKS;

    private int maxRetries = DEFAULT_MAX_RETRIES;

    private int threadCount = 8;

    /**
     * The setter takes seconds, so the default is 20 seconds.
     */
    private int readTimeout = 20;

    private int connectTimeoutRetries = 8;

    private int maxCacheFiles = 10;

    private String cacheDir;

    private String tmpDir;

    private int storageType = TYPE_LOCAL;

    private VideoKeyGenerator keyGenerator;

    private DataSourceBuilder dataSourceBuilder;

    private IVideoReporter videoReporter;

    private Context appContext;

    private QLog logger;

    private Set<PlayerCallBack> callBacks;

    private NativeLibLoader nativeLibLoader;

    private List<String> supportedTypes;

    private VideoProxy.OnConnectionChangeListener onConnectionChangeListener;

    /**
     * Reporting defaults to false, unlike the preload, verify and proxy flags, which default to
     * true.
     */
    private boolean reportEnabled;

    /**
     * Starts as an empty list, but setExtraList can replace it with null.
     */
    private List<String> extraList = new ArrayList<String>();

    /**
     * These are public and not final, so they can be reassigned. getSupportedTypes reads their
     * values at call time.
     */
    public static String MIME_MP4 = "video/mp4";

    public static String MIME_3GP = "video/3gp";

    public static String MIME_AUDIO_MP4 = "audio/mp4";

    public static String MIME_MPEG = "video/mpeg";

    public static String MIME_OCTET_STREAM = "application/octet-stream";

    public static String MIME_HLS = "application/vnd.apple.mpegurl";

    public static String MIME_MP2T = "video/MP2T";

    /**
     * Throws instead of creating lazily, because building an instance needs a Context.
     */
    public static PlayerConfig getInstance() {
        if (instance == null) {
            throw new RuntimeException("PlayerConfig not initialized!");
        }
        return instance;
    }

    /**
     * Each call replaces the singleton, and all settings made on the earlier instance are dropped.
     */
    public static void init(Context context) {
        instance = new PlayerConfig(context);
    }

    /**
     * Construct a player config with context
     *
     * @param context Application context
     */
    private PlayerConfig(Context context) {
        this.appContext = context;
    }

    /**
     * Get the application context
     *
     * @return Application context
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * Add player callback
     *
     * @param callBack Player call back
     */
    public synchronized void addCallBack(PlayerCallBack callBack) {
        // Null callbacks are ignored. The set is created on the first add and is backed by a
        // ConcurrentHashMap, so iterating it while callbacks are added or removed does not throw
        // ConcurrentModificationException. A duplicate is stored once.
        if (callBack != null) {
            if (callBacks == null) {
                callBacks = Collections
                        .newSetFromMap(new ConcurrentHashMap<PlayerCallBack, Boolean>(4, 0.75f));
            }
            callBacks.add(callBack);
        }
    }

    public synchronized void removeCallBack(PlayerCallBack callBack) {
        if (callBack != null && callBacks != null) {
            callBacks.remove(callBack);
        }
    }

    /**
     * Get the player call backs
     *
     * @return Set of PlayerCallBack
     */
    public synchronized Set<PlayerCallBack> getCallBacks() {
        // Returns null before the first addCallBack. Otherwise it returns the live set itself, not
        // a copy.
        return callBacks;
    }

    /**
     * Set whether this is a debug version
     *
     * @param isDebug Whether this is a debug version
     */
    public void setDebugVersion(boolean isDebug) {
        mIsDebug = isDebug;
    }

    /**
     * Whether this is a debug version
     *
     * @return Whether this is a debug version
     */
    public boolean isDebugVersion() {
        return mIsDebug;
    }

    private static final QLog DEFAULT_LOGGER = new DefaultLogger();

    /**
     * Get the logger, falls back to a default logger
     *
     * @return The logger
     */
    public QLog getLogger() {
        // A null logger, including one set explicitly, falls back to the shared default logger.
        return logger == null ? DEFAULT_LOGGER : logger;
    }

    /**
     * Set the logger
     *
     * @param log The logger
     */
    public void setLogger(QLog log) {
        this.logger = log;
    }

    /**
     * Set the storage type
     *
     * @param storageType The storage type you used
     */
    public void setStorageType(int storageType) {
        // Any value other than TYPE_LOCAL selects the tc sub directory.
        this.storageType = storageType;
    }

    /**
     * Whether cache files store in local
     *
     * @return Whether cache files store in local
     */
    public boolean isLocalStorage() {
        return this.storageType == TYPE_LOCAL;
    }

    /**
     * Get the cache directory, a sub directory named after the storage type
     *
     * @return The cache directory, or null if none is available
     */
    public String getCacheDir() {
        // With no explicit directory the path is rebuilt on every call, and ensureDir runs each
        // time. For example, with local storage this gives <external cache>/video_cache/local. It
        // returns null when there is no external cache directory or when looking it up throws.
        if (TextUtils.isEmpty(cacheDir)) {
            File dir = null;
            try {
                dir = appContext.getExternalCacheDir();
            } catch (Exception e) {
            }
            if (dir == null) {
                return null;
            }
            return ensureDir(dir.toString() + File.separator + "video_cache");
        }
        return cacheDir;
    }

    /**
     * Get the temp directory
     *
     * @return temp directory
     */
    public String getTmpDir() {
        // Unlike the cache directory, this path gets no storage sub directory and is not created
        // here.
        if (TextUtils.isEmpty(tmpDir)) {
            File dir = appContext.getFilesDir();
            if (dir == null) {
                return null;
            }
            return dir.toString() + File.separator + "video_tmp_files";
        }
        return tmpDir;
    }

    /**
     * Set the cache directory
     *
     * @param dir Cache directory
     */
    public void setCacheDir(String dir) {
        // The storage sub directory is appended when the directory is set. Call setStorageType
        // first, because a later type change does not move an explicit cache directory. For
        // example, "/x" becomes "/x/local" for TYPE_LOCAL.
        this.cacheDir = ensureDir(dir);
    }

    /**
     * Get the cache size
     *
     * @return Cache size
     */
    public long getCacheSize() {
        return cacheSize;
    }

    /**
     * Set the cache size
     *
     * @param cacheSize Cache size
     */
    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * Get the buffer size
     *
     * @return Buffer size
     */
    public long getBufferSize() {
        return bufferSize;
    }

    /**
     * Set the buffer size
     *
     * @param bufferSize Buffer size
     */
    public void setBufferSize(long bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * Get the video key generator, default null
     *
     * @return Video key generator
     */
    public VideoKeyGenerator getKeyGenerator() {
        return keyGenerator;
    }

    /**
     * Get the native lib loader, default is {@link DefaultNativeLibLoader}
     *
     * @return native lib loader, default is DefaultNativeLibLoader
     */
    public NativeLibLoader getNativeLibLoader() {
        // The default loader is created lazily. After setting null, the next get creates a new
        // default.
        if (nativeLibLoader == null) {
            nativeLibLoader = new DefaultNativeLibLoader();
        }
        return nativeLibLoader;
    }

    /**
     * Set the native lib loader
     *
     * @param loader The native lib loader
     */
    public void setNativeLibLoader(NativeLibLoader loader) {
        this.nativeLibLoader = loader;
    }

    /**
     * Set the VideoKeyGenerator
     *
     * @param keyGenerator To generate a key
     */
    public void setKeyGenerator(VideoKeyGenerator keyGenerator) {
        this.keyGenerator = keyGenerator;
    }

    /**
     * Set whether preload is enabled
     *
     * @param preloadEnabled Whether preload
     */
    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    /**
     * Whether preload enabled
     *
     * @return Whether preload enabled
     */
    public boolean isPreloadEnabled() {
        return this.preloadEnabled;
    }

    /**
     * Set whether verify is enabled
     *
     * @param verifyEnabled Whether verify
     */
    public void setVerifyEnabled(boolean verifyEnabled) {
        this.verifyEnabled = verifyEnabled;
    }

    /**
     * Whether verify enabled
     *
     * @return Whether verify enabled
     */
    public boolean isVerifyEnabled() {
        return this.verifyEnabled;
    }

    /**
     * Max tasks
     *
     * @return Max tasks
     */
    public int getMaxTasks() {
        return this.maxTasks;
    }

    /**
     * Max retries
     *
     * @return Max retries
     */
    public int getMaxRetries() {
        return this.maxRetries;
    }

    /**
     * Set the DataSource builder
     *
     * @param builder DataSource builder
     */
    public void setDataSourceBuilder(DataSourceBuilder builder) {
        this.dataSourceBuilder = builder;
    }

    /**
     * Get the DataSource builder
     *
     * @return DataSource builder
     */
    public DataSourceBuilder getDataSourceBuilder() {
        return dataSourceBuilder;
    }

    /**
     * Video reporter
     *
     * @param videoReporter Video reporter
     */
    public void setVideoReporter(IVideoReporter videoReporter) {
        this.videoReporter = videoReporter;
    }

    /**
     * Video reporter
     *
     * @return Video reporter
     */
    public IVideoReporter getVideoReporter() {
        return videoReporter;
    }

    /**
     * Set the thread count
     *
     * @param threadCount Thread count
     */
    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    /**
     * Get the thread count
     *
     * @return Thread count
     */
    public int getThreadCount() {
        return this.threadCount;
    }

    /**
     * Set the read timeout
     *
     * @param sec Read timeout
     */
    public void setReadTimeout(int sec) {
        this.readTimeout = sec;
    }

    /**
     * Get the read timeout
     *
     * @return Read timeout
     */
    public int getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * Set supported MIME types
     *
     * @param types A list of MIME types you allow to work with
     */
    public void setSupportedTypes(List<String> types) {
        this.supportedTypes = types;
    }

    /**
     * Get the supported MIME types
     *
     * @return The types set before, or by default MIME_MP4, MIME_3GP, MIME_AUDIO_MP4,
     *         MIME_OCTET_STREAM, MIME_MPEG, MIME_HLS, MIME_MP2T
     */
    public List<String> getSupportedTypes() {
        // A list set earlier is returned as is. The default list is rebuilt on every call as a
        // fresh mutable copy, so edits to it are not kept.
        if (supportedTypes != null) {
            return this.supportedTypes;
        }
        List<String> types = new ArrayList<String>(Arrays.asList(MIME_MP4, MIME_3GP,
                MIME_AUDIO_MP4, MIME_OCTET_STREAM, MIME_MPEG, MIME_HLS, MIME_MP2T));
        return types;
    }

    /**
     * Set whether report is enabled
     *
     * @param enable true or false
     */
    public void setReportEnabled(boolean enable) {
        this.reportEnabled = enable;
    }

    /**
     * Whether report is enabled
     *
     * @return true if enabled or false not
     */
    public boolean isReportEnabled() {
        return this.reportEnabled;
    }

    /**
     * Set the video url prefixes
     *
     * @param prefixes Video url prefix
     */
    public void setVideoUrlPrefixes(List<String> prefixes) {
        this.videoUrlPrefixes = prefixes;
    }

    /**
     * Get the video url prefixes
     *
     * @return list of Video url prefix
     */
    public List<String> getVideoUrlPrefixes() {
        return videoUrlPrefixes;
    }

    public List<String> getBlackList(){
        return blackList;
    }

    public List<String> getWhiteList(){
        return whiteList;
    }

    public void setWhiteList(List<String> whiteList){
        this.whiteList = whiteList;
    }

    public void setBlackList(List<String> blackList){
        this.blackList = blackList;
    }

    /**
     * Set the max cached video files
     *
     * @param max Max cached video files
     */
    public void setMaxCacheFiles(int max) {
        this.maxCacheFiles = max;
    }

    /**
     * Get the max cached video files
     *
     * @return Max cached video files
     */
    public int getMaxCacheFiles() {
        return maxCacheFiles;
    }

    /**
     * Set the connect time out retries
     *
     * @param retries Retries
     */
    public void setConnectTimeoutRetries(int retries) {
        this.connectTimeoutRetries = retries;
    }

    /**
     * Get the connect time out retries
     *
     * @return Connect time out retries
     */
    public int getConnectTimeoutRetries() {
        return this.connectTimeoutRetries;
    }

    public VideoProxy.OnConnectionChangeListener getOnConnectionChangeListener() {
        return onConnectionChangeListener;
    }

    public void setOnConnectionChangeListener(
            VideoProxy.OnConnectionChangeListener onConnectionChangeListener) {
        this.onConnectionChangeListener = onConnectionChangeListener;
    }

    // Appends the storage type sub directory and makes sure it exists as a directory
    private String ensureDir(String dir) {
        // For example, "/a" with local storage gives "/a/local", and any other type gives "/a/tc".
        String fileDir = dir + File.separator + (isLocalStorage() ? LOCAL_DIR_NAME : TC_DIR_NAME);
        File fileDirFd = new File(fileDir);
        // A plain file at the path is deleted so the directory can be made. The delete and mkdirs
        // results are only logged, and the path is returned even if it still does not exist.
        if (fileDirFd.isFile()) {
            PlayerUtils.log(4, TAG,
                    "fileDir:" + fileDir + " is file, delete result:" + fileDirFd.delete());
        }
        if (!fileDirFd.exists()) {
            PlayerUtils.log(4, TAG,
                    "fileDir:" + fileDir + " is not exist, make dir result:" + fileDirFd.mkdirs());
        }
        return fileDir;
    }

    /**
     * Public and separate from DEFAULT_LOG_LEVEL. Changing one does not change the other.
     */
    public int logLevel = 1;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int maxLogLevel = 5;

    public int getMaxLogLevel() {
        return maxLogLevel;
    }

    public void setMaxLogLevel(int maxLevel) {
        maxLogLevel = maxLevel;
    }

    public void setExtraList(List<String> extraList){
        this.extraList =extraList;
    }

    public List<String> getExtraList(){
        return extraList;
    }

    /**
     * Independent of mIsDebug. setDebugVersion does not change this flag, and setDebugFlag does
     * not change mIsDebug.
     */
    private boolean debugFlag = false;

    public boolean isDebugFlag() {
        return debugFlag;
    }

    public void setDebugFlag(boolean debugFlag) {
        this.debugFlag = debugFlag;
    }

    public void setProxyEnabled(boolean enabled) {
        this.proxyEnabled = enabled;
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }
}
