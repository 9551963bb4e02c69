/*
 * Decides whether a recommended video pop-up or picture pop-up may be shown, using per-account
 * SharedPreferences keys that record when, and which id, was last shown. Both checks validate the
 * info and require DorraRioUtils.isInTimeRange to accept its range. An id not yet recorded may
 * show at once; otherwise a day-based frequency is applied through isWithinFrequency. Code that
 * records a display must build its keys with the same buildTimeKey and buildIdKey, or these checks
 * will not find them.
 */
package com.dorrario.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrario.protocol.Wallet.Public.PopVideoInfo;
import com.dorrario.protocol.Wallet.Public.PopWndInfo;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class  RecommendUtils {
    public final static int TYPE_DEFAULT = 0;
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_SIX = 6;

    /**
     * 判断视频弹窗是否可显示
     *
     * @param prefix    键值前缀
     */
    public static boolean canShowVideoPop(PopVideoInfo videoInfo, SharedPreferences sp, String prefix) {
        // freq must be positive, and width and height at least 1. Unlike canShowPopWnd, a freq of
        // 0 is rejected before any stored state is read.
        if (videoInfo == null || sp == null || videoInfo.basic == null || videoInfo.range == null
                || TextUtils.isEmpty(videoInfo.videoUrl)
                || videoInfo.videoWidth < 1 || videoInfo.videoHeight < 1 || videoInfo.freq <= 0) {
            return false;
        }

        // 判断当前版本是否在可显示范围内
        if (!DorraRioUtils.isInTimeRange(videoInfo.range)) {
            return false;
        }

        // A missing key reads as -1, which counts as never shown.
        long videoShowTime = sp.getLong(buildTimeKey(prefix, DorraRioUtils.getAccountInfo().uin, videoInfo.basic.id), -1);
        long svid = sp.getLong(buildIdKey(prefix, DorraRioUtils.getAccountInfo().uin, videoInfo.basic.id), -1);

        // 判断该id是否之前显示过，不同id，不受频率控制
        if (videoShowTime == -1 || svid == -1 || svid != videoInfo.basic.id) {
            return true;
        }

        // 判断频率
        return isWithinFrequency(videoShowTime, videoInfo.freq);
    }

    /**
     * 判断距上次显示是否已满指定天数
     * @param lastShowTimeMillis 上次显示时间，单位：毫秒
     * @param freq 频率，单位：天
     * @return boolean 如果返回true，则表示上次显示日期加上freq天不晚于当前日期
     */
    public static boolean isWithinFrequency(long lastShowTimeMillis, int freq) {
        long servTime = NetConnInfoCenter.getServerTime();
        // A last-show time later than the server time blocks display.
        if (lastShowTimeMillis > servTime) {
            return false;
        }

        // Both instants are truncated to midnight in the default time zone, so only calendar days
        // count. Last shown at 23:50 on the 1st with freq 1 is treated as the 1st, so display is
        // allowed from 00:00 on the 2nd.
        GregorianCalendar curGCalendar = new GregorianCalendar();
        curGCalendar.setTimeInMillis(servTime);
        GregorianCalendar currentDayGCalendar = new GregorianCalendar(
                curGCalendar.get(Calendar.YEAR), curGCalendar.get(Calendar.MONTH),
                curGCalendar.get(Calendar.DATE));

        GregorianCalendar lastShowGCalendar = new GregorianCalendar();
        lastShowGCalendar.setTimeInMillis(lastShowTimeMillis);
        GregorianCalendar lastShowDayGCalendar = new GregorianCalendar(
                lastShowGCalendar.get(Calendar.YEAR), lastShowGCalendar.get(Calendar.MONTH),
                lastShowGCalendar.get(Calendar.DATE));

        //当前日期与上次展示的天数间隔
        lastShowDayGCalendar.add(Calendar.DAY_OF_MONTH, freq);
        // The <= 0 test also allows the day exactly freq days later: shown on the 1st with freq 3
        // allows the 4th onward.
        return (lastShowDayGCalendar.compareTo(currentDayGCalendar) <= 0);
    }

    /**
     * 判断弹窗图片是否可显示
     *
     * @return true表示可显示
     */
    public static boolean canShowPopWnd(PopWndInfo popWnd, SharedPreferences sp, String prefix) {
        if (popWnd == null || popWnd.basic == null) {
            return false;
        } else if (TextUtils.isEmpty(popWnd.pic)) {
            return false;
        }

        // 判断当前版本是否在可显示范围内
        if (!(DorraRioUtils.isInTimeRange(popWnd.range))) {
            return false;
        } else if (sp == null) {
            return false;
        }

        long popShowTime = sp.getLong(buildTimeKey(prefix, DorraRioUtils.getAccountInfo().uin, popWnd.basic.id), -1);
        long spid = sp.getLong(buildIdKey(prefix, DorraRioUtils.getAccountInfo().uin, popWnd.basic.id), -1);

        // 判断该id是否之前显示过，不同id，不受频率控制
        if (popShowTime == -1 || spid == -1 || spid != popWnd.basic.id) {
            return true;
        }

        // 判断频率
        if (popWnd.freq <= 0) {
            return false;
        }

        return isWithinFrequency(popShowTime, popWnd.freq);
    }

    /**
     * 根据键值前缀，id和当前账号，构造存储显示时间的键值
     */
    public static String buildTimeKey(String idPrefix, String acct, int id) {
        // Account and id are joined with no separator: prefix p, account 10001 and id 7 give
        // ptime_100017.
        return idPrefix + "time_" + acct + id;
    }

    /**
     * 构造存储id的键值
     */
    public static String buildIdKey(String idPrefix, String acct, long id) {
        // Takes a long id but builds the same layout, with id_ in place of time_.
        return idPrefix + "id_" + acct + id;
    }

    /**
     * 根据弹窗类型获取弹窗样式id
     */
    public static int getPopIconRes(int type) {
        // TYPE_TWO and TYPE_SIX share one resource id. Any other type, TYPE_DEFAULT included,
        // returns 0.
        int res;
        switch (type) {
            case TYPE_ONE:
                res = 2131170152;
                break;
            case TYPE_TWO:
            case TYPE_SIX:
                res = 2131170153;
                break;
            default:
                res = 0;
                break;
        }
        return res;
    }
}
