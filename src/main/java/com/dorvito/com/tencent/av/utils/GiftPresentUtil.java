/*
 * Builds authenticated requests to a gift web service: queryBalance fetches the account's balance
 * and sendGift sends a gift, both reporting through an OnPresentGiftListener. Each reads the
 * account and its skey from the activity's runtime and derives the bkn token from the skey with
 * getBkn. It puts that token into the URL and hands the request to sendHttpRequest, which adds
 * cookie and client headers and starts an HttpWebCgiAsyncTask. The task's Callback either reads a
 * balance field or turns the failure into a message. The display-name and face helpers translate a
 * uin type the same way before asking the app interface.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvito.R;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.tencent.mobileqq.troop.utils.HttpWebCgiAsyncTask;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

import mqq.app.AppRuntime;
import mqq.app.BaseActivity;
import mqq.manager.TicketManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftPresentUtil
{
  static final String GET_GIFT_URL = "https://gift.example/cgi-bin/qunpay/get_gift?channel=2&bkn=%d";
  static final String REFERER = "http://gift.example";
  /**
   * String.format fills the placeholders in order bkn, room_id, group_id, to_uin, count, type,
   * price; sendGift passes roomId for both room_id and group_id.
   */
  static final String SEND_GIFT_URL = "https://gift.example/cgi-bin/qunpay/send_gift?bkn=%d&room_id=%d&group_id=%d&to_uin=%d&count=%d&type=%d&channel=2&price=%d";
  static final String TAG = "GiftPresentUtil";
  
  /**
   * Adds client fields, a uin/skey cookie and a Referer to the caller's headers bundle, which is
   * modified in place. It then wraps that bundle and the application context in a map under BUNDLE
   * and CONTEXT and starts an HttpWebCgiAsyncTask with url, method, type and resultBundle.
   */
  public static void sendHttpRequest(Context context, String uin, String skey, Bundle headers, String url, int type, Bundle resultBundle, HttpWebCgiAsyncTask.Callback callback, String method)
  {
    // With no headers, uin or skey nothing is sent and callback is never invoked, so callers
    // report such failures themselves before calling, as queryBalance and sendGift do.
    if ((headers == null) || (TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(skey)))
    {
      if (QLog.isColorLevel()) {
        QLog.w("GiftPresentUtil", 2, "httpGet skey is null!!!!!!!!!!!!!!!");
      }
      return;
    }
    headers.putString("version", "6.5.5");
    headers.putString("platform", "android");
    headers.putString("mType", "qb_troop_bar");
    headers.putString("Cookie", "uin=".concat(String.valueOf(uin)) + ";skey=" + skey);
    headers.putString("Referer", "http://gift.example");
    HashMap localHashMap = new HashMap();
    localHashMap.put("BUNDLE", headers);
    localHashMap.put("CONTEXT", context.getApplicationContext());
    new HttpWebCgiAsyncTask(url, method, callback, type, resultBundle).execute(new HashMap[] { localHashMap });
  }
  
  /**
   * Starts at 5381 and, for each character, multiplies by 33 (hash plus hash shifted left by 5)
   * and adds the char code. The low 31 bits are kept, so the result is never negative. For skey
   * "a": 5381 + 172192 + 97 = 177670. The long wraps on long keys without affecting the bits kept;
   * skey must not be null.
   */
  public static long getBkn(String skey)
  {
    long hash = 5381L;
    int i = 0;
    for (;;)
    {
      if (i >= skey.length()) {
        return hash & 0x7FFFFFFF;
      }
      hash += (hash << 5) + skey.charAt(i);
      i += 1;
    }
  }
  
  /**
   * Maps uin type 3000 to 1004 and 1 to 1000, and any other value to -1, then passes relationId as
   * a string.
   */
  public static String getDisplayNameForUin(GroupVideoAppInterface appInterface, int uinType, long relationId, String uin)
  {
    if (uinType == 3000) {
      uinType = 1004;
    } else if (uinType == 1) {
      uinType = 1000;
    } else {
      uinType = -1;
    }
    return appInterface.getDisplayName(uinType, uin, String.valueOf(relationId));
  }
  
  /**
   * Uses the same type mapping as getDisplayNameForUin; the two boolean arguments are fixed.
   */
  public static Bitmap getFaceBitmap(GroupVideoAppInterface appInterface, int uinType, long relationId, String uin)
  {
    if (uinType == 3000) {
      uinType = 1004;
    } else if (uinType == 1) {
      uinType = 1000;
    } else {
      uinType = -1;
    }
    return appInterface.getFaceBitmap(uinType, uin, String.valueOf(relationId), true, false);
  }
  
  /**
   * A null activity returns without calling listener. A missing account, ticket manager or skey
   * each reports the same geterror message, and nothing is sent.
   */
  public static void queryBalance(final BaseActivity activity, final OnPresentGiftListener listener)
  {
    if (activity == null) {
      return;
    }
    AppRuntime appRuntime = activity.getAppRuntime();
    String account = appRuntime.getAccount();
    if (TextUtils.isEmpty(account))
    {
      listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    TicketManager ticketManager = (TicketManager)appRuntime.getManager(2);
    if (ticketManager == null)
    {
      listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    String skey = ticketManager.getSkey(account);
    if (TextUtils.isEmpty(skey))
    {
      listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    // The bkn is recomputed from the same skey for the URL, the headers and the result bundle, so
    // all three carry the same value.
    String url = String.format("https://gift.example/cgi-bin/qunpay/get_gift?channel=2&bkn=%d", new Object[] { Long.valueOf(getBkn(skey)) });
    Bundle headers = new Bundle();
    headers.putLong("bkn", getBkn(skey));
    Bundle resultBundle = new Bundle();
    resultBundle.putLong("bkn", getBkn(skey));
    HttpWebCgiAsyncTask.Callback callback = new HttpWebCgiAsyncTask.Callback()
    {
      // Success needs a numeric balance field; a missing or unreadable one, or a null response, is
      // reported as geterror.
      public void onResult(JSONObject json, int retCode, Bundle bundle)
      {
        if (json != null)
        {
          try
          {
            long balance = json.getLong("balance");
            listener.onSuccess(balance);
          }
          catch (JSONException localJSONException)
          {
            localJSONException.printStackTrace();
            listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
          }
          return;
        }
        listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      }
    };
    sendHttpRequest(activity, account, skey, headers, url, 1456, resultBundle, callback, null);
  }
  
  /**
   * Unlike queryBalance, a null activity is still reported to listener, which therefore must not
   * be null on that path.
   */
  public static void sendGift(final BaseActivity activity, long roomId, long toUin, long count, int giftType, int price, final OnPresentGiftListener listener)
  {
    if (activity == null)
    {
      listener.onError("");
      return;
    }
    AppRuntime appRuntime = activity.getAppRuntime();
    String account = appRuntime.getAccount();
    if (TextUtils.isEmpty(account))
    {
      listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    TicketManager ticketManager = (TicketManager)appRuntime.getManager(2);
    if (ticketManager == null)
    {
      listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    String skey = ticketManager.getSkey(account);
    if (TextUtils.isEmpty(skey))
    {
      listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    String url = String.format("https://gift.example/cgi-bin/qunpay/send_gift?bkn=%d&room_id=%d&group_id=%d&to_uin=%d&count=%d&type=%d&channel=2&price=%d", new Object[] { Long.valueOf(getBkn(skey)), Long.valueOf(roomId), Long.valueOf(roomId), Long.valueOf(toUin), Long.valueOf(count), Integer.valueOf(giftType), Integer.valueOf(price) });
    // This one bundle serves both as the request headers and as the result bundle handed to the
    // task.
    Bundle params = new Bundle();
    params.putLong("bkn", getBkn(skey));
    params.putLong("room_id", roomId);
    params.putLong("group_id", roomId);
    params.putLong("to_uin", toUin);
    params.putLong("count", 1L);
    params.putLong("type", giftType);
    HttpWebCgiAsyncTask.Callback callback = new HttpWebCgiAsyncTask.Callback()
    {
      // A response with a balance field is success. Otherwise the JSON's retcode replaces the
      // retCode argument, with 0 when absent, and selects the message. 101501 and 101502 get their
      // own strings, 101507 goes to onPriceError with the code, and any other code gets the
      // generic send error. For example {"retcode":101501} fails at getLong and yields the
      // inequacy message.
      public void onResult(JSONObject json, int retCode, Bundle bundle)
      {
        if (listener == null) {
          return;
        }
        if (json != null) {
          try
          {
            long balance = json.getLong("balance");
            listener.onSuccess(balance);
            return;
          }
          catch (JSONException localJSONException)
          {
            localJSONException.printStackTrace();
            retCode = json.optInt("retcode");
            switch (retCode)
            {
            default: 
              listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_senderror));
              return;
            case 101501: 
              listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_inequacy));
              return;
            case 101502: 
              listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_targetabsent));
              return;
            case 101507: 
              listener.onPriceError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_priceerror), retCode);
              return;
            }
          }
        }
        // Reached only when json is null, since every branch above returns.
        listener.onError(activity.getResources().getString(R.string.qav_giftpresent_recharge_tips_senderror));
      }
    };
    sendHttpRequest(activity, account, skey, params, url, 1456, params, callback, null);
  }
  
  public static abstract interface OnPresentGiftListener
  {
    public abstract void onError(String errorMsg);
    
    public abstract void onPriceError(String errorMsg, int retCode);
    
    public abstract void onSuccess(long balance);
  }
}
