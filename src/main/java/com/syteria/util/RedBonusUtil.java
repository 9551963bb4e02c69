/*
 * Helpers for sending red-pocket payments on feeds and handling what comes back. The show and send
 * methods build a JSON parameter block from the logged-in session and the receiver, then start
 * SendHbActivity from a task posted to a named handler thread. Each launch records its time in a
 * shared static field, which showRedPocket uses to ignore repeated taps. When that activity
 * returns, getPayRetValue or getPayMoney parse its retmsg extra, and onRedPocketResult forwards
 * the paid amount to the write service. setRedKeyData queues a request on the business looper
 * whose reply comes back through the shared listener; the remaining methods build the pay-list
 * URL, map activity classes to report codes and show a simple dialog.
 */
package com.syteria.util;

import NS_MOBILE_MAIN_PAGE.mobile_set_red_key_data_rsp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.redpocket.business.protocol.QZoneSetRedKeyDataReq;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.qwallet.SendHbActivity;
import com.tencent.mobileqq.utils.QQCustomSingleButtonDialog;

import common.config.service.QzoneConfig;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedBonusUtil
{
  public static final int APPID_GIFT = 333;
  public static final String EXTRA_INTENT_KEY_PARCELABLE = "extraIntentKeyParcelable";
  /**
   * Both setRedKeyData overloads tag their tasks with the literal 1, matching this value, and
   * taskListener compares against 1, so these must stay equal.
   */
  private static final int FLAG_SET_RED_KEYDATA = 1;
  private static final String TAG = "RedBonusUtil";
  /**
   * Wall-clock time of the last SendHbActivity launch, written by both launch methods; it starts
   * at 0, so the first tap always passes the one-second check in showRedPocket.
   */
  private static long startActivityTime;
  /**
   * Shared by both setRedKeyData overloads; responses for any task type other than 1 are ignored.
   */
  public static IQZoneServiceListener taskListener = new IQZoneServiceListener()
  {
    @Override
    public void onTaskResponse(QZoneTask task)
    {
      if (task.mType == 1)
        RedBonusUtil.onResultSetRedKeyData(task);
    }
  };

  /**
   * Launches the payment screen for an explicit receiver without the permission check or tap
   * throttle that showRedPocket applies, though it still records the launch time that throttle
   * reads. With a null activity the screen is started from the application context, which needs
   * FLAG_ACTIVITY_NEW_TASK and returns no result; otherwise the result comes back to the activity
   * under requestCode.
   */
  public static void sendRedPocketGift(Activity activity, long recvUin, String recvName, String payKey, int requestCode, String from)
  {
    Runnable task = new Runnable()
    {
      @Override
      public void run()
      {
        JSONObject params = new JSONObject();
        try
        {
          params.put("skey", LoginData.getInstance().getSkey());
          params.put("skey_type", 2);
          params.put("recv_uin", recvUin);
          params.put("recv_name", recvName);
          params.put("bus_type", 1);
          params.put("channel", 128);
          params.put("feedsid", payKey);
        }
        catch (JSONException e)
        {
          // A failed put only leaves that key out; the launch still goes ahead with the fields
          // added so far.
          e.printStackTrace();
        }
        if (QZLog.isColorLevel())
          QZLog.d("QZLog", 2, "click HongBao:params=" + paramsForLog(params));
        // Raised before leaving for the payment screen; getPayRetValue resets it to false when the
        // result is parsed.
        QzoneVideoWindowPlayManager.keepShowingOutOfQzone = true;
        Intent intent = new Intent(BaseApplicationImpl.getContext(), SendHbActivity.class);
        intent.putExtra("userId", LoginData.getInstance().getUin());
        intent.putExtra("userName", LoginData.getInstance().getNickName(""));
        intent.putExtra("app_info", "appid#0|bargainor_id#1000030201|channel#qzonefeeds");
        intent.putExtra("come_from", 2);
        intent.putExtra("extra_data", params.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (activity == null)
          BaseApplicationImpl.getApplication().getApplicationContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        else
          activity.startActivityForResult(intent, requestCode);
        RedBonusUtil.startActivityTime = System.currentTimeMillis();
        ClickReport.report("461", "1", from, true);
      }
    };
    // Building the params and starting the activity both run on this handler thread, not on the
    // caller's thread.
    QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(task);
  }

  /**
   * Derives the report code from the calling activity's class, e.g. a QzoneDetailActivity caller
   * reports "3".
   */
  public static void showRedPocket(BaseActivity activity, BusinessFeedData feedData, int requestCode, boolean needCheckPermission)
  {
    showRedPocket(activity, feedData, requestCode, getRedPocketReportType(activity), needCheckPermission);
  }

  public static void showRedPocket(BaseActivity activity, BusinessFeedData feedData, int requestCode, String from)
  {
    // The permission check defaults to on.
    showRedPocket(activity, feedData, requestCode, from, true);
  }

  public static void showRedPocket(BaseActivity activity, BusinessFeedData feedData, int requestCode, String from, boolean needCheckPermission)
  {
    Runnable task = new Runnable()
    {
      @Override
      public void run()
      {
        // Feeds that disallow tipping show the message stored under key 1 of the permission map,
        // or a fixed fallback text when the info, its map or that entry is missing. Nothing is
        // launched in that case.
        if (needCheckPermission && !feedData.isFeedCommentRedPocketEnable())
        {
          String message = null;
          if (feedData.getPermissionInfoV2() != null)
          {
            Map<Integer, String> permissionMessages = feedData.getPermissionInfoV2().map_permission_msg;
            if (permissionMessages != null)
              message = permissionMessages.get(1);
          }
          ToastUtil.showToast(message == null ? "\u8be5\u52a8\u6001\u4e0d\u652f\u6301\u88ab\u6253\u8d4f" : message);
          return;
        }
        // ignore repeated taps within one second of the last launch
        if (System.currentTimeMillis() - RedBonusUtil.startActivityTime < 1000L)
        {
          QZLog.d("QZLog", 2, "show redpocket time is too short");
          return;
        }
        JSONObject params = new JSONObject();
        try
        {
          params.put("skey", LoginData.getInstance().getSkey());
          params.put("skey_type", 2);
          // The receiver is the feed's author, and feedsid is the feed's paykey, the same key that
          // jumpToRedPocketListPage uses to build the pay-list URL.
          params.put("recv_uin", feedData.getCellUserInfo().getUser().uin);
          params.put("recv_name", feedData.getCellUserInfo().getUser().nickName);
          params.put("bus_type", 1);
          params.put("channel", 128);
          params.put("feedsid", feedData.getFeedCommInfo().paykey);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        if (QZLog.isColorLevel())
          QZLog.d("QZLog", 2, "click HongBao:params=" + paramsForLog(params));
        QzoneVideoWindowPlayManager.keepShowingOutOfQzone = true;
        Intent intent = new Intent(BaseApplicationImpl.getContext(), SendHbActivity.class);
        intent.putExtra("userId", LoginData.getInstance().getUin());
        intent.putExtra("userName", LoginData.getInstance().getNickName(""));
        intent.putExtra("app_info", "appid#0|bargainor_id#1000030201|channel#qzonefeeds");
        intent.putExtra("come_from", 2);
        intent.putExtra("extra_data", params.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Unlike sendRedPocketGift, there is no fallback to the application context for a null
        // activity here.
        activity.startActivityForResult(intent, requestCode);
        RedBonusUtil.startActivityTime = System.currentTimeMillis();
        ClickReport.report("461", "1", from, true);
        QZLog.d("QZLog", 2, "ClickReport.report  redbonus entry:" + from);
      }
    };
    QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(task);
  }

  // copy of the request parameters without the session key, for logging
  private static String paramsForLog(JSONObject params)
  {
    // Round-tripping through text gives an independent copy, so removing skey leaves the params
    // that go into the intent intact; a parse failure logs an empty string.
    try
    {
      JSONObject copy = new JSONObject(params.toString());
      copy.remove("skey");
      return copy.toString();
    }
    catch (JSONException e)
    {
      return "";
    }
  }

  /**
   * Parses the JSON string in the retmsg extra and returns null when the extra is empty. Once
   * parsing starts, any exception (bad JSON, a missing key, a non-numeric code) is caught and the
   * value filled so far is returned. Amount is read only when retcode is 0:
   * {"retcode":"0","amount":"100",...} gives amount 100, while retcode "5" leaves it 0.
   */
  public static RedBonusRetValue getPayRetValue(Intent intent)
  {
    // Cleared here whether or not the extra holds anything.
    QzoneVideoWindowPlayManager.keepShowingOutOfQzone = false;
    String result = intent.getStringExtra("retmsg");
    RedBonusRetValue value = null;
    if (!TextUtils.isEmpty(result))
      try
      {
        value = new RedBonusRetValue();
        JSONObject json = new JSONObject(result);
        value.retMsg = json.getString("retmsg");
        value.send_listid = json.getString("send_listid");
        String retCode = json.getString("retcode");
        String amount = json.getString("amount");
        if (!TextUtils.isEmpty(retCode))
        {
          value.retCode = Integer.parseInt(retCode);
          if (value.retCode == 0 && !TextUtils.isEmpty(amount))
            value.amount = Integer.parseInt(amount);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    return value;
  }

  /**
   * Same parsing as getPayRetValue, but yields only the amount: 0 for an empty extra, a nonzero
   * retcode or any parse error. It does not touch keepShowingOutOfQzone.
   */
  public static int getPayMoney(Intent intent)
  {
    String result = intent.getStringExtra("retmsg");
    int money = 0;
    if (!TextUtils.isEmpty(result))
      try
      {
        JSONObject json = new JSONObject(result);
        String retCode = json.getString("retcode");
        String amount = json.getString("amount");
        if (!TextUtils.isEmpty(retCode) && Integer.parseInt(retCode) == 0 && !TextUtils.isEmpty(amount))
          money = Integer.parseInt(amount);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    return money;
  }

  /**
   * The task is tagged with type 1, so the reply reaches onResultSetRedKeyData through
   * taskListener.
   */
  public static void setRedKeyData(Handler handler, long uin, int appid, String curLikeKey, String payKey)
  {
    QZoneSetRedKeyDataReq request = new QZoneSetRedKeyDataReq(uin, appid, curLikeKey, payKey);
    QZoneTask task = new QZoneTask(request, handler, taskListener, 1);
    QZoneBusinessLooper.getInstance().runTask(task);
  }

  /**
   * Builds the same request from the feed's own keys with no handler; a null feed sends nothing.
   */
  public static void setRedKeyData(BusinessFeedData feedData)
  {
    if (feedData != null)
    {
      QZoneSetRedKeyDataReq request = new QZoneSetRedKeyDataReq(feedData.getUser().uin, feedData.getFeedCommInfo().appid, feedData.getFeedCommInfo().curlikekey, feedData.getFeedCommInfo().paykey);
      QZoneTask task = new QZoneTask(request, null, taskListener, 1);
      QZoneBusinessLooper.getInstance().runTask(task);
    }
  }

  public static void onResultSetRedKeyData(QZoneTask task)
  {
    // The response is read from the request after the looper has run it; a null response is
    // skipped, and otherwise the only effect is a log line.
    mobile_set_red_key_data_rsp response = (mobile_set_red_key_data_rsp)task.mRequest.rsp;
    if (response != null)
      QZLog.d("QZLog", 2, "setRedKeyData: rsp_code:" + response.rsp_code + "  rsp_msg:" + response.rsp_msg);
  }

  /**
   * Only a nonzero payMoney with a non-null feed reaches the service, and the intent is not read.
   * The amount sent is cumulative: paying 100 on a feed whose red-bonus cell already shows 200
   * sends 300.
   */
  public static void onRedPocketResult(Intent intent, BusinessFeedData feedData, long payMoney, Handler handler, QZoneWriteOperationService service, int requestType)
  {
    if (payMoney != 0L)
    {
      QZLog.w("RedBonusUtil", "report succeed.");
      if (feedData != null)
      {
        QZoneWriteOperationService.RedBonusParams params = new QZoneWriteOperationService.RedBonusParams();
        params.ugckey = feedData.getFeedCommInfo().ugckey;
        params.curkey = feedData.getFeedCommInfo().interestkey;
        params.unikey = null;
        params.payKey = feedData.getFeedCommInfo().paykey;
        params.appid = feedData.getFeedCommInfo().appid;
        params.payMoney = (payMoney + feedData.getCellRedBonusSafe().payMoney);
        service.redBonusFeed(handler, params, requestType);
      }
    }
    else
    {
      QZLog.w("RedBonusUtil", "result empty.");
    }
  }

  /**
   * Opens the feed's own action URL when present, otherwise the default pay-list page for its
   * paykey. The click is reported with action "2", where launches report "1".
   */
  public static void jumpToRedPocketListPage(BaseActivity activity, BusinessFeedData feedData, String from)
  {
    if (feedData == null)
      return;
    String actionUrl = feedData.getCellRedBonus().actionUrl;
    if (TextUtils.isEmpty(actionUrl))
      actionUrl = getDefaultPlayListUrl(feedData.getFeedCommInfo().paykey);
    QZLog.d("QZLog", 2, "click action : " + actionUrl);
    QZoneSchemeManager.handleScheme(actionUrl, activity, null);
    ClickReport.report("461", "2", from, true);
  }

  public static void showAlertDialog(Context context, String message)
  {
    QQCustomSingleButtonDialog dialog = new QQCustomSingleButtonDialog(context, 2131690651);
    dialog.setContentView(2131427768);
    dialog.setTitle(null);
    dialog.setMessage(message);
    dialog.setExtraButton(0, 0, null);
    // The single button only dismisses the dialog.
    dialog.setButton(2131627793, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialogInterface, int which)
      {
        dialogInterface.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * A configured H5Url/RedPocketPayList value overrides the built-in address. Every {feedsid}
   * placeholder is replaced with payKey; with a null payKey the placeholder stays in the URL.
   */
  public static String getDefaultPlayListUrl(String payKey)
  {
    String url = "https://mqq.gardatec.com/mqq/hongbao/qz/detail.shtml?fid={feedsid}&_wv=2098179&_wvNb=d13d4b&_wvNt=FFFFFF&_wvSb=1&_bid=2280";
    url = QzoneConfig.getInstance().getConfig("H5Url", "RedPocketPayList", url);
    if ((url.contains("{feedsid}")) && (payKey != null))
      url = url.replace("{feedsid}", payKey);
    return url;
  }

  public static String getRedPocketReportType(Activity activity)
  {
    // Matching is by substring on the full class name, tested in this order, so the first pattern
    // found wins; any other activity gets "0" and a warning.
    String name = activity.getClass().getName();
    String type;
    if (name.contains("QZoneFriendFeedActivity"))
      type = "1";
    else if (name.contains("QzoneMoodListActivity"))
      type = "5";
    else if (name.contains("QZoneUserHomeActivity"))
      type = "2";
    else if (name.contains("QzoneDetailActivity"))
      type = "3";
    else if (name.contains("QzoneVideoRecommendActivity"))
    {
      type = "4";
    }
    else
    {
      QZLog.w("RedBonusUtil", " unknown redbonus type:" + name);
      type = "0";
    }
    return type;
  }

  /**
   * Maps scene 1 to 0, 3 to 2 and 4 to 1, because case 4 falls out of the switch to the final
   * return; 2 and any other value give -1.
   */
  private static int transferClickScene(int scene)
  {
    switch (scene)
    {
    case 2:
    default:
      return -1;
    case 1:
      return 0;
    case 3:
      return 2;
    case 4:
    }
    return 1;
  }

  /**
   * Filled by getPayRetValue; amount stays 0 unless retCode is 0 and an amount was given.
   */
  public static class RedBonusRetValue
  {
    public long amount;
    public int retCode;
    public String retMsg;
    public String send_listid;
  }
}
