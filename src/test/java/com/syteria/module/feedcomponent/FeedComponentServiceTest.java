/*
 * Exercises the feed component through FeedComponentProxy: its feed manager, its click reports and
 * its card states. The feed manager is driven through a hand-written environment. Environment
 * answers each request at once, inside sendRequest, with the next queued page or a failure, and
 * Changes records the last list handed back. So every assertion can follow requestFeedDatas
 * directly. The other tests use the proxy's UI interface, with feeds built by FeedViewTest.feed.
 */
package com.syteria.module.feedcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.view.View;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.mobile_feeds_rsp;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.syteria.adapter.feedcomponent.BaseResponseWrapper;
import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.config.LocalConfig;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.syteria.module.feedcomponent.ui.FeedViewTest;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.IFeedComponentService;
import com.syteria.proxy.feedcomponent.IFeedComponentUI;
import com.syteria.proxy.feedcomponent.adapter.FeedRepsponseWrapper;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.manager.IFakeFeedLogic;
import com.syteria.proxy.feedcomponent.manager.IFeedDataManager;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.requestengine.request.WnsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedComponentServiceTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The feed environment must be initialised before the proxy hands out services.
        FeedInitialize.initFeedEnv(app, app);
    }

    /**
     * Builds a feed with only a comm cell holding its key, which is all keys() reads.
     */
    static single_feed feed(String key) {
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        comm.writeTo(out);
        single_feed feed = new single_feed();
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, out.toByteArray());
        return feed;
    }

    /**
     * The page's hasmore and attach_info become the manager's paging state, and the keys are its
     * feeds in order.
     */
    static mobile_feeds_rsp page(int hasMore, String attachInfo, String... keys) {
        mobile_feeds_rsp rsp = new mobile_feeds_rsp();
        rsp.hasmore = hasMore;
        rsp.attach_info = attachInfo;
        rsp.all_feeds_data = new ArrayList<single_feed>();
        for (String key : keys) {
            rsp.all_feeds_data.add(feed(key));
        }
        return rsp;
    }

    /**
     * Turns a list into its feed keys, so lists can be compared as strings such as "[k1, k2]".
     */
    static List<String> keys(List<BusinessFeedData> list) {
        ArrayList<String> keys = new ArrayList<String>();
        for (BusinessFeedData data : list) {
            keys.add(data.getFeedCommInfo().feedskey);
        }
        return keys;
    }

    /** A list's service: answers each page with the next of {@code pages} (a null page fails). */
    static class Environment implements IFeedManager.IEnvironment {
        /**
         * Pages are taken from the front, one per request. A null entry answers with a failure,
         * and a request with nothing queued throws from remove(0).
         */
        final ArrayList<mobile_feeds_rsp> pages = new ArrayList<mobile_feeds_rsp>();
        /**
         * Each request's option is kept in order, so the attach info and uin of every request can
         * be checked.
         */
        final ArrayList<IFeedManager.RequestOption> asked = new ArrayList<IFeedManager.RequestOption>();

        public TaskWrapper sendRequest(int type, IFeedManager.RequestOption option, ServiceCallbackWrapper callback,
                IFeedManager.RequestCallbackListener listener) {
            asked.add(option);
            mobile_feeds_rsp rsp = pages.remove(0);
            if (rsp == null) {
                listener.onFailed(null, null);
            } else {
                // The page is wrapped in a response with code 0 and handed to the listener before
                // sendRequest returns.
                listener.onSucceed(null, null, FeedRepsponseWrapper.obtain(new WnsResponse(0, "", rsp)), type);
            }
            // Returns no task handle, and the fake logic, background thread and preferences below
            // are null too, so the manager runs without any of them.
            return null;
        }

        public IFakeFeedLogic getFakeFeedLogic(IFeedDataManager dataManager,
                EventCenterWrapper.EventSourceWrapper eventSource, int type, int subType) {
            return null;
        }

        public HandlerThread getBackgroundThread() {
            return null;
        }

        public SharedPreferences getSharedPreferences() {
            return null;
        }

        public void setSoftCtrl(boolean softCtrl) {
        }
    }

    static class Changes implements IFeedManager.DataChangedListener {
        /**
         * Only the last change is kept. Each call replaces the list and the two flags.
         */
        List<BusinessFeedData> last;
        boolean lastRefresh;
        boolean lastSucceed;
        /**
         * Counts calls to onNoData.
         */
        int noData;

        public void onFeedDataChange(List<BusinessFeedData> list, boolean isRefresh, boolean isSucceed,
                boolean isFinal, int count) {
            last = list;
            lastRefresh = isRefresh;
            lastSucceed = isSucceed;
        }

        public void onFeedPartionUpdate(List<BusinessFeedData> oldList, List<BusinessFeedData> newList) {
        }

        public void onFirstPiece(BaseResponseWrapper response, boolean isRefresh) {
        }

        public void onLastPiece(BaseResponseWrapper response, boolean isRefresh, int count) {
        }

        public void onNoData(boolean isRefresh) {
            noData++;
        }

        public void onStartGetMore() {
        }

        public void onStartRefresh() {
        }
    }

    @Test
    public void feedManagerRefreshesAndPagesThroughItsService() {
        // The feed screens reach the service through the proxy, under each of its names.
        IFeedComponentService service = FeedComponentProxy.instance.getServiceInterface();
        // The proxy's two static fields give the same service object.
        assertTrue(service == FeedComponentProxy.g.getServiceInterface());
        IFeedManager manager = service.obtainFeedManager(9, 0, false);
        Environment env = new Environment();
        Changes changes = new Changes();
        manager.init(null, changes, env);
        // The second uin, 2, is what the request option carries as ownUin.
        manager.setUin(1L, 2L, true, false);

        // First page: k1 and k2, with more to come under attach info "p2".
        env.pages.add(page(1, "p2", "k1", "k2"));
        manager.requestFeedDatas(0, null, false);
        // A refresh sends no attach info.
        assertNull(env.asked.get(0).attachInfo);
        assertEquals(2L, env.asked.get(0).ownUin);
        assertEquals("[k1, k2]", keys(changes.last).toString());
        assertTrue(changes.lastRefresh);

        // The next page is asked for with the last answer's attach info; a feed sent again keeps its place.
        env.pages.add(page(0, "", "k2", "k3"));
        // Mode 1 asks for more. The page answers k2 again with k3, and the merged list keeps k2
        // once, in its first place: [k1, k2, k3].
        manager.requestFeedDatas(1, null, false);
        assertEquals("p2", env.asked.get(1).attachInfo);
        assertEquals("[k1, k2, k3]", keys(changes.last).toString());
        assertFalse(changes.lastRefresh);

        // A failed page keeps the list; a refresh with nothing replaces it and tells there is no data.
        env.pages.add(null);
        // The failed request leaves the three feeds and reports isSucceed false.
        manager.requestFeedDatas(1, null, false);
        assertFalse(changes.lastSucceed);
        assertEquals(3, changes.last.size());
        env.pages.add(page(0, ""));
        // A refresh answered with an empty page empties the list and calls onNoData once.
        manager.requestFeedDatas(0, null, true);
        assertTrue(changes.last.isEmpty());
        assertEquals(1, changes.noData);

        manager.close();
        // After close no request reaches the environment, so four requests stay recorded. A fifth
        // would also throw, as no page is queued.
        manager.requestFeedDatas(0, null, false);
        assertEquals(4, env.asked.size());
    }

    @Test
    public void friendFeedClicksAreReportedOnlyWhileReportsAreAskedFor() {
        IFeedComponentUI ui = FeedComponentProxy.g.getUiInterface();
        BusinessFeedData feed = FeedViewTest.feed();
        // Sets reportfeedsattr to 4 on the feed, and reports are counted from the size before.
        feed.getFeedCommInfoV2().reportfeedsattr = 4;
        int before = ClickReport.getReports().size();
        // The friend feed reads the switch from the account's settings and hands it to the service.
        LocalConfig.putBool("feed_action_report_is_needed_1", true);
        assertTrue(LocalConfig.getFeedActionReportIsNeeded(false, 1L));
        assertFalse(LocalConfig.getFeedActionReportIsNeeded(false, 2L));
        FeedComponentProxy.g.getServiceInterface().setIsFeedActionReportNeeded(false);
        // While the service is told no reports are needed, a nickname click adds no report.
        ui.onUserActionReportCickListener(null, FeedElement.USER_NICKNAME, feed, 0, null);
        assertEquals(before, ClickReport.getReports().size());
        FeedComponentProxy.g.getServiceInterface().setIsFeedActionReportNeeded(true);
        // Once reports are needed, the same click adds exactly one.
        ui.onUserActionReportCickListener(null, FeedElement.USER_NICKNAME, feed, 0, null);
        assertEquals(before + 1, ClickReport.getReports().size());
    }

    @Test
    public void cardsShowGiftAndAddFriendStates() {
        IFeedComponentUI ui = FeedComponentProxy.g.getUiInterface();
        // The container is a FeedView, and the gift and friend calls are given its first child,
        // not the card.
        AbsFeedView card = ui.obtainFeedAdvContainer(app, null);
        ui.setFeedViewData(app, card, FeedViewTest.feed(), false);
        FeedView feedView = (FeedView) card;
        View inside = feedView.getChildAt(0);
        // Gift 7 goes from sending to unsent when the send fails, and to sent when it succeeds.
        ui.onBirthdayGiftSending(inside, 7);
        assertEquals(FeedView.GIFT_SENDING, feedView.getBirthdayGiftState(7));
        ui.onBirthdayGiftSendResult(inside, 7, false);
        assertEquals(FeedView.GIFT_UNSENT, feedView.getBirthdayGiftState(7));
        ui.onBirthdayGiftSendResult(inside, 7, true);
        assertEquals(FeedView.GIFT_SENT, feedView.getBirthdayGiftState(7));

        // Passing "已申请" marks the card's feed as friend-added.
        ui.updateRecommenAddFriendItemState(card, "已申请");
        assertTrue(card.mFeedData.getFeedCommInfo().isFriendAdded);
    }
}
