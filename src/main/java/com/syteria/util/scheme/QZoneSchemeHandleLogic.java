/*
 * Carries out three scheme actions for the space plug-in, each reading the logged-in account from
 * LoginData: starting a live broadcast, opening the description-setting page for the owner, and
 * opening an album's photo list. The description page goes back through QZoneSchemeManager as an
 * http link, so it opens in the host's browser. The album jump reads its numbers with the lenient
 * parseLong, so missing or malformed values fall back to defaults and do not throw.
 */
package com.syteria.util.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syteria.common.account.LoginData;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.util.jump.QZoneJumpInternalManager;

import cooperation.qzone.video.QZoneLiveVideoPluginProxyService;

/**
 * What the plug-in does for some of its own schemes: start a live broadcast (through the host's
 * live-video plug-in), open the space's description setting, open an album from
 * "mqzone://arouse/album?albumid=..&uin=..&albumtype=..".
 */
public class QZoneSchemeHandleLogic {
    public static final String ACTION_LAUNCH_LIVE = "com.syteria.launchLiveVideo";
    static final String URL_QZONE_DESC = "http://h5.qzone.qq.com/qzonedesc/setting?uin={uin}&qua={qua}";

    /** Starts a live broadcast when the per-account switch allows it (above 0). */
    public static void doLaunchLive(Context context, int liveConfig) {
        // A null context or a switch of 0 or below does nothing, and no intent is built.
        if (context == null || liveConfig <= 0) {
            return;
        }
        Intent intent = new Intent(context, QZoneLiveVideoPluginProxyService.class);
        intent.setAction(ACTION_LAUNCH_LIVE);
        intent.putExtra("uin", LoginData.getInstance().getUin());
        intent.putExtra("liveConfig", liveConfig);
        // The intent goes to the proxy service together with the account's uin string.
        QZoneLiveVideoPluginProxyService.a(context, LoginData.getInstance().getUinString(), intent, null);
    }

    /** Only the space's owner sets its description. */
    public static void onSetQZoneDescSchemaClick(Activity activity, long ownerUin) {
        if (ownerUin != LoginData.getInstance().getUin()) {
            return;
        }
        // {uin} is filled first, then {qua}; with ownerUin 10001 the link becomes
        // ...setting?uin=10001&qua= followed by the QUA3 string, and being http it opens in the
        // host's browser.
        QZoneSchemeManager.handleScheme(QZoneUrlCommUtils.replaceWithQua(QZoneUrlCommUtils.replaceWithUin(URL_QZONE_DESC, ownerUin)), activity, null);
    }

    public static void onGoAlbumDetail(Activity activity, String url) {
        onGoAlbumDetail(activity, url, null);
    }

    /** The album the scheme names; the feed (when given) names its owner when the scheme does not. */
    public static void onGoAlbumDetail(Activity activity, String url, BusinessFeedData feedData) {
        Uri uri = Uri.parse(url);
        String albumId = uri.getQueryParameter("albumid");
        // Without an album id there is nothing to open, so the click is dropped.
        if (albumId == null || albumId.length() == 0) {
            return;
        }
        // The owner comes from the scheme's uin when it parses, else the feed's user, else the
        // logged-in account; for example uin=abc with no feed gives the logged-in uin.
        long uin = parseLong(uri.getQueryParameter("uin"), feedData == null ? LoginData.getInstance().getUin() : feedData.getUser().uin);
        // A missing or malformed albumtype gives 0; a value beyond the int range is cut down by
        // the cast.
        int albumType = (int) parseLong(uri.getQueryParameter("albumtype"), 0);
        // Only individualalbum=1 marks the album as individual; any other value, or none, means
        // false.
        QZoneJumpInternalManager.JumpPhotoList(activity, albumId, uin, uri.getQueryParameter("albumname"), albumType,
                "1".equals(uri.getQueryParameter("individualalbum")));
    }

    /**
     * Trims before parsing, so " 42 " gives 42; null, empty or non-numeric text gives
     * defaultValue.
     */
    static long parseLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
