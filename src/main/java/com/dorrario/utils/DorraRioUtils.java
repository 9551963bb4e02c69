/*
 * Keeps the wallet plug-in's session state in static fields, which initFromIntent fills from the
 * host's start intent and the screens read through getters. The account info is the hub:
 * getAccountInfo builds a fallback from the host runtime when no intent supplied one, and its
 * ResultReceiver carries every report and upload back to the host through send. Alongside these
 * sit stateless helpers for time windows, URLs, cache file names, drawables, bitmap recycling and
 * accessibility text. onExit clears the per-visit values but leaves the account, skey, pay code
 * URL and enc data in place.
 */
package com.dorrario.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorrario.activity.BaseActivity;
import com.dorrario.activity.QvipPayBridgeActivity;
import com.dorrario.activity.QvipPayWalletActivity;
import com.dorrario.data.DorraRioAccountInfo;
import com.dorrario.protocol.Wallet.Public.App;
import com.dorrario.protocol.Wallet.Public.DateRange;
import com.dorrario.protocol.Wallet.Public.Folder;
import com.dorrario.view.DorraRioBounceScrollView;
import com.gardatec.android.qqplugin.util.TenpayInterface;
import com.pay.api.APAndroidPayAPI;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.qphone.base.util.QLog;

import cooperation.qwallet.plugin.ipc.CorpReq;
import cooperation.qwallet.plugin.ipc.TickReq;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import mqq.app.AppRuntime;

/**
 * Shared state of the wallet plug-in (the account and pay extras the host hands over in the
 * start intent) and small helpers of its screens.
 */
public class DorraRioUtils {
    private static final String TAG = "Q.dorrario.utils";

    /** Names the sender of a protocol request in the log. */
    public static String requestTag = "dorrario";
    /**
     * Report sequence taken from the pay bundle's vacreport_key_seq; onExit resets it to 0.
     */
    public static long mReportSeq;
    public static long launchTime;
    public static boolean isPluginLoading;
    public static String payAppInfo;
    public static String payExtraInfo;

    /**
     * Null until a start intent carries the Uin extra or getAccountInfo builds the fallback.
     */
    private static DorraRioAccountInfo accountInfo;
    private static String skey;
    private static String payMessage;
    private static String payCodeUrl;
    private static String encData;

    /** Takes the account and pay extras of a start intent; a missing extra keeps the old value. */
    public static void initFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The presence of the Uin extra decides whether the whole account info is rebuilt from
        // this intent; without it, the earlier account stays.
        if (intent.hasExtra("DorraRioExtra.Account.Uin")) {
            accountInfo = new DorraRioAccountInfo(intent);
        }
        if (intent.hasExtra("DorraRioExtra.Account.Skey")) {
            skey = intent.getStringExtra("DorraRioExtra.Account.Skey");
        }
        if (intent.hasExtra("DorraRioExtra.PayMessage")) {
            payMessage = intent.getStringExtra("DorraRioExtra.PayMessage");
        }
        if (intent.hasExtra("DorraRioExtra.PayCodeUrl")) {
            payCodeUrl = intent.getStringExtra("DorraRioExtra.PayCodeUrl");
        }
        if (intent.hasExtra("DorraRioExtra.EncData")) {
            encData = intent.getStringExtra("DorraRioExtra.EncData");
        }
        if (intent.hasExtra("DorraRioExtra.Plugin.LaunchTime")) {
            launchTime = intent.getLongExtra("DorraRioExtra.Plugin.LaunchTime", 0L);
        }
        if (intent.hasExtra("DorraRioExtra.Plugin.isLoading")) {
            isPluginLoading = intent.getBooleanExtra("DorraRioExtra.Plugin.isLoading", false);
        }
        Bundle payBundle = intent.getBundleExtra("DorraRioExtra.PayBridge.PayBundle");
        if (payBundle != null) {
            // The sequence falls back to the current mReportSeq when the key is absent, so a pay
            // bundle without it keeps the old sequence.
            mReportSeq = payBundle.getLong("vacreport_key_seq", mReportSeq);
            if (payBundle.containsKey("payExtraInfo")) {
                payExtraInfo = payBundle.getString("payExtraInfo");
            }
        }
    }

    public static DorraRioAccountInfo getAccountInfo() {
        // Fallback for a start without account extras: the runtime's account is put under the same
        // Uin key, so DorraRioAccountInfo reads it as it would a host intent. The result is cached
        // and reused until initFromIntent replaces it.
        if (accountInfo == null) {
            Intent intent = new Intent();
            intent.putExtra("DorraRioExtra.Account.Uin", getAppRuntime().getAccount());
            accountInfo = new DorraRioAccountInfo(intent);
        }
        return accountInfo;
    }

    public static AppRuntime getAppRuntime() {
        return BaseApplicationImpl.getApplication().getRuntime();
    }

    public static String getUin() {
        String uin = getAccountInfo().uin;
        // An account info with an empty uin, such as a fallback built when getAccount gave
        // nothing, defers to the runtime's current account uin.
        return TextUtils.isEmpty(uin) ? getAppRuntime().getCurrentAccountUin() : uin;
    }

    public static String getSkey() {
        return skey;
    }

    /** The skey when the host gave one; otherwise null, and the handler hears nothing more. */
    public static String fetchSkey(Handler handler) {
        return skey;
    }

    /** No web login keys are kept in the plug-in: every domain gets none. */
    public static String getPskey(String domain) {
        return null;
    }

    /** The pay result the host handed over to show on the home page, taken once. */
    public static String getPayMessage(Handler handler) {
        // The message is cleared after reading, so a second call returns null until a later start
        // intent supplies a new one.
        String message = payMessage;
        payMessage = null;
        return message;
    }

    public static String getPayCodeUrl() {
        return payCodeUrl;
    }

    public static String getEncData() {
        return encData;
    }

    /** Opens url in the host's browser. */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Intent intent = new Intent(context, QQBrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** Opens the wallet home page from the pay bridge. */
    public static void openWalletView(QvipPayBridgeActivity activity, Handler handler) {
        Intent intent = new Intent(activity, QvipPayWalletActivity.class);
        // Copies every extra of the bridge's start intent, so the wallet screen receives the same
        // account and pay extras.
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }

    /** Opens the pay password management of the pay SDK. */
    public static void gotoPasswordManage(Activity activity, Handler handler) {
        DorraRioAccountInfo info = getAccountInfo();
        TenpayInterface.gotoView(activity, "pswManage", getUin(), info.getNickName(), getSkey(), "2", null, null);
    }

    /** Loads what the home page only needs later, off the UI thread. */
    public static void initInBackground(ExecutorService executor, final QvipPayWalletActivity activity) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The result of mkdirs is ignored, so a directory that could not be made goes
                // unnoticed here.
                File dir = new File(getImageCacheDir(activity));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        });
    }

    /** Sets up the pay SDK for the environment ("release" or a test one). */
    public static void initPayApi(BaseActivity activity, String env, boolean logEnable) {
        APAndroidPayAPI.init(activity);
        // Debug output is on only outside release and only when logging is asked for. env "test"
        // with logEnable true gives true; "release" gives false whatever logEnable is.
        APAndroidPayAPI.setDebugMode(!"release".equals(env) && logEnable);
    }

    /** Forgets the state of the wallet session when the home page closes. */
    public static void onExit() {
        // Only per-visit values are cleared; the account info, skey, pay code URL and enc data
        // carry over into the next visit.
        payMessage = null;
        mReportSeq = 0;
        isPluginLoading = false;
    }

    /** Called when a sub page returns to the wallet; the home page then refreshes. */
    public static void onWalletBack() {
        // With no account info yet, nothing is flagged; getAccountInfo is not called, so no
        // fallback is built here.
        if (accountInfo != null) {
            accountInfo.isRefreshHome = true;
        }
    }

    public static void sendTick(TickReq req) {
        req.send(BaseApplicationImpl.getApplication());
    }

    public static void sendCorpReq(CorpReq req) {
        req.send(BaseApplicationImpl.getApplication());
    }

    /** Makes the scroll view measure its pages again after their content changed. */
    public static void updateScrollView(Activity activity, DorraRioBounceScrollView scrollView) {
        if (scrollView != null) {
            scrollView.requestLayout();
        }
    }

    /** True when now lies in range; a missing range or bound does not limit. Times in seconds. */
    public static boolean isInTimeRange(DateRange range) {
        if (range == null) {
            return true;
        }
        // Bounds are in seconds, so the millisecond clock is divided by 1000. A bound of 0 or
        // below is open: begin 0 and end 100 admit any now up to 100, and begin 50 with end 0
        // admits any now from 50 on.
        long now = System.currentTimeMillis() / 1000;
        return (range.begin <= 0 || range.begin <= now) && (range.end <= 0 || now <= range.end);
    }

    /** True when at least interval has passed between last and now. */
    public static boolean isTimeElapsed(long last, long now, long interval) {
        // A now before last, as when the clock was set back, also counts as elapsed. With last 100
        // and interval 60, now 130 gives false, now 160 gives true and now 90 gives true.
        return now - last >= interval || now < last;
    }

    /**
     * x and y must be screen coordinates, because getLocationOnScreen gives the view's top-left
     * corner on screen; points on the right and bottom edges count as inside.
     */
    public static boolean isTouchInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public static String appendUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String param = key + "=" + Uri.encode(value == null ? "" : value);
        int hash = url.indexOf('#');
        String head = hash >= 0 ? url.substring(0, hash) : url;
        String tail = hash >= 0 ? url.substring(hash) : "";
        return head + (head.contains("?") ? "&" : "?") + param + tail;
    }

    /** A file name made of the url's hash and its extension, or null for an empty url. */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        String ext = "";
        // An extension is taken only when the last dot lies after the last slash: "/img/a.png"
        // gives ".png" and "/v1.2/img" gives none. The query is not part of the path, so
        // "a.png?x=1" still ends in ".png".
        if (path != null && path.lastIndexOf('.') > path.lastIndexOf('/')) {
            ext = path.substring(path.lastIndexOf('.'));
        }
        // The same url always maps to the same name, so a cached file can be found again from its
        // url.
        return Integer.toHexString(url.hashCode()) + ext;
    }

    public static String getImageCacheDir(Context context) {
        // Ends with a slash so that a name from getFileNameFromUrl can be appended directly.
        return context.getCacheDir().getAbsolutePath() + "/dorrario/images/";
    }

    /**
     * Sizes are given in dp and multiplied by the display density. The stroke width is truncated
     * to whole pixels, so 0.75 dp at density 2 gives 1 px and 0.4 dp gives 0.
     */
    public static Drawable createRoundRectDrawable(Context context, float radiusDp, int color, float strokeDp, int strokeColor) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusDp * density);
        drawable.setStroke((int) (strokeDp * density), strokeColor);
        return drawable;
    }

    /** A top-to-bottom gradient with rounded bottom corners. */
    public static Drawable createGradientDrawable(Context context, int startColor, int centerColor, int endColor, float topRadiusDp, float bottomRadiusDp) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { startColor, centerColor, endColor });
        float top = topRadiusDp * density;
        float bottom = bottomRadiusDp * density;
        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the first four values round the top corners and the last four round the bottom ones.
        drawable.setCornerRadii(new float[] { top, top, top, top, bottom, bottom, bottom, bottom });
        return drawable;
    }

    public static void recycleDrawable(Drawable drawable) {
        // Only a BitmapDrawable is recycled; any other drawable is left alone.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The callback is dropped before recycling, so the drawable no longer asks its former
            // view to redraw.
            drawable.setCallback(null);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static void recycleImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The view lets go of the drawable first, so it is not asked to draw a bitmap that was
        // recycled under it.
        imageView.setImageDrawable(null);
        recycleDrawable(drawable);
    }

    public static void setContentDescription(View view, String text) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }

    /** What a screen reader says for an app icon: its name and its corner text. */
    public static String getItemInfo(View view, App app) {
        if (app == null || app.basic == null) {
            return "";
        }
        String desc = app.basic.name;
        // The corner text is appended straight after the name, with no separator, and only while
        // its range holds the current time; a null range always counts as holding.
        if (app.text != null && !TextUtils.isEmpty(app.text.desc) && isInTimeRange(app.text.range)) {
            desc += app.text.desc;
        }
        return desc;
    }

    public static String getItemInfo(View view, Folder folder) {
        if (folder == null || folder.basic == null) {
            return "";
        }
        String desc = folder.basic.name;
        if (folder.text != null && !TextUtils.isEmpty(folder.text.desc) && isInTimeRange(folder.text.range)) {
            desc += folder.text.desc;
        }
        return desc;
    }

    /** Hands a click or show event to the host's statistics. */
    public static void report(String uin, String opType, String opName, int fromType, int result,
            String reserve2, String reserve3, String reserve4, String reserve5) {
        // The log line only appears at colour log level.
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "report " + opType + " " + reserve2 + "|" + reserve3 + "|" + reserve4 + "|" + reserve5);
        }
        Bundle data = new Bundle();
        // An empty uin is replaced by getUin, so the host always receives an account.
        data.putString("uin", TextUtils.isEmpty(uin) ? getUin() : uin);
        data.putString("opType", opType);
        data.putString("opName", opName);
        data.putInt("fromType", fromType);
        data.putInt("result", result);
        // The reserve values go as one array, in order reserve2 to reserve5.
        data.putStringArray("reserves", new String[] { reserve2, reserve3, reserve4, reserve5 });
        send("report", data);
    }

    /** Hands one line of a data report to the host. */
    public static void report(String tag, String data, boolean realTime) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("data", data);
        bundle.putBoolean("realTime", realTime);
        send("reportData", bundle);
    }

    public static void uploadData(ArrayList<String> list) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", list);
        send("uploadData", bundle);
    }

    private static void send(String action, Bundle data) {
        // Without a receiver in the account info, the data is dropped silently. The action name
        // travels inside the same bundle and the result code is always 0, so the host tells calls
        // apart by action.
        ResultReceiver receiver = getAccountInfo().receiver;
        if (receiver != null) {
            data.putString("action", action);
            receiver.send(0, data);
        }
    }

    public static void log(String msg) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, msg);
        }
    }
}
