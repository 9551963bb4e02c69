/*
 * Tracks ad-report monitors for video ads, one per video id, in a single process-wide instance.
 * createInstance must run before getInstance, which throws until it has. requestAd stores a new
 * AdMonitor under the vid. createAdInfo then attaches the AdInfo parsed from the ad response, and
 * the play, click and finish callbacks look that entry up by vid and forward to its monitor. Skip
 * and whole-ad finish remove the entry, and onDumpAllRemainAds clears every entry, so later events
 * for that vid are dropped until requestAd runs again.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.util.QZLog;
import com.tencent.ads.AdManager;
import com.tencent.ads.data.AdInfo;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.monitor.AdMonitor;
import com.tencent.ads.monitor.AdMonitorEvent;
import com.tencent.ads.monitor.AdMonitorManager;
import com.tencent.open.business.base.MobileInfoUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TcAdvVideoMonitor {
    public static final String TAG = "PasterVideo";
    /**
     * Volatile so that the double-checked locking in createInstance never hands another thread a
     * partly built instance.
     */
    private static volatile TcAdvVideoMonitor sInstance = null;
    /**
     * Holds one entry per vid, so a second requestAd for the same vid replaces the earlier
     * monitor; ConcurrentHashMap takes no null keys, which the empty-vid checks keep out.
     */
    private Map<String, AdMonitorUtil> mAdMonitorMap = new ConcurrentHashMap();

    private TcAdvVideoMonitor(Context context) {
        advMonitorInit(context);
    }

    /**
     * Only the first call uses context and sets the static AdMonitor uin, IMEI and lN values;
     * every later call returns the same instance without touching them.
     */
    public static TcAdvVideoMonitor createInstance(Context context) {
        if (sInstance == null) {
            synchronized (TcAdvVideoMonitor.class) {
                if (sInstance == null) {
                    sInstance = new TcAdvVideoMonitor(context);
                    AdMonitor.setUin(LoginData.getInstance().getUinString());
                    AdMonitor.setImei(MobileInfoUtil.getImei());
                    AdMonitor.lN(MobileInfoUtil.bht());
                }
            }
        }

        return sInstance;
    }

    public static TcAdvVideoMonitor getInstance() {
        if (sInstance == null) {
            throw new NullPointerException("TcAdvVideoMonitor single instance is null, please call TcAdvVideoMonitor.createInstance(context) first.");
        }

        return sInstance;
    }

    private void advMonitorInit(Context context) {
        AdManager.init(context);
    }

    /**
     * An empty vid is ignored; the entry starts with a null AdInfo, which createAdInfo fills in
     * later, and alt() runs only after the entry is stored.
     */
    public void requestAd(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }

        AdMonitor adMonitor = AdMonitorManager.lY(getRequestId());
        adMonitor.lM(vid);

        if (mAdMonitorMap != null) {
            mAdMonitorMap.put(vid, new AdMonitorUtil(adMonitor, null));
            adMonitor.alt();
        }
    }

    /**
     * 广告信息
     *
     * @param vid
     * @param originStr
     */
    public void createAdInfo(String vid, String originStr, String cookie, String videoAppVersion) {
        // Without an earlier requestAd for this vid nothing happens; cookie and app version are
        // static AdMonitor settings shared by all monitors, and a missing one is only logged while
        // originStr is still attached.
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(originStr)) {
            QZLog.e(TAG, "createAdInfo failed: vid = " + vid + ", originStr = " + originStr);
            return;
        }
        if (mAdMonitorMap != null && !mAdMonitorMap.isEmpty()) {
            AdMonitorUtil adMonitorUtil = mAdMonitorMap.get(vid);
            if (adMonitorUtil != null && adMonitorUtil.mMonitor != null) {
                
                if (!TextUtils.isEmpty(cookie)) {
                    AdMonitor.lQ(cookie);
                }else {
                    QZLog.e(TAG, "createAdInfo() cookie lost!");
                }
                if (!TextUtils.isEmpty(videoAppVersion)) {
                    AdMonitor.setAppVersion(videoAppVersion);
                }else {
                    QZLog.e(TAG, "createAdInfo() appVersion lost!");
                }
                adMonitorUtil.mMonitor.lU(originStr);
                // The alb() array of this AdInfo is what onPlayAd, onClickAd and
                // onItemAdPlayFinish index into.
                adMonitorUtil.mInfo = new AdInfo(originStr);
            }
        }
    }

    public String getAdCookie(){
        return AdMonitor.lR("http://lives.l.qq.com/");
    }

    public void onAdPlaying(String vid, long playTime) {
        // A zero or negative play time is not reported.
        if (!TextUtils.isEmpty(vid) && playTime > 0) {
            AdMonitorUtil adMonitorUtil = mAdMonitorMap.get(vid);

            if (adMonitorUtil != null && adMonitorUtil.mMonitor != null) {
                adMonitorUtil.mMonitor.eu(playTime);
            }
        }
    }

    /**
     * Unlike skip and finish, this keeps the entry in the map; with no AdInfo yet attached nothing
     * is reported.
     */
    public void onPlayAd(String vid, int index) {
        if (!TextUtils.isEmpty(vid)) {
            AdMonitorUtil adMonitorUtil = mAdMonitorMap.get(vid);

            if (adMonitorUtil == null) {
                return;
            }

            if (adMonitorUtil.mMonitor != null && adMonitorUtil.mInfo != null) {
                // An item array that is null or has length 0 is reported as the NO_AD skip cause
                // instead of an item start.
                if (adMonitorUtil.mInfo.alb() == null || adMonitorUtil.mInfo.alb().length == 0) {
                    adMonitorUtil.mMonitor.a(AdMonitorEvent.SkipCause.NO_AD);
                } else {
                    adMonitorUtil.mMonitor.lV(adMonitorUtil.mInfo.alb()[index].getOid());
                }
            }
        }
    }

    /**
     * 广告跳过
     */
    public void onSkipAd(String vid) {
        // The entry is removed even when it had no monitor, so any later callback for this vid
        // does nothing.
        if (!TextUtils.isEmpty(vid)) {
            AdMonitorUtil adMonitorUtil = mAdMonitorMap.get(vid);

            if (adMonitorUtil != null && adMonitorUtil.mMonitor != null) {
                adMonitorUtil.mMonitor.a(AdMonitorEvent.SkipCause.USER_SKIP);
            }

            mAdMonitorMap.remove(vid);
        }
    }

    /**
     * Same as the USER_SKIP overload, but the caller chooses the cause passed to the monitor.
     */
    public void onSkipAd(String vid, AdMonitorEvent.SkipCause cause) {
        if (!TextUtils.isEmpty(vid)) {
            AdMonitorUtil adMonitorUtil = mAdMonitorMap.get(vid);

            if (adMonitorUtil != null && adMonitorUtil.mMonitor != null) {
                adMonitorUtil.mMonitor.a(cause);
            }

            mAdMonitorMap.remove(vid);
        }
    }

    /**
     * 广告结束，移除存在map中的所有上报实例
     */
    public void onDumpAllRemainAds() {
        // Clears both the manager's monitors and the local map, so every vid needs a new requestAd
        // afterwards.
        AdMonitorManager.alv();
        mAdMonitorMap.clear();
    }

    /**
     * 广告点击
     *
     */
    public void onClickAd(String vid, int index) {
        if (!TextUtils.isEmpty(vid)) {
            AdMonitorUtil adMonitorUtil = mAdMonitorMap.get(vid);
            if (adMonitorUtil != null && adMonitorUtil.mMonitor != null && adMonitorUtil.mInfo != null) {
                AdItem[] adItems = adMonitorUtil.mInfo.alb();
                // Only items below the array length are clicked, e.g. with 3 items an index of 3
                // reports nothing.
                if (null != adItems && adItems.length > index) {
                    AdItem item = adItems[index];
                    if (item != null) {
                        adMonitorUtil.mMonitor.lX(item.getOid());
                    }
                }
            }
        }
    }

    public void onItemAdPlayFinish(String vid, int index) {
        if (!TextUtils.isEmpty(vid)) {

            AdMonitorUtil adMonitorUtil = mAdMonitorMap.get(vid);

            // Reports the finish of one item by its oid and keeps the entry for the following
            // items.
            if (adMonitorUtil != null && adMonitorUtil.mMonitor != null && adMonitorUtil.mInfo != null) {
                // index is not checked here.
                adMonitorUtil.mMonitor.lW(adMonitorUtil.mInfo.alb()[index].getOid());
            }
        }
    }

    public void onAdPlayFinish(String vid) {
        if (!TextUtils.isEmpty(vid)) {
            AdMonitorUtil adMonitorUtil = mAdMonitorMap.get(vid);

            if (adMonitorUtil != null && adMonitorUtil.mMonitor != null) {
                // alu() marks the end of the whole ad sequence, after which the entry is dropped.
                adMonitorUtil.mMonitor.alu();
            }

            mAdMonitorMap.remove(vid);
        }
    }

    private String getRequestId() {
        String requestId;

        try {
            // The fallback joins the current time in milliseconds and a random double, e.g.
            // "1700000000000_0.42".
            requestId = UUID.randomUUID().toString();
        } catch (Throwable e) {
            //防止UUID.randomUUID().toString()出现异常，使用下面的方式生成requestId
            requestId = System.currentTimeMillis() + "_" + String.valueOf(Math.random());
        }

        return requestId;
    }

    /**
     * Pairs a monitor with its parsed ad info; mInfo stays null until createAdInfo runs for the
     * same vid.
     */
    class AdMonitorUtil {
        public AdMonitor mMonitor;
        public AdInfo mInfo;

        public AdMonitorUtil(AdMonitor monitor, AdInfo adInfo) {
            mMonitor = monitor;
            mInfo = adInfo;
        }
    }
}
