/*
 * Checks whether the com.syteria app is installed at a minimum versionCode or exposes a given
 * activity, opens it, and reports the jump. One launch path sends a URI intent restricted to that
 * package and then reports a click from a caller-supplied map. The other starts its sync-account
 * activity by explicit class name, passing the caller's bundle plus a skin id mapped from the
 * current theme. When the app cannot be used, a dialog can route the user to a download page read
 * from QzoneConfig through QZoneSchemeManager.handleScheme. The version thresholds are public,
 * non-final statics read at call time, and skinMap is built once and then shared.
 */
package com.syteria.util.scheme;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.syteria.network.report.ClickReport;
import com.syteria.statistic.AccManager;
import com.syteria.util.QZLog;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.vaswebviewplugin.ThemeUiPlugin;

import common.config.service.QzoneConfig;

import cooperation.qzone.QUA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for deciding whether the standalone com.syteria app can be opened, launching it, and
 * reporting the jump.
 */
public class QZoneSchemeCommUtil {

    /**
     * Filled lazily by getSkinid on its first call and read on every later one.
     */
    private static HashMap<String, String> skinMap;

    /**
     * 支持打开Qzone scheme
     */
    static boolean supportJumpToQzoneScheme(Context context) {
        // Passes the 4.2 gray threshold of 63, so an installed versionCode of 63 or above gives
        // true and 62 gives false.
        return supportJumpToQzone(context, QZoneSchemeCommUtil.qzoneDuliApp_version_4_2_gray);
    }

    /**
     * True only when com.syteria is installed and its versionCode is at least version_code; a
     * missing package gives false, never an exception.
     */
    public static boolean supportJumpToQzone(Context context, int version_code) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo("com.syteria", 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }
        // The comparison is inclusive: with version_code 81, an installed versionCode of 81
        // passes.
        if (pi != null && pi.versionCode >= version_code) {
            return true;
        }
        return false;

    }

    /**
     * Checks whether com.syteria exposes QZoneSyncAccountActivity, which jumpQzoneWithAccountSync
     * starts by explicit class name.
     */
    public static boolean isSyncAccountActivityAvailable(Context context) {
        Intent it = new Intent();
        it.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");
        return isIntentAvailable(context, it);
    }

    /**
     * 指定给定的intent是否可用。
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // A null context or intent gives false without querying the package manager.
        if (!(context == null || intent == null)) {
            final PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the same
            // ones an implicit startActivity could pick.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        }
        return false;
    }

    /**
     * 跳转到下载qzone客户端的对话框
     */
    public static void showQzoneAppDownloadDialog(final Context context) {
        final QQCustomDialog mDialog = DialogUtil.createCustomDialog(context, 0);
        mDialog.setMessage(context.getString(R.string.add_qzone_app_invite_message));
        // 确定，进行跳转
        mDialog.setPositiveButton(context.getString(R.string.dialog_button_confirm), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                try {
                    // The download page is opened only when the QUA3 string does not contain "GM";
                    // otherwise the confirm button does nothing.
                    if (QUA.getQUA3().indexOf("GM") < 0) {
                        // The third argument is the fallback used when the config has no
                        // H5Url/DownloadQzoneClient entry.
                        final String qzoneDownloadDetail = QzoneConfig.getInstance().getConfig("H5Url", "DownloadQzoneClient", "http://mobile.qzone.qq.com/l?g=1554");
                        QZoneSchemeManager.handleScheme(qzoneDownloadDetail, context, null, null);
                    }

                } catch (Exception e) {
                    // Failures from the config lookup or from scheme handling are logged and
                    // swallowed, so the click never throws into the dialog.
                    QZLog.e("showQzoneAppDownloadDialog", "simpleBrowserJump exception", e);
                }
            }
        });
        // 取消
        mDialog.setNegativeButton(context.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        try {
            // Skips a second show when this dialog is already visible; any exception from show is
            // logged rather than thrown to the caller.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            QZLog.e("showQzoneAppDownloadDialog", "mDialog.show() exception", e);
        }
    }

    /**
     * These codes are compared against the installed versionCode by supportJumpToQzone with >=.
     */
    public static int qzoneDuliApp_version_4_2_gray = 63;// 4.2 灰度版本号

    public static int qzoneDuliApp_version_4_2_graytwo = 64;// 4.2 灰度版本号

    public static int qzoneDuliApp_version_4_5_gray = 66;// 4.5 灰度版本号

    public static int qzoneDuliApp_version_5_1_x = 81;// 5.1 版本号

    public static int qzoneDuliApp_version_5_2 = 82;// 5.2 版本号

    public static int qzoneDuliApp_version_5_5 = 83;// 5.5 版本号

    public static int qzoneDuliApp_version_5_7 = 85;// 5.7 版本号

    public static int qzoneDuliApp_version_6_5 = 91;// 6.5 版本号

    /**
     * 简单的scheme跳转
     */
    static void simpleSchemeJump(final Context context, final Uri uri,
                                 Map<Integer, Map<String, String>> reportMapMap) {
        final Intent intent = new Intent();
        intent.setData(uri);
        // Restricting the package keeps the URI from resolving to another app; startActivity
        // throws if com.syteria cannot handle it.
        intent.setPackage("com.syteria");
        context.startActivity(intent);
        // Runs only after startActivity returns, so a failed launch reports nothing; a successful
        // one reports with key 1.
        reportDownloadOrOpenQzone(true, reportMapMap);
    }

    /**
     * 上报 下载空间或者打开空间的点击数据
     */
    static void reportDownloadOrOpenQzone(boolean isOpenApp,
                                          Map<Integer, Map<String, String>> reportMapMap) {
        // reportMapMap 不应为空
        if (reportMapMap == null || reportMapMap.isEmpty()) {
            return;
        }
        // Key 1 holds the open-app report and key 2 the download report; for example, isOpenApp
        // false reads reportMapMap.get(2).
        ClickReport.report(0, reportMapMap.get(isOpenApp ? 1 : 2));
    }

    /**
     * 打开空间
     */
    static int jumpQzoneApp(Context context, final SchemeInfo schemeInfo) {
        // Delegates entirely to the SchemeInfo, and its return value passes through unchanged.
        return schemeInfo.jumpQzoneScheme(context);

    }

    /*
     * 跳转到QQ空间的同步页面之后，再跳转到相应的详情页面。
     */
    public static void jumpQzoneWithAccountSync(final Context context, final int loginMode, final Bundle bundle) {

        Intent intent = new Intent();
        intent.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");

        // Returns null for a theme name outside the three mapped ones, and that null is stored
        // under "skinid".
        String skinId = getSkinid();
        // bundle must not be null, and the caller's own bundle is modified; the skin id has to be
        // added before putExtras so the intent carries it.
        bundle.putString("skinid", skinId);

        intent.putExtras(bundle);

        intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);

        // isSyncAccountActivityAvailable checks for this same component, so calling it first
        // avoids starting a missing activity.
        context.startActivity(intent);
        //position打点
        String version = getVersionName(context, "com.syteria");
        // getVersionName gives "" when com.syteria is not installed, so the report can carry an
        // empty version.
        AccManager.reportJumpQZone(version);
        QZLog.i("QZLog", 1, "jump to qzone " + version);
    }

    /*
     * 获取客户端版本号
     */
    public static String getVersionName(Context context, String packageName) {
        // Stays "" when the package is not found.
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_ACTIVITIES);
            // getPackageInfo is called with GET_ACTIVITIES, but only versionName is read.
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /*
     * mqq 客户端皮肤 id 和 默认 qq 空间皮肤 id 的映射表。
     */
    private static String getSkinid() {
        // Built on the first call only; the three entries are not changed afterward.
        if (skinMap == null) {
            skinMap = new HashMap<String, String>();
            skinMap.put("default_theme", "qq_skin_3_black");
            skinMap.put("Duck-theme", "qq_skin_5_christmas");
            skinMap.put("bluesea", "qq_skin_1_blue");
        }
        String themeName = ThemeUiPlugin.getReportCurrThemeName();
        // For example, the theme name "bluesea" maps to "qq_skin_1_blue"; unmapped names give
        // null.
        return skinMap.get(themeName);
    }

}
