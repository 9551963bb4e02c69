/*
 * Keeps one launch's pay settings in static fields behind a singleton: app identifiers and keys,
 * device and network facts, the other-account target, mode flags and timing. Callers write through
 * the static setters and read through the static getters, and the object returned by getInstance
 * or load carries no state of its own. load runs init, which stamps the session start and counts
 * the session only once. It also refreshes the screen height and title-bar height from the display
 * whenever AppState holds a context.
 */
package core;

/**
 * The pay SDK's settings of one launch: the app (offerId, keys), the device facts reported with
 * events, the launch time, and whether the payment is for another account.
 */
public class ConfigStore {
    /**
     * All settings are static, so every reference to this instance sees the same values.
     */
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * Strings start as empty, not null, so isPayForOther can call isEmpty on otherOpenId unless a
     * setter has stored null.
     */
    private static String offerId = "";
    private static String appId = "";
    private static String appKey = "";
    private static String secretKey = "";
    private static String cryptoKey = "";
    private static String deviceInfo = "";
    private static String deviceId = "";
    private static String systemInfo = "";
    private static String networkInfo = "";
    private static String saveValue = "";
    private static String targetUin = "";
    private static String otherOpenId = "";
    private static String otherUserName = "";
    private static String extraParam = "";
    private static String env = "";
    /**
     * Zero means unset; init treats a startTime of 0 as no session begun yet.
     */
    private static long launchTime = 0L;
    private static long startTime = 0L;
    private static int launchSource = 0;
    private static int sessionSeq = 0;
    private static int titleBarHeight = 0;
    private static float screenHeight = 0f;
    private static boolean forOther = false;
    private static boolean monthListMode = false;
    private static boolean webMode = false;
    /**
     * qbMode and showNum start true, while every other flag starts false.
     */
    private static boolean qbMode = true;
    private static boolean showNum = true;

    public static String getOfferId() {
        return offerId;
    }

    public static void setOfferId(String offerId) {
        ConfigStore.offerId = offerId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getSecretKey() {
        return secretKey;
    }

    public static void setSecretKey(String secretKey) {
        ConfigStore.secretKey = secretKey;
    }

    public static String getCryptoKey() {
        return cryptoKey;
    }

    public static void setCryptoKey(String cryptoKey) {
        ConfigStore.cryptoKey = cryptoKey;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static void setDeviceId(String deviceId) {
        ConfigStore.deviceId = deviceId;
    }

    public static void setSystemInfo(String systemInfo) {
        ConfigStore.systemInfo = systemInfo;
    }

    public static void setNetworkInfo(String networkInfo) {
        ConfigStore.networkInfo = networkInfo;
    }

    public static String getSaveValue() {
        return saveValue;
    }

    public static void setSaveValue(String saveValue) {
        ConfigStore.saveValue = saveValue;
    }

    public static String getTargetUin() {
        return targetUin;
    }

    public static void setTargetUin(String targetUin) {
        ConfigStore.targetUin = targetUin;
    }

    public static void setOtherOpenId(String otherOpenId) {
        ConfigStore.otherOpenId = otherOpenId;
    }

    public static void setOtherUserName(String otherUserName) {
        ConfigStore.otherUserName = otherUserName;
    }

    public static void setExtraParam(String extraParam) {
        ConfigStore.extraParam = extraParam;
    }

    public static String getEnv() {
        return env;
    }

    public static void setEnv(String env) {
        ConfigStore.env = env;
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    public static void setLaunchTime(long launchTime) {
        ConfigStore.launchTime = launchTime;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long startTime) {
        ConfigStore.startTime = startTime;
    }

    public static int getLaunchSource() {
        return launchSource;
    }

    public static int getSessionSeq() {
        return sessionSeq;
    }

    public static int getTitleBarHeight() {
        return titleBarHeight;
    }

    public static float getScreenHeight() {
        return screenHeight;
    }

    public static void setForOther(boolean forOther) {
        ConfigStore.forOther = forOther;
    }

    public static void setMonthListMode(boolean monthListMode) {
        ConfigStore.monthListMode = monthListMode;
    }

    public static boolean isWebMode() {
        return webMode;
    }

    public static boolean isQbMode() {
        return qbMode;
    }

    public static boolean isShowNum() {
        return showNum;
    }

    /** The payment is for another account: its open id is set. */
    public static boolean isPayForOther() {
        // Both conditions must hold: setForOther(true) with otherOpenId still "" gives false, and
        // an open id with forOther false also gives false.
        return forOther && !otherOpenId.isEmpty();
    }

    /** Sets the session start and counts the session; screen sizes come from the display. */
    public static void init() {
        // Only the first call while startTime is 0 stamps the clock and bumps sessionSeq; later
        // calls leave both alone until setStartTime(0) resets the start, after which the next call
        // counts a new session.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
            sessionSeq++;
        }
        // Without a context in AppState, screenHeight and titleBarHeight keep their previous
        // values, which are 0 if never set.
        if (AppState.getInstance().context != null) {
            android.util.DisplayMetrics dm = AppState.getInstance().context.getResources().getDisplayMetrics();
            screenHeight = dm.heightPixels;
            // Converts 48 density-independent pixels to pixels, and the int cast truncates:
            // density 2.0 gives 96, and density 1.5 gives 72.
            titleBarHeight = (int) (48 * dm.density);
        }
    }

    /** The settings, ready for use. */
    public static ConfigStore load() {
        // Each load call re-runs init, so display sizes are re-read while the session count stays
        // the same.
        init();
        return INSTANCE;
    }
}
