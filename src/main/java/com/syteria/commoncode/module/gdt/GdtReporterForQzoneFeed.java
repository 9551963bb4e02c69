/*
 * Decides whether a feed ad click should be reported, reports it to the ad SDK and, for some
 * actions, builds the landing URL and opens it through QZoneSchemeManager. reportClickEvent first
 * passes two gates, isShouldAdvReport(data, slotId) and GdtFeedUtilForQZone.isGoNewProtol. It then
 * builds an AdSlot with list scene type 0, creates the event and hands the URL from getUrlFromData
 * to setEventCanCgiReport before reporting. reportCgiAndJump takes such an event, repeats the
 * gates and, when the action fits, appends report parameters to the URL and opens it. Both paths
 * share getUrlFromData, so a change to its URL choice affects both.
 */
package com.syteria.commoncode.module.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.util.QZLog;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.tencent.gdt.tangram.ad.api.AdSlot;
import com.tencent.gdt.tangram.ad.api.AdSlotListScene;
import com.tencent.gdt.tangram.statistics.api.AdClickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GdtReporterForQzoneFeed
{
    private static final String TAG = "GdtReporterForQzoneFeed";


    /**
     * Returns true only for an ad feed or a brand UGC ad feed whose common info asks for an ad
     * report; null data gives false.
     */
    public static boolean isShouldAdvReport(BusinessFeedData feeds)
    {
        if (feeds == null)
        {
            return false;
        }
        if (feeds.isAdFeeds() || feeds.isBrandUgcAdvFeeds())
        {
            if (feeds.getFeedCommInfo().needAdvReport())
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Same check with one exclusion: a brand UGC ad feed on slot PASSIVE_ENGAGEMANT_LEFT_TEXT (29)
     * is never reported. Every other case falls through to the one-argument check.
     */
    public static boolean isShouldAdvReport(BusinessFeedData feeds, int slotId)
    {
        if (feeds == null)
        {
            return false;
        }
        if (feeds.isBrandUgcAdvFeeds() && slotId == GdtSlotIdForQZone.PASSIVE_ENGAGEMANT_LEFT_TEXT)
        {
            return false;
        }
        return isShouldAdvReport(feeds);
    }

    /**
     * Picks the landing URL in layers, each later step overriding the earlier ones: the operation
     * download URL, then for local ads a slot-specific URL, then a single String extra, then the
     * container's action URL when its action type is 2. App ads on BUTTON get an auto-download
     * flag appended last. Example: an app ad on BUTTON (8) whose container has action type 2
     * returns that container URL plus "&_autodownload=1".
     */
    public static String getUrlFromData(BusinessFeedData data, int adSlotId, Object... extra)
    {
        if (data == null)
        {
            return null;
        }
        String url = data.getOperationInfo().downloadUrl;

        if (data.isLocalAd())
        {
            Map<?, ?> map = data.getFeedCommInfo().getStMapABTest();
            if (map != null && map.containsKey(14))
            {
                // Icon and nickname slots open the advertiser user's action URL. The bottom-left
                // text and title description slots use the URL from their text cells, but only
                // when getUrlFromCells returns a non-empty one.
                if (adSlotId == GdtSlotIdForQZone.ADVERTISER_ICON || adSlotId == GdtSlotIdForQZone.ADVERTISER_NICKNAME)
                {
                    url = data.getUser().actionurl;
                }
                else if (adSlotId == GdtSlotIdForQZone.TEXT_BOTTOM_LEFT || adSlotId == GdtSlotIdForQZone.TITLE_QZONE_DESC)
                {
                    // The list must hold exactly one extra element, and it must be non-empty
                    // before its first item's cell type is checked.
                    if (extra != null && extra.length == 1 && extra[0] instanceof ArrayList && !((ArrayList)extra[0]).isEmpty() && ((ArrayList)extra[0]).get(0) instanceof TextCell)
                    {
                        ArrayList<TextCell> cells = (ArrayList<TextCell>)extra[0];
                        String cellUrl = GdtFeedUtilForQZone.getUrlFromCells(cells);
                        if (!TextUtils.isEmpty(cellUrl))
                        {
                            url = cellUrl;
                        }
                    }
                }
            }
        }


        // A lone String extra replaces whatever URL was chosen above, including a slot-specific
        // one.
        if (extra != null && extra.length == 1 && extra[0] instanceof String)
        {
            url = (String)extra[0];
        }

        if (data.getCellAdvContainerAttach() != null && data.getCellAdvContainerAttach().actiontype == 2)
        {
            // 卡片动作类型为 2 时，使用卡片的跳转链接
            url = data.getCellAdvContainerAttach().actionurl;
        }

        // This step runs last, so the flag is added to whichever URL won the steps above.
        if (data.isAppAd() && adSlotId == GdtSlotIdForQZone.BUTTON)
        {
            url += "&_autodownload=1";
        }

        return url;
    }


    /**
     * Returns null without reporting when either gate fails. Because extra is typed Object, it
     * reaches getUrlFromData wrapped in a one-element array, so a String or a TextCell list passed
     * here meets the length-1 checks there.
     */
    public static AdClickEvent reportClickEvent(BusinessFeedData data, int scene, int slotId, View view, Object extra)
    {
        if (!isShouldAdvReport(data, slotId))
        {
            QZLog.i(TAG, "sdkTest not neeed report backend");
            return null;
        }

        if (!GdtFeedUtilForQZone.isGoNewProtol(data))
        {
            QZLog.i(TAG, "sdkTest is not new proto backend;");
            return null;
        }


        AdSlot slot = createSlot(scene);
        slot.setId(slotId);
        AdClickEvent event = GdtClickEventUtilForQZone.createClickEvent(data, slot, GdtFeedUtilForQZone.getGDTAntisPam(view));
        // The URL is worked out now so that setEventCanCgiReport can act on it before the event is
        // reported.
        GdtClickEventUtilForQZone.setEventCanCgiReport(getUrlFromData(data, event.getAdSlot().getId(), extra), event);
        QZLog.i(TAG, "sdkTest reportClickEvent in sdk");
        GdtReporterForQZone.reportClickEvent(event);
        return event;
    }


    /**
     * 满足上报条件时自己上报 CGI 并处理跳转，返回是否已处理。
     *
     * @param data
     * @param event
     * @param extra
     * @return
     */
    public static boolean reportCgiAndJump(Context context, BusinessFeedData data, AdClickEvent event, Object... extra)
    {
        if (data == null || event == null)
        {
            return false;
        }
        if (!isShouldAdvReport(data))
        {
            QZLog.i(TAG, "sdkTest not neeed report cgi");
            return false;
        }
        if (!GdtFeedUtilForQZone.isGoNewProtol(data))
        {
            QZLog.i(TAG, "sdkTest is not new proto cgi");
            return false;
        }
        // The method takes over only for action 6, or for action 1 or 2 when the final action type
        // for the event's slot is 2. Example: action 2 with a final action type of 1 returns
        // false, and the caller handles the jump.
        if (event.getAction() == 6 || ((event.getAction() == 2 || event.getAction() == 1)
                && GdtFeedUtilForQZone.getActionTypeFinally(data, event.getAdSlot().getId()) == 2))
        {
            String url = getUrlFromData(data, event.getAdSlot().getId(), extra);
            String feedsAttachMent = GdtClickEventUtilForQZone.getAttachment(event);
            // Report parameters, including the event attachment, are appended only when
            // canCgiReport accepts the URL; otherwise the URL opens unchanged.
            if (GdtFeedUtilForQZone.canCgiReport(url))
            {
                url += "&acttype=55&feeds_attachment=" + feedsAttachMent;
            }
            Map<String, Object> extraMap = new HashMap<String, Object>();
            // The feed data travels to the scheme handler in the extra map under
            // "businessFeedData".
            extraMap.put("businessFeedData", data);
            // Post params are sent only when userPost is 1. getOperationInfo and
            // getOperationInfoV2 return the same operation cell.
            QZoneSchemeManager.handleScheme(url, context,
                    (data.getOperationInfoV2().userPost == 1 && !TextUtils.isEmpty(data.getOperationInfo().postParams)) ? data.getOperationInfoV2().postParams : null,
                    extraMap);
            QZLog.i(TAG, "sdkTest report cgi ok in sdk");
            // True tells the caller that the jump has already been handled.
            return true;
        }
        return false;
    }

    /**
     * The scene type is 0 here, where the video-feed reporter uses 1.
     */
    private static AdSlot createSlot(int scene)
    {
        AdSlotListScene adSlotListScene = new AdSlotListScene(0, scene);

        return new AdSlot(adSlotListScene);
    }
}
