/*
 * Drives the client side of red-pocket (lucky money) claims: queued QZoneTask responses come back
 * through taskListener, which routes them by task type to the host-info, auth and visit-callback
 * handlers. Those handlers read a shared static context that callers and showCommandRedPocket must
 * fill first: activity, handler, feed, ids, channel and request code. Depending on the response, a
 * handler shows a popup dialog, or it opens PayBridgeActivity through gotoHB with a JSON payload
 * built by getExtraData. The caller's handler drives a loading dialog, whose timeout runnable is
 * cancelled once a response is handled. The remaining helpers parse the bridge result, forward the
 * outcome to the write service, and report timings.
 */
package com.syteria.redpocket.business;

import NS_MOBILE_MAIN_PAGE.mobile_auth_get_hb_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_host_hb_info_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_visit_hb_callback_rsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.logic.utils.FeedsUtils;
import com.syteria.detail.ui.activity.QzoneDetailActivity;
import com.syteria.feed.business.model.FeedRecommendFriendsManager;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.ui.activity.ApplyAccessActivity;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.adapter.FeedDataNickNameHelper;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellLuckyMoney;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.redpocket.business.protocol.QZoneVisitHBCallbackReq;
import com.syteria.statistic.AccManager;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.video.service.QZoneVideoCheckService;
import com.syteria.widget.QZoneKouLingRedPocketPopupWindow;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.utils.NetworkUtil;

import common.config.service.QzoneConfig;

import cooperation.qzone.QUA;
import cooperation.qzone.util.NetworkState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static, so the fields below hold one in-flight context; a new flow overwrites
 * the activity, handler, feed and ids left by an earlier one.
 */
public class RedPocketUtils
{
  /**
   * Default response deadline in milliseconds, used when the QzoneConfig key
   * redpocketRequestTimeOut is absent; it sets both the loading-dialog timeout and the
   * late-response checks in the handlers.
   */
  public static final int DEFAULT_TIME_REQUEST_REDPOCKET = 5000;
  /**
   * Negative auth_res codes that map to a remedy dialog with an action button; see
   * getAuthHBInfoErr, getAuthHBInfoErrOperation and getAlertDialogType.
   */
  public static final int ERR_NEED_ADD_FRIEND = -1;
  public static final int ERR_NEED_APPLY_ACCESS = -2;
  public static final int ERR_NEED_FOLLOW_FRIEND = -3;
  /**
   * Task type tags passed to QZoneTask and read back as task.mType in taskListener; types 2 and 4
   * share the auth handler, while 1 and 5 each have their own.
   */
  private static final int FLAG_AUTH_GET_HB = 2;
  private static final int FLAG_AUTH_GET_HB_DETAIL = 4;
  private static final int FLAG_AUTH_SET_HB = 3;
  private static final int FLAG_GET_HOST_HB_INFO = 1;
  private static final int FLAG_VISIT_HB_CALLBACK = 5;
  /**
   * Task parameter keys: the send time enables the late-response check, the lucky-money id is
   * reported when an auth response is late, and the grab flag lets onVisitHBCallBackInfo continue
   * to grabHB.
   */
  public static final String KEY_NEED_GRAP_REDPOCKET = "need_grap_redpocket";
  public static final String KEY_REDPOCKET_LUCKYMONEY_ID = "redpocket_luckymoney_id";
  public static final String KEY_REDPOCKET_SEND_TIME = "redpocket_send_time";
  /**
   * Result extra key with its values, 0 for success and 1 for failure, plus the retcode key.
   */
  public static final String MM_REDPOCKET_RESULT = "redpocket_result";
  public static final int MM_REDPOCKET_RESULT_FAIL = 1;
  public static final int MM_REDPOCKET_RESULT_SUCCEED = 0;
  public static final String MM_REDPOCKET_RETCODE = "redpocket_retcode";
  public static final String TAG = "RedPocketUtils";
  /**
   * Shared flow context, written by callers and by the public showCommandRedPocket and read by the
   * response handlers; onGetAuthHBInfo clears activity, handler, feed and request code when it
   * finishes, so each auth request needs them set again.
   */
  public static BaseActivity mActivity;
  public static BusinessFeedData mBusinessFeedData;
  public static long mChannel;
  public static int mFeedPos;
  public static String mFeeds_id;
  public static Handler mHandler;
  public static long mHostuin;
  public static boolean mIsFeed;
  public static String mPayId;
  public static int mRequestCode;
  public static String mhb_id;
  /**
   * Start time that the handlers subtract from the current time to get the cost_time they log and
   * report.
   */
  private static long startActivityTime;

  /**
   * Single entry point for every task this class queues; it routes on task.mType, and other types,
   * such as 3, fall through without any action.
   */
  public static IQZoneServiceListener taskListener = new IQZoneServiceListener()
  {
    @Override
    public void onTaskResponse(QZoneTask task)
    {
      int type = task.mType;
      if (type == FLAG_GET_HOST_HB_INFO) {
        RedPocketUtils.onGetHostHBInfo(task);
      } else if (type == FLAG_AUTH_GET_HB || type == FLAG_AUTH_GET_HB_DETAIL) {
        RedPocketUtils.onGetAuthHBInfo(task);
      } else if (type == FLAG_VISIT_HB_CALLBACK) {
        RedPocketUtils.onVisitHBCallBackInfo(task);
      }
    }
  };

  // Hides the loading dialog when the request has not been answered in time
  private static Runnable hideDialogRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      // Runs only if nothing cancelled it first, because hideRedPocketLoadingDialog removes this
      // runnable; it records value 1 against the 0 logged on a normal hide.
      RedPocketUtils.hideRedPocketLoadingDialog();
      ToastUtil.showToast("网络请求超时", 2);
      AccManager.createStatistic("redpocket_result", 1, "response succesed", 1);
    }
  };

  /**
   * Builds the inner extra_data object for the payment bridge. grouptype and channel are stored as
   * strings, and the four nullable values are added only when non-null, so their keys are missing
   * rather than JSON null. A JSONException is printed and the partly filled object is still
   * returned.
   */
  private static JSONObject getExtra(String listId, String name, int groupType, String authKey, long channel, String groupId, String cftImageUrl, String groupUin, JSONObject detailInfo)
  {
    JSONObject extra = new JSONObject();
    try
    {
      extra.put("listid", listId);
      extra.put("name", name);
      extra.put("grouptype", "" + groupType);
      extra.put("channel", "" + channel);
      extra.put("groupid", groupId);
      if (groupUin != null) {
        extra.put("groupuin", groupUin);
      }
      if (authKey != null) {
        extra.put("authkey", authKey);
      }
      if (cftImageUrl != null) {
        extra.put("cftImageUrl", cftImageUrl);
      }
      if (detailInfo != null) {
        extra.put("detailinfo", detailInfo);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return extra;
  }

  /**
   * Detail block that getExtra nests as detailinfo; hb_state is the fixed string 2 and the numbers
   * are turned into text, e.g. busType 3 becomes "3".
   */
  private static JSONObject getDetailInfo(String wishing, int busType, long sendUin, String sendNick)
  {
    JSONObject detailInfo = new JSONObject();
    try
    {
      detailInfo.put("hb_state", "2");
      detailInfo.put("wishing", wishing);
      detailInfo.put("bus_type", "" + busType);
      detailInfo.put("send_uin", "" + sendUin);
      detailInfo.put("send_nick", sendNick);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return detailInfo;
  }

  /**
   * Wraps getExtra in the outer envelope sent to PayBridgeActivity: the current user's uin, the
   * viewTag (graphb or redgiftDetail from this class), the app_info string, come_from 2 and the
   * nested extra_data; cftImageUrl and groupUin are passed as null here.
   */
  private static JSONObject getExtraData(int groupType, String name, String listId, String authKey, long channel, String groupId, String appInfo, String viewTag, JSONObject detailInfo)
  {
    JSONObject extra = getExtra(listId, name, groupType, authKey, channel, groupId, null, null, detailInfo);
    JSONObject extraData = new JSONObject();
    try
    {
      extraData.put("userId", LoginData.getInstance().getUin());
      extraData.put("viewTag", viewTag);
      extraData.put("app_info", appInfo);
      extraData.put("come_from", 2);
      extraData.put("extra_data", extra);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return extraData;
  }

  /**
   * Same bridge launch as a grab, but with viewTag redgiftDetail and no detail info, and without
   * writing mRequestCode.
   */
  private static void showRedPocket(Activity activity, String hbId, String authKey, String feedsId, long channel, int requestCode)
  {
    gotoHB("redgiftDetail", activity, hbId, authKey, feedsId, channel, requestCode, null);
  }

  /**
   * Grab without detail info.
   */
  public static void grabHB(Activity activity, String hbId, String authKey, String feedsId, long channel, int requestCode)
  {
    grabHB(activity, hbId, authKey, feedsId, channel, requestCode, null);
  }

  /**
   * The parameter shadows the static field; storing it means later handlers that pass mRequestCode
   * reuse this value.
   */
  public static void grabHB(Activity activity, String hbId, String authKey, String feedsId, long channel, int mRequestCode, JSONObject detailInfo)
  {
    RedPocketUtils.mRequestCode = mRequestCode;
    gotoHB("graphb", activity, hbId, authKey, feedsId, channel, mRequestCode, detailInfo);
  }

  /**
   * Launches PayBridgeActivity for a result. A null or empty authKey stops here with only an error
   * log, so no screen opens. groupType is fixed at 101, and the user's nickname (default empty)
   * goes in as name. The outcome returns to the calling activity under requestCode.
   */
  private static void gotoHB(String viewTag, Activity activity, String hbId, String authKey, String feedsId, long channel, int requestCode, JSONObject detailInfo)
  {
    if (QZLog.isColorLevel()) {
      QZLog.d("RedPocketUtils", 4, "gotoHB  ");
    }
    if (TextUtils.isEmpty(authKey))
    {
      QZLog.e("RedPocketUtils", "authKey is null  ");
      return;
    }
    JSONObject extraData = getExtraData(101, LoginData.getInstance().getNickName(""), hbId, authKey, channel, feedsId, "appid#0|bargainor_id#BARGAINOR_ID|channel#qzonefeeds", viewTag, detailInfo);
    Bundle bundle = new Bundle();
    bundle.putString("json", extraData.toString());
    bundle.putString("callbackSn", "0");
    Intent intent = new Intent(BaseApplicationImpl.getContext(), PayBridgeActivity.class);
    intent.putExtras(bundle);
    intent.putExtra("pay_requestcode", 5);
    if (QZLog.isColorLevel()) {
      QZLog.d("RedPocketUtils", 4, "enter CFT redpocket  ");
    }
    // The bundle carries the JSON envelope as the json extra together with a fixed callbackSn of
    // 0.
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Only shows a not-supported toast; no task is queued and no context field is set.
   */
  public static void GrapRedPocketByHome(BaseActivity activity, Handler handler, long hostUin, String feedsId, int requestCode)
  {
    ToastUtil.showToast("当前版本暂不支持领取红包");
  }

  /**
   * Only shows a not-supported toast, like GrapRedPocketByHome.
   */
  public static void GrapRedPocket(BaseActivity activity, Handler handler, BusinessFeedData data, int feedPos, boolean isFeed, int requestCode, String luckyMoneyId)
  {
    ToastUtil.showToast("当前版本暂不支持领取红包");
  }

  /**
   * Only shows a not-supported toast for the detail view.
   */
  public static void showRedPocketDetail(BaseActivity activity, Handler handler, long hostUin, String hbId, short hbType, String feedsId, int requestCode)
  {
    ToastUtil.showToast("当前版本暂不支持查看红包");
  }

  /**
   * Queues a visit-callback request of type 5. The grab flag set to true makes
   * onVisitHBCallBackInfo call grabHB when the server returns ret 0 and a non-empty
   * strEncrypedKey. That grab uses mhb_id, mFeeds_id, mChannel and mRequestCode, so these must
   * already be set, for example by showCommandRedPocket.
   */
  public static void visitHBCallback(long hostUin, short hbType, String hbId, String content)
  {
    QZoneVisitHBCallbackReq req = new QZoneVisitHBCallbackReq(hostUin, hbType, hbId, content, "");
    QZoneTask task = new QZoneTask(req, null, taskListener, FLAG_VISIT_HB_CALLBACK);
    task.addParameter(KEY_NEED_GRAP_REDPOCKET, true);
    QZoneBusinessLooper.getInstance().runTask(task);
  }

  /**
   * Posts a plain popup of type 11 with no button action, naming the user by uin; a null handler
   * means nothing is shown. The zero-delay post builds the popup on the handler's thread.
   */
  public static void showAlertDialog(BaseActivity activity, Handler handler, long uin, String content)
  {
    if (handler == null) {
      return;
    }
    handler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        QZoneKouLingRedPocketPopupWindow window = new QZoneKouLingRedPocketPopupWindow(activity, 11);
        String nickName = FeedDataNickNameHelper.getInstance().getNickNameFromQQ(Long.toString(uin));
        window.setData(uin, nickName, content, null, null);
        window.showPopup();
      }
    }, 0L);
  }

  /**
   * Builds the remedy dialog for an auth error. mHandler and mFeedPos are copied into locals
   * before posting, because onGetAuthHBInfo clears mHandler right after this returns; the button
   * callbacks use these copies. A null mHandler means no dialog.
   */
  private static void showAlertDialog(BaseActivity activity, int err, String errMsg, long uin, String nickName, BusinessFeedData feedData)
  {
    String content = getAuthHBInfoErr(err, errMsg);
    String operation = getAuthHBInfoErrOperation(err);
    Handler curHandler = mHandler;
    int curFeedPos = mFeedPos;
    if (curHandler == null) {
      return;
    }
    curHandler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        // Codes -1, -2 and -3 give dialog type 10 with an action button; any other code gives type
        // 11 with text only.
        int dialogType = RedPocketUtils.getAlertDialogType(err);
        QZoneKouLingRedPocketPopupWindow window = new QZoneKouLingRedPocketPopupWindow(activity, dialogType);
        if (err == ERR_NEED_ADD_FRIEND)
        {
          window.setData(uin, nickName, content, operation, new QZoneKouLingRedPocketPopupWindow.OnButtonClickListener()
          {
            @Override
            public void onClick()
            {
              // The add-friend screen opens only when the recommend-friends manager allows it;
              // source value 3069 is passed through unchanged.
              if (FeedRecommendFriendsManager.getInstance().canAddFriend()) {
                RedPocketUtils.addFriend(activity, uin, 3069);
              }
            }
          });
        }
        else if (err == ERR_NEED_APPLY_ACCESS)
        {
          window.setData(uin, nickName, content, operation, new QZoneKouLingRedPocketPopupWindow.OnButtonClickListener()
          {
            @Override
            public void onClick()
            {
              // Entry value 256 is passed through to the access request screen.
              RedPocketUtils.applyAccess(activity, uin, nickName, 256);
            }
          });
        }
        else if (err == ERR_NEED_FOLLOW_FRIEND)
        {
          window.setData(uin, nickName, content, operation, new QZoneKouLingRedPocketPopupWindow.OnButtonClickListener()
          {
            @Override
            public void onClick()
            {
              if (feedData != null)
              {
                // The lucky money sits in the original feed when the feed itself has none
                boolean useOriginal = true;
                if (feedData.getCellLuckyMoney() != null) {
                  useOriginal = false;
                }
                // mIsFeed is read when the button is clicked, not when the dialog was built; the
                // detail branch casts activity, so it needs a QzoneDetailActivity there.
                if (RedPocketUtils.mIsFeed) {
                  RedPocketUtils.followFriendFeed(feedData, curHandler, curFeedPos, useOriginal);
                } else {
                  RedPocketUtils.followFriendDetail((QzoneDetailActivity) activity, feedData, useOriginal);
                }
              }
            }
          });
        }
        else
        {
          // Other codes show the server text, or an empty string, without a button.
          window.setData(uin, nickName, content, null, null);
        }
        window.showPopup();
      }
    }, 0L);
  }

  /**
   * Handles auth responses for both the grab (type 2) and detail (type 4) paths. A late response
   * is only reported and then returns early. Otherwise a non-zero auth_res leads to an error
   * dialog for the sender, while 0 opens the bridge or a command popup. Every response that is not
   * late resets the shared context at the end.
   */
  private static void onGetAuthHBInfo(QZoneTask task)
  {
    QZoneResult result = task.getResult(1000161);
    mobile_auth_get_hb_rsp rsp = (mobile_auth_get_hb_rsp) task.mRequest.rsp;
    long costTime = System.currentTimeMillis() - startActivityTime;
    if (QZLog.isColorLevel()) {
      QZLog.d("RedPocketUtils", 4, "GetAuthHBInfo cost_time: " + costTime);
    }
    if (task.getParameter(KEY_REDPOCKET_SEND_TIME) != null)
    {
      // Example: with the default 5000 ms, a response 6200 ms after sending gives elapsed 6200 >
      // 5000, so it is reported under authGetHB and dropped; the loading dialog is not hidden here
      // and nothing is reset.
      long sendTime = (Long) task.getParameter(KEY_REDPOCKET_SEND_TIME);
      long currentTime = System.currentTimeMillis();
      int timeout = QzoneConfig.getInstance().getConfig("QZoneSetting", "redpocketRequestTimeOut", DEFAULT_TIME_REQUEST_REDPOCKET);
      long elapsed = currentTime - sendTime;
      if (elapsed > timeout)
      {
        QZLog.e("RedPocketUtils", "recieved redpocket time out: " + sendTime);
        if (task.getParameter(KEY_REDPOCKET_LUCKYMONEY_ID) != null)
        {
          String luckyMoneyId = (String) task.getParameter(KEY_REDPOCKET_LUCKYMONEY_ID);
          reportRedPocketData("authGetHB", LoginData.getInstance().getUin(), 0L, luckyMoneyId, elapsed);
        }
        return;
      }
    }
    if (result != null && result.getSucceed() && rsp != null)
    {
      String senderNick = "";
      long senderUin = 0L;
      // For a non-zero auth_res the sender comes from the feed's own lucky money, or else from the
      // original (forwarded) feed's; if neither has one, uin stays 0 and no dialog is shown.
      if (rsp.auth_res != 0)
      {
        hideRedPocketLoadingDialog();
        BusinessFeedData feedData = RedPocketUtils.mBusinessFeedData;
        String nickName;
        long uin;
        if (feedData != null)
        {
          if (feedData.getCellLuckyMoney() != null)
          {
            uin = RedPocketUtils.mBusinessFeedData.getUser().uin;
            nickName = RedPocketUtils.mBusinessFeedData.getUser().nickName;
          }
          else if (RedPocketUtils.mBusinessFeedData.getOriginalInfo() == null || RedPocketUtils.mBusinessFeedData.getOriginalInfo().getCellLuckyMoney() == null)
          {
            nickName = "";
            uin = 0L;
          }
          else
          {
            uin = RedPocketUtils.mBusinessFeedData.getOriginalInfo().getUser().uin;
            nickName = RedPocketUtils.mBusinessFeedData.getOriginalInfo().getUser().nickName;
          }
        }
        else
        {
          nickName = "";
          uin = 0L;
        }
        if (mActivity != null)
        {
          // The grab path gets the remedy dialog with action buttons; the detail path gets only
          // the plain text dialog.
          if (task.mType == FLAG_AUTH_GET_HB)
          {
            if (uin != 0L) {
              showAlertDialog(mActivity, rsp.auth_res, rsp.err_msg, uin, nickName, RedPocketUtils.mBusinessFeedData);
            }
          }
          else if (uin != 0L)
          {
            showAlertDialog(mActivity, mHandler, uin, getAuthHBInfoErr(rsp.auth_res, rsp.err_msg));
          }
        }
      }
      else
      {
        // auth_res 0 means access is granted, and the next step is picked from the lucky-money
        // cell found the same way as the sender above.
        hideRedPocketLoadingDialog();
        if (mActivity != null)
        {
          if (task.mType == FLAG_AUTH_GET_HB)
          {
            BusinessFeedData feedData = RedPocketUtils.mBusinessFeedData;
            if (feedData != null)
            {
              CellLuckyMoney cellLuckyMoney;
              if (feedData.getCellLuckyMoney() != null)
              {
                cellLuckyMoney = RedPocketUtils.mBusinessFeedData.getCellLuckyMoney();
                senderUin = RedPocketUtils.mBusinessFeedData.getUser().uin;
                senderNick = RedPocketUtils.mBusinessFeedData.getUser().nickName;
              }
              else if (RedPocketUtils.mBusinessFeedData.getOriginalInfo() != null && RedPocketUtils.mBusinessFeedData.getOriginalInfo().getCellLuckyMoney() != null)
              {
                cellLuckyMoney = RedPocketUtils.mBusinessFeedData.getOriginalInfo().getCellLuckyMoney();
                senderUin = RedPocketUtils.mBusinessFeedData.getOriginalInfo().getUser().uin;
                senderNick = RedPocketUtils.mBusinessFeedData.getOriginalInfo().getUser().nickName;
              }
              else
              {
                cellLuckyMoney = null;
              }
              if (cellLuckyMoney != null)
              {
                // A finished grab that the user did not get, with an allocation type above 0,
                // opens the bridge with detail info, unless operate_type is 2, in which case
                // detail info is null.
                if (cellLuckyMoney.isGrabEnd && !cellLuckyMoney.isGeted && cellLuckyMoney.luckyMoneyAllocType > 0)
                {
                  JSONObject detailInfo = rsp.operate_type != 2 ? getDetailInfo(getWishing(RedPocketUtils.mBusinessFeedData), cellLuckyMoney.luckyMoneyAllocType, senderUin, senderNick) : null;
                  grabHB(mActivity, cellLuckyMoney.luckyMoneyId, rsp.encryp_key, cellLuckyMoney.luckyMoneyPayId, rsp.channel, mRequestCode, detailInfo);
                }
                else if (rsp.operate_type != 0)
                {
                  grabHB(mActivity, cellLuckyMoney.luckyMoneyId, rsp.encryp_key, cellLuckyMoney.luckyMoneyPayId, rsp.channel, mRequestCode, null);
                }
                else if (cellLuckyMoney.luckyMoneyType == 0)
                {
                  grabHB(mActivity, cellLuckyMoney.luckyMoneyId, rsp.encryp_key, cellLuckyMoney.luckyMoneyPayId, rsp.channel, mRequestCode, null);
                }
                else if (cellLuckyMoney.luckyMoneyType != 1 && cellLuckyMoney.luckyMoneyType != 2 && cellLuckyMoney.luckyMoneyType != 3)
                {
                  ToastUtil.showToast("不支持的红包类型:" + (int) rsp.hb_info.hb_type);
                }
                else if (rsp.hb_info.has_grabed)
                {
                  grabHB(mActivity, cellLuckyMoney.luckyMoneyId, rsp.encryp_key, cellLuckyMoney.luckyMoneyPayId, rsp.channel, mRequestCode, null);
                }
                else
                {
                  showCommandRedPocket(mActivity, mHandler, cellLuckyMoney.luckyMoneyType, RedPocketUtils.mBusinessFeedData, rsp.hb_info.content, cellLuckyMoney.luckyMoneyId, rsp.encryp_key, cellLuckyMoney.luckyMoneyPayId, rsp.hb_info.hb_type, rsp.channel, mRequestCode);
                }
                // Reported once for each response that has a lucky-money cell, keyed by the pay
                // id, whichever branch above ran.
                reportRedPocketData("authGetHB", LoginData.getInstance().getUin(), 0L, cellLuckyMoney.luckyMoneyPayId, costTime);
              }
            }
          }
          else
          {
            // The detail path uses mhb_id and mFeeds_id, set before the request, rather than the
            // feed.
            showRedPocket(mActivity, mhb_id, rsp.encryp_key, mFeeds_id, rsp.channel, mRequestCode);
            reportRedPocketData("authGetHB", LoginData.getInstance().getUin(), 0L, mFeeds_id, costTime);
          }
        }
      }
    }
    else
    {
      // Failed or empty response: only the loading dialog is hidden before the common reset below.
      QZLog.e("RedPocketUtils", "AuthGetHBInfo failed.");
      hideRedPocketLoadingDialog();
      mActivity = null;
    }
    // Reset for every response that is not late, failures included; the next auth request must set
    // mActivity, mHandler, mBusinessFeedData and mRequestCode again.
    mActivity = null;
    mHandler = null;
    RedPocketUtils.mBusinessFeedData = null;
    mRequestCode = 0;
  }

  /**
   * Sends message 70147 to the caller's handler and cancels the pending timeout runnable; with a
   * null mHandler it does nothing, and no statistic is recorded.
   */
  private static void hideRedPocketLoadingDialog()
  {
    Handler handler = RedPocketUtils.mHandler;
    if (handler != null)
    {
      handler.sendEmptyMessage(70147);
      RedPocketUtils.mHandler.removeCallbacks(hideDialogRunnable);
      AccManager.createStatistic("redpocket_result", 0, "response succesed", 1);
    }
  }

  /**
   * Sends message 70146, then schedules hideDialogRunnable after the configured timeout; a hide
   * before that cancels it, so the timeout toast appears only when no response arrives in time.
   */
  private static void showRedPocketLoadingDialog()
  {
    Handler handler = RedPocketUtils.mHandler;
    if (handler != null)
    {
      handler.sendEmptyMessage(70146);
      int timeout = QzoneConfig.getInstance().getConfig("QZoneSetting", "redpocketRequestTimeOut", DEFAULT_TIME_REQUEST_REDPOCKET);
      RedPocketUtils.mHandler.postDelayed(hideDialogRunnable, timeout);
    }
  }

  /**
   * Handles a host red-pocket lookup (type 1). cost_time is reported before the late check, so
   * late responses are reported too. An available pocket with auth_res 0 and both ids present
   * leads to grabHB or the command popup; with none left, a sold-out dialog appears and message
   * 70145 is sent. This handler does not clear the shared context.
   */
  private static void onGetHostHBInfo(QZoneTask task)
  {
    QZoneResult result = task.getResult(1000160);
    mobile_host_hb_info_rsp rsp = (mobile_host_hb_info_rsp) task.mRequest.rsp;
    long costTime = System.currentTimeMillis() - startActivityTime;
    if (QZLog.isColorLevel()) {
      QZLog.d("RedPocketUtils", 4, "onGetHostHBInfo cost_time: " + costTime);
    }
    reportRedPocketData("getHostHBInfo", LoginData.getInstance().getUin(), mHostuin, "", costTime);
    if (task.getParameter(KEY_REDPOCKET_SEND_TIME) != null)
    {
      long sendTime = (Long) task.getParameter(KEY_REDPOCKET_SEND_TIME);
      int timeout = QzoneConfig.getInstance().getConfig("QZoneSetting", "redpocketRequestTimeOut", DEFAULT_TIME_REQUEST_REDPOCKET);
      if (System.currentTimeMillis() - sendTime > timeout)
      {
        QZLog.e("RedPocketUtils", "recieved redpocket time out: " + sendTime);
        return;
      }
    }
    if (result != null && result.getSucceed() && rsp != null)
    {
      // mPayId takes the feeds_id of every successful response, even when nothing is available.
      mPayId = rsp.feeds_id;
      hideRedPocketLoadingDialog();
      if (rsp.has_available)
      {
        if (rsp.auth_res != 0)
        {
          BaseActivity activity = RedPocketUtils.mActivity;
          if (activity != null) {
            showAlertDialog(activity, RedPocketUtils.mHandler, mHostuin, getAuthHBInfoErr(rsp.auth_res, rsp.err_msg));
          }
        }
        else if (!TextUtils.isEmpty(rsp.hb_id) && !TextUtils.isEmpty(rsp.feeds_id))
        {
          if (RedPocketUtils.mActivity != null)
          {
            if (rsp.hb_info != null)
            {
              // hb_type 0 grabs directly. Types 1 to 3 grab once has_grabed is set; otherwise they
              // show the command popup, which gets hb_type as both popup type and grab type. Other
              // values toast, and a missing hb_info grabs directly.
              if (rsp.hb_info.hb_type == 0) {
                grabHB(RedPocketUtils.mActivity, rsp.hb_id, rsp.encryp_key, rsp.feeds_id, rsp.channel, mRequestCode);
              } else if (rsp.hb_info.hb_type != 1 && rsp.hb_info.hb_type != 2 && rsp.hb_info.hb_type != 3) {
                ToastUtil.showToast("不支持的红包类型:" + (int) rsp.hb_info.hb_type);
              } else if (rsp.hb_info.has_grabed) {
                grabHB(RedPocketUtils.mActivity, rsp.hb_id, rsp.encryp_key, rsp.feeds_id, rsp.channel, mRequestCode);
              } else {
                showCommandRedPocket(RedPocketUtils.mActivity, RedPocketUtils.mHandler, rsp.hb_info.hb_type, mHostuin, rsp.hb_info.content, rsp.hb_id, rsp.encryp_key, rsp.feeds_id, rsp.hb_info.hb_type, rsp.channel, mRequestCode);
              }
            }
            else
            {
              grabHB(RedPocketUtils.mActivity, rsp.hb_id, rsp.encryp_key, rsp.feeds_id, rsp.channel, mRequestCode);
            }
          }
        }
        else if (QZLog.isColorLevel())
        {
          QZLog.d("RedPocketUtils", 2, " onGetHostHBInfo redpocket parameter error:");
        }
      }
      else
      {
        showAlertDialog(RedPocketUtils.mActivity, RedPocketUtils.mHandler, mHostuin, "来晚了，所有的红包都被领完了");
        Handler handler = RedPocketUtils.mHandler;
        if (handler != null) {
          handler.sendEmptyMessage(70145);
        }
      }
    }
    else
    {
      // Failure hides the loading dialog and drops the activity, but keeps mHandler and the ids.
      hideRedPocketLoadingDialog();
      RedPocketUtils.mActivity = null;
    }
  }

  /**
   * Continues only when the task carries KEY_NEED_GRAP_REDPOCKET true, as visitHBCallback sets it.
   * ret 0 with a non-empty strEncrypedKey grabs with the stored context; a non-zero ret with a
   * message shows it in a plain dialog and sends a click report. A null response only logs the
   * fail code and message.
   */
  private static void onVisitHBCallBackInfo(QZoneTask task)
  {
    task.getResult(1000165);
    mobile_visit_hb_callback_rsp rsp = (mobile_visit_hb_callback_rsp) task.mRequest.rsp;
    if (rsp != null)
    {
      QZLog.d("RedPocketUtils", 2, "mobile_visit_hb_callback_rsp: " + rsp.ret);
      // A missing parameter counts as false, so callback tasks without the flag only log.
      boolean needGrab = task.getParameter(KEY_NEED_GRAP_REDPOCKET) != null ? ((Boolean) task.getParameter(KEY_NEED_GRAP_REDPOCKET)).booleanValue() : false;
      if (needGrab)
      {
        if (rsp.ret == 0)
        {
          if (rsp.ext_info != null)
          {
            String tid = (String) rsp.ext_info.get("tid");
            String timestamp = (String) rsp.ext_info.get("timestamp");
            if (rsp.ext_info != null && rsp.ext_info.containsKey("strEncrypedKey"))
            {
              String encryptedKey = (String) rsp.ext_info.get("strEncrypedKey");
              if (!TextUtils.isEmpty(encryptedKey)) {
                grabHB(mActivity, mhb_id, encryptedKey, mFeeds_id, mChannel, mRequestCode);
              }
            }
          }
        }
        else if (!TextUtils.isEmpty(rsp.err_msg))
        {
          showAlertDialog(mActivity, mHandler, mHostuin, rsp.err_msg);
          ClickReport.report("635", "4", "", true);
        }
      }
    }
    else
    {
      QZLog.e("RedPocketUtils", "mobile_visit_hb_callback_rsp failed: " + task.mFailCode + "  msg:" + task.msg);
    }
  }

  /**
   * Looks up the host nickname from the friend service (empty when unknown), then shows the
   * command popup on the handler's thread. It stores the grab context in the static fields, so a
   * later visitHBCallback response can finish the grab with it. The handler must be non-null,
   * since it is used without a check.
   */
  public static void showCommandRedPocket(BaseActivity activity, Handler handler, int luckyMoneyType, long hostUin, String hb_cmd, String hb_id, String encryp_key, String feeds_id, short hb_type, long channel, int requestCode)
  {
    BusinessUserInfoData userInfo = QzoneFriendService.getInstance().getUserInfo(hostUin);
    String nickName = userInfo != null ? userInfo.nickName : "";
    handler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        QZoneKouLingRedPocketPopupWindow window = new QZoneKouLingRedPocketPopupWindow(activity, luckyMoneyType);
        window.setData(hostUin, nickName, hb_cmd, null, null, false);
        RedPocketUtils.mActivity = activity;
        String hbId = RedPocketUtils.mhb_id = hb_id;
        String feedsId = RedPocketUtils.mFeeds_id = feeds_id;
        long grabChannel = RedPocketUtils.mChannel = channel;
        int grabRequestCode = RedPocketUtils.mRequestCode = requestCode;
        RedPocketUtils.mHostuin = hostUin;
        RedPocketUtils.mHandler = handler;
        window.setGrapData(hbId, encryp_key, feedsId, hb_type, grabChannel, grabRequestCode);
        window.showPopup();
      }
    }, 0L);
  }

  /**
   * Feed-based variant. It posts on mHandler rather than on the handler argument, so mHandler must
   * be non-null at call time. The handler argument and the feed go to the popup instead, and no
   * static field is written. The last setData flag tells whether the feed holds its own lucky
   * money rather than its original's.
   */
  private static void showCommandRedPocket(BaseActivity activity, Handler handler, int luckyMoneyType, BusinessFeedData feedData, String hb_cmd, String hb_id, String encryp_key, String feeds_id, short hb_type, long channel, int requestCode)
  {
    mHandler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        boolean hasOwnLuckyMoney = feedData.getCellLuckyMoney() != null;
        QZoneKouLingRedPocketPopupWindow window = new QZoneKouLingRedPocketPopupWindow(activity, luckyMoneyType);
        window.setData(feedData.getUser().uin, feedData.getUser().nickName, hb_cmd, handler, feedData, hasOwnLuckyMoney);
        window.setGrapData(hb_id, encryp_key, feeds_id, hb_type, channel, requestCode);
        window.showPopup();
      }
    }, 0L);
  }

  /**
   * Opens the lucky money's actionUrl through the scheme manager; a null feed returns before the
   * click report, while a feed without lucky money still sends it.
   */
  public static void jumpToRedPocketListPage(BaseActivity activity, BusinessFeedData data, String referer)
  {
    QZLog.d("RedPocketUtils", 2, "jumpToRedPocketListPage");
    if (data == null) {
      return;
    }
    if (data.getCellLuckyMoney() != null)
    {
      String actionUrl = data.getCellLuckyMoney().actionUrl;
      QZoneSchemeManager.handleScheme(actionUrl, activity, null);
      QZLog.d("RedPocketUtils", 2, "click action : " + actionUrl);
    }
    else
    {
      QZLog.d("RedPocketUtils", 2, "click action no cellLuckyMoney ");
    }
    ClickReport.report("481", "10", "1", true);
  }

  /**
   * Parses the bridge result JSON from the result extra; success means a data string whose own
   * JSON has state 0, e.g. data holding {"state":0} returns true. A missing retmsg or resultCode
   * makes getString throw, which the catch turns into false, as it does any other parse error; an
   * empty extra also gives false.
   */
  public static boolean isGetRedPocket(Intent intent)
  {
    String resultString = intent.getStringExtra("result");
    if (!TextUtils.isEmpty(resultString))
    {
      try
      {
        JSONObject result = new JSONObject(resultString);
        String retMsg = result.getString("retmsg");
        String retCode = result.getString("resultCode");
        if (QZLog.isColorLevel()) {
          QZLog.d("RedPocketUtils", 4, "isGetRedPocket, retMsg: " + retMsg + "   retCode: " + retCode);
        }
        if (retCode != null)
        {
          // A non-numeric resultCode is only logged; the return value depends on data alone.
          try
          {
            Integer.parseInt(retCode);
          }
          catch (Exception e)
          {
            QZLog.d("RedPocketUtils", 4, "isGetRedPocket parwse exception retCode: " + retCode + "  retMsg: " + retMsg);
          }
        }
        if (result.has("data"))
        {
          String data = result.getString("data");
          if (!TextUtils.isEmpty(data) && new JSONObject(data).getInt("state") == 0) {
            return true;
          }
        }
      }
      catch (Exception e)
      {
        QZLog.w("RedPocketUtils", "failed to parse payed money.");
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Copies the feed's common keys into RedPocketParams, leaves unikey null, and passes them to the
   * write service with the caller's handler; a null feed does nothing, and otherwise service must
   * be non-null.
   */
  public static void onRedPocketResult(Intent intent, BusinessFeedData data, Handler handler, QZoneWriteOperationService service)
  {
    if (data != null)
    {
      QZoneWriteOperationService.RedPocketParams params = new QZoneWriteOperationService.RedPocketParams();
      params.ugckey = data.getFeedCommInfo().ugckey;
      params.curkey = data.getFeedCommInfo().interestkey;
      params.unikey = null;
      params.payKey = data.getFeedCommInfo().paykey;
      params.appid = data.getFeedCommInfo().appid;
      service.redPocketFeed(handler, params);
    }
  }

  /**
   * Sends a one-entry report list through the video check service; exceptions, including any from
   * building the map, are caught and logged so they do not reach the response handlers.
   */
  public static void reportRedPocketData(String orderType, long uin1, long uin2, String key, long costTimes)
  {
    try
    {
      Map<String, String> reportData = createReportData(orderType, uin1, uin2, key, costTimes);
      if (reportData == null) {
        return;
      }
      ArrayList<Map<String, String>> list = new ArrayList<>();
      list.add(reportData);
      QZoneVideoCheckService.get().sendRedPocketReport(list, null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      QZLog.e("RedPocketUtils", "reportRedPocketData failed");
    }
  }

  /**
   * All values are strings. network_type indexes AppConstants.pto by NetworkUtil's network type,
   * so that type must be within the array; an out-of-range index throws and is caught in
   * reportRedPocketData.
   */
  private static Map<String, String> createReportData(String orderType, long uin1, long uin2, String key, long costTimes)
  {
    Map<String, String> reportData = new HashMap<>();
    reportData.put("record_time", Long.toString(System.currentTimeMillis()));
    reportData.put("uin_1", Long.toString(uin1));
    reportData.put("uin_2", Long.toString(uin2));
    reportData.put("order_type", orderType);
    reportData.put("key", key);
    reportData.put("cost_times", Long.toString(costTimes));
    reportData.put("network_type", AppConstants.pto[NetworkUtil.getNetworkType(BaseApplicationImpl.getApplication().getApplicationContext())]);
    reportData.put("qua", QUA.getQUA3());
    return reportData;
  }

  /**
   * Opens the add-friend screen for uin with the caller's source value, using request code 767676
   * for the result.
   */
  private static void addFriend(Activity activity, long uin, int source)
  {
    activity.startActivityForResult(AddFriendLogicActivity.createAddFriendIntent(activity.getBaseContext(), 1, String.valueOf(uin), "", source, 1, null, null, null, null, null), 767676);
  }

  /**
   * Toggles follow on whichever feed holds the lucky money: the original when useOriginal is true,
   * which must then be non-null. The requested state is the inverse of isFollowed.
   */
  private static void followFriendFeed(BusinessFeedData data, Handler handler, int feedPos, boolean useOriginal)
  {
    BusinessFeedData target;
    if (useOriginal) {
      target = data.getOriginalInfo();
    } else {
      target = data;
    }
    QZoneWriteOperationService.getInstance().followFamous(target.getUser().uin, !target.getFeedCommInfo().isFollowed, 1, handler, target.getFeedCommInfo().feedskey, feedPos, target.getFeedCommInfo().needAdvReport(), target.getOperationInfo().cookie, target.getFeedCommInfo().isInstalled, target, useOriginal, 0);
  }

  /**
   * Needs network support, else it toasts and stops. The original-feed branch uses source 10 and
   * updates the shown feed view at once through updateFollowInfo; the own-feed branch takes its
   * source from FeedsUtils and does not call updateFollowInfo.
   */
  private static void followFriendDetail(QzoneDetailActivity activity, BusinessFeedData data, boolean useOriginal)
  {
    if (data == null) {
      return;
    }
    if (!NetworkState.isNetSupport())
    {
      ToastUtil.showToast(2131632481);
      return;
    }
    int feedsFollowSource = FeedsUtils.getFeedsFollowSource(data);
    if (useOriginal)
    {
      BusinessFeedData originalInfo = data.getOriginalInfo();
      QZoneWriteOperationService.getInstance().followFamous(originalInfo.getUser().uin, !originalInfo.getFeedCommInfo().isFollowed, 10, activity.getHandler(), originalInfo.getFeedCommInfo().feedskey, 0, originalInfo.getFeedCommInfo().needAdvReport(), originalInfo.getOperationInfo().cookie, originalInfo.getFeedCommInfo().isInstalled, data, useOriginal, 2);
      updateFollowInfo(activity, originalInfo.getUser().uin, !originalInfo.getFeedCommInfo().isFollowed);
    }
    else
    {
      QZoneWriteOperationService.getInstance().followFamous(data.getUser().uin, !data.getFeedCommInfo().isFollowed, feedsFollowSource, activity.getHandler(), data.getFeedCommInfo().feedskey, 0, data.getFeedCommInfo().needAdvReport(), data.getOperationInfo().cookie, data.getFeedCommInfo().isInstalled, data, useOriginal, 2);
    }
  }

  /**
   * Applies the new follow state to the feed shown in the detail view: first the feed itself if
   * its user is uin, else its original. hasFollowed becomes 1 or 0 when a recommend action exists,
   * and then the view is refreshed.
   */
  private static void updateFollowInfo(QzoneDetailActivity activity, long uin, boolean isFollowed)
  {
    AbsFeedView feedView;
    if (activity != null) {
      feedView = activity.getVm().getFeedView();
    } else {
      feedView = null;
    }
    if (feedView != null)
    {
      BusinessFeedData feedData = feedView.mFeedData;
      if (feedData != null && feedData.getUser().uin == uin)
      {
        feedData.getFeedCommInfo().isFollowed = isFollowed;
        if (feedData.getRecommAction() != null) {
          feedData.getRecommAction().hasFollowed = isFollowed ? 1 : 0;
        }
        feedView.updateFollowInfo(feedData, uin, isFollowed);
      }
      else if (feedData != null && feedData.getOriginalInfoSafe().getUser().uin == uin)
      {
        feedData.getOriginalInfoSafe().getFeedCommInfo().isFollowed = isFollowed;
        if (feedData.getOriginalInfoSafe().getRecommAction() != null) {
          feedData.getOriginalInfoSafe().getRecommAction().hasFollowed = isFollowed ? 1 : 0;
        }
        feedView.updateFollowInfo(feedData, uin, isFollowed);
      }
    }
  }

  /**
   * Opens the access request screen with uin, nickname and entry; the result comes back under
   * request code 14.
   */
  private static void applyAccess(Activity activity, long uin, String nickName, int entry)
  {
    Intent intent = new Intent(activity, ApplyAccessActivity.class);
    intent.putExtra("access_apply_uin", uin);
    intent.putExtra("access_apply_nick_name", nickName);
    intent.putExtra("qzone_entry", entry);
    activity.startActivityForResult(intent, 14);
  }

  /**
   * Recurses into the original feed when this feed has no lucky money, then takes the first
   * picture's luckyMoneyDesc; a null or empty result falls back to the fixed default text.
   * Example: a forward whose original has pictures returns the original's first description.
   */
  private static String getWishing(BusinessFeedData data)
  {
    String wishing;
    if (data != null)
    {
      if (data.getCellLuckyMoney() == null) {
        wishing = getWishing(data.getOriginalInfo());
      } else if (data.getPictureInfo() != null && data.getPictureInfo().pics.size() > 0) {
        wishing = data.getPictureInfo().pics.get(0).luckyMoneyDesc;
      } else {
        wishing = null;
      }
    }
    else
    {
      wishing = null;
    }
    return TextUtils.isEmpty(wishing) ? "空间红包" : wishing;
  }

  /**
   * Dialog type 10 has an action button; other codes get 11, which shows text only.
   */
  private static int getAlertDialogType(int err)
  {
    if (err != ERR_NEED_ADD_FRIEND && err != ERR_NEED_APPLY_ACCESS && err != ERR_NEED_FOLLOW_FRIEND) {
      return 11;
    }
    return 10;
  }

  /**
   * The three known codes map to fixed texts; any other code uses the server message, or an empty
   * string when it is null.
   */
  private static String getAuthHBInfoErr(int err, String errMsg)
  {
    if (err == ERR_NEED_ADD_FRIEND) {
      return "你当前还不是主人的好友，添加好友后才能领取红包";
    }
    if (err == ERR_NEED_APPLY_ACCESS) {
      return "你没有主人空间访问权限，申请访问权限后才能领取红包";
    }
    if (err == ERR_NEED_FOLLOW_FRIEND) {
      return "你没有关注该认证空间，关注后即可领取";
    }
    if (errMsg != null) {
      return errMsg;
    }
    return "";
  }

  /**
   * Button label for the three known codes; any other code gets an empty label.
   */
  private static String getAuthHBInfoErrOperation(int err)
  {
    if (err == ERR_NEED_ADD_FRIEND) {
      return "添加好友";
    }
    if (err == ERR_NEED_APPLY_ACCESS) {
      return "申请访问";
    }
    if (err == ERR_NEED_FOLLOW_FRIEND) {
      return "立即关注";
    }
    return "";
  }
}
