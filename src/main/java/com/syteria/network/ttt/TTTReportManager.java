/*
 * Turns feed actions into TTTRawActionFlow objects held in a process-wide list. The full doReport
 * overload reads the feed's report cookie and the signed-in uin, fills the flow and appends it
 * under the list's lock. The shorter overloads pass null and zero for what they lack and call it.
 * getReports hands out a copy of the list.
 */
package com.syteria.network.ttt;

import com.syteria.common.account.LoginData;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The feeds' action reports: each action becomes a raw action flow (who, what, on which feed, when)
 * kept in memory for the report service; no report server is reached here.
 */
public class TTTReportManager {
    private static final TTTReportManager sInstance = new TTTReportManager();

    private final List<TTTRawActionFlow> mFlows = new ArrayList<TTTRawActionFlow>();

    public static TTTReportManager getInstance() {
        return sInstance;
    }

    /**
     * source is the page (5 the recommended videos, 7 the canvas ad), reserves the action's own
     * value; the feed gives its report cookie.
     */
    public void doReport(int source, int actionType, int subActionType, long actionTimeTag, Map<Integer, String> extraInfo,
                         BusinessFeedData feedData, int feedIndex, int reserves) {
        // A null feed, or one without operation info v2, gives a null cookie instead of failing.
        Map<Integer, String> cookie = feedData == null || feedData.getOperationInfoV2() == null ? null
                : feedData.getOperationInfoV2().feedReportCookie;
        TTTRawActionFlow flow = new TTTRawActionFlow();
        // The uin is read from LoginData at report time, so a report made after an account switch
        // carries the new account.
        flow.setData(1, actionType, subActionType, LoginData.getInstance().getUin(), extraInfo, actionTimeTag, reserves,
                feedIndex, source, cookie);
        synchronized (mFlows) {
            mFlows.add(flow);
        }
    }

    /** A report of the feed at {@code feedIndex} with no extra info; {@code realTime}: to be sent at once. */
    public void doReport(int source, int actionType, int subActionType, long actionTimeTag, BusinessFeedData feedData,
                         int feedIndex, boolean realTime) {
        // Extra info is null and reserves 0.
        doReport(source, actionType, subActionType, actionTimeTag, null, feedData, feedIndex, 0);
    }

    /** A report of an action on a page without a feed. */
    public void doReport(int source, int actionType, int subActionType, long actionTimeTag, boolean immediately) {
        // No feed means a null cookie and feed index 0.
        doReport(source, actionType, subActionType, actionTimeTag, null, null, 0, 0);
    }

    /** The reports made so far, oldest first. */
    public List<TTTRawActionFlow> getReports() {
        synchronized (mFlows) {
            // A copy lets callers such as TTTBigDataReport read it while reports keep coming.
            return new ArrayList<TTTRawActionFlow>(mFlows);
        }
    }
}
