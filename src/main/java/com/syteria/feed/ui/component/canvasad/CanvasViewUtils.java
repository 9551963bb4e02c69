/*
 * Static helpers shared by canvas ad components. They scale canvas units and dp to pixels, find
 * the enclosing CanvasViewPagerScroller, measure how much of a view is on screen, send reports
 * through TTTReportManager and clear recorded video progress. baseWidth and feedData are static
 * state that callers set beforehand, and the map-based report does nothing while feedData is null.
 */
package com.syteria.feed.ui.component.canvasad;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import com.syteria.network.ttt.TTTReportManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.util.ViewUtils;
import com.tencent.mobileqq.qzoneplayer.video.AutoVideoProgressRecorder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CanvasViewUtils
{

    public static String TAG = "CanvasViewUtils";

    public static String DEFAULT_BACKGROUND_COLOR = "#000000";
    public static int DEFAULT_BASIC_WIDTH = 1080;

    public static int baseWidth;
    public static BusinessFeedData feedData;

    public static int TTT_REPORT_ACTION_INDEX = 5000;

    /**
     * Scales a value in canvas units to pixels by the ratio of screen width to baseWidth; the cast
     * applies to bvalue alone, so 30 on a 1080 px screen with baseWidth 1080 gives 30.
     */
    public static int getPixelOfCanvas(int baseWidth, float bvalue) {
        return (int) bvalue * ViewUtils.getScreenWidth() / baseWidth;
    }

    public static int getPixelOfDp(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    /**
     * Returns the view itself if it is a scroller, otherwise the nearest ancestor scroller; it
     * returns null for a null view or when the root is reached without finding one.
     */
    protected CanvasViewPagerScroller getScroller(View view) {
        if (view != null) {
            if (view instanceof CanvasViewPagerScroller) {
                return ((CanvasViewPagerScroller) view);
            }
            ViewParent parent = view.getParent();
            do {
                if (parent == null) {
                    return null;
                }
                if (parent instanceof CanvasViewPagerScroller) {
                    return (CanvasViewPagerScroller) parent;
                }
                parent = parent.getParent();
            } while (true);
        }
        return null;
    }

    /**
     * Returns 100 when the visible rect spans the full height. When the view is clipped at the
     * top, height 400 and rect.top 100 give (400-100)*100/400 = 75; when it is clipped at the
     * bottom, rect.bottom 100 gives 25.
     */
    public static int getVisibilityPercents(View mSubView) {
        int visibilityPercents = 100;
        Rect rect = new Rect();
        mSubView.getLocalVisibleRect(rect);

        int height = mSubView.getHeight();
        if (rect.top != 0 || rect.bottom != height) {
            if (rect.top > 0)
                visibilityPercents = (height - rect.top) * 100 / height;
            else if (rect.bottom > 0 && rect.bottom < height)
                visibilityPercents = rect.bottom * 100 / height;
        }
        return visibilityPercents;
    }

    public static void doCanvasTTTReport(int actionType, int subActionType, Map<String, Object> map, int actionIndex, int actionData1) {
        if (feedData == null)
            return;
        JSONObject feedTypeObj = new JSONObject();
        try {
            // Scene is 1 for feedType 4097 and 2 for feedType 2; other types get no scene.
            if (feedData.feedType == 4097) {
                feedTypeObj.put("scene", 1);
            } else if (feedData.feedType == 2) {
                feedTypeObj.put("scene", 2);
            }
        } catch (JSONException e) {
        }
        Map<Integer, String> ext = new HashMap<>();
        if (map != null) {
            // Caller entries go into the same JSON object, so a key named scene replaces the value
            // set above.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    feedTypeObj.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                }
            }
        }
        // The JSON is stored under key 1 only when it has at least one field; otherwise ext stays
        // empty.
        if (feedTypeObj.length() > 0) {
            ext.put(1, feedTypeObj.toString());
        }
        // The current time in ms is used as the row key.
        doCanvasTTTReport(actionType, subActionType, System.currentTimeMillis(), ext, feedData, actionIndex, actionData1);
    }

    public static void doCanvasTTTReport(int actionType, int subActionType, long rowKey, Map<Integer, String> infos,
                                         BusinessFeedData feedData, int actionIndex, int actionData1) {
        // actionIndex is offset by TTT_REPORT_ACTION_INDEX, so 3 is sent as 5003.
        TTTReportManager.getInstance().doReport(7,
                actionType, subActionType, rowKey, infos, feedData, TTT_REPORT_ACTION_INDEX + actionIndex, actionData1);
    }

    public static void clearAllVideoRecord(List<String> feedIds) {
        // A null list does nothing; otherwise each id is passed in order to the recorder's amO.
        if (feedIds != null) {
            for (int i = 0; i < feedIds.size(); i++) {
                AutoVideoProgressRecorder.eab().amO(feedIds.get(i));
            }
        }
    }


}
