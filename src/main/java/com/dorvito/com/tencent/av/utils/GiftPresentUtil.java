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
  static final String SEND_GIFT_URL = "https://gift.example/cgi-bin/qunpay/send_gift?bkn=%d&room_id=%d&group_id=%d&to_uin=%d&count=%d&type=%d&channel=2&price=%d";
  static final String TAG = "GiftPresentUtil";
  
  /**
   * Adds the fixed client headers and the uin/skey cookie to the first bundle, then runs the
   * request on an HttpWebCgiAsyncTask that reports to the callback.
   */
  public static void sendHttpRequest(Context paramContext, String paramString1, String paramString2, Bundle paramBundle1, String paramString3, int paramInt, Bundle paramBundle2, HttpWebCgiAsyncTask.Callback paramCallback, String paramString4)
  {
    // The account and skey are written into the Cookie header, so a request without them is
    // dropped instead of being sent; the callback is never invoked in that case.
    if ((paramBundle1 == null) || (TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2)))
    {
      if (QLog.isColorLevel()) {
        QLog.w("GiftPresentUtil", 2, "httpGet skey is null!!!!!!!!!!!!!!!");
      }
      return;
    }
    paramBundle1.putString("version", "6.5.5");
    paramBundle1.putString("platform", "android");
    paramBundle1.putString("mType", "qb_troop_bar");
    paramBundle1.putString("Cookie", "uin=".concat(String.valueOf(paramString1)) + ";skey=" + paramString2);
    paramBundle1.putString("Referer", "http://gift.example");
    HashMap localHashMap = new HashMap();
    localHashMap.put("BUNDLE", paramBundle1);
    // Only the application context is handed to the async task, so the task does not hold on to
    // the calling activity.
    localHashMap.put("CONTEXT", paramContext.getApplicationContext());
    new HttpWebCgiAsyncTask(paramString3, paramString4, paramCallback, paramInt, paramBundle2).execute(new HashMap[] { localHashMap });
  }
  
  /**
   * Derives the bkn value sent with every gift request from the skey. A null argument throws; an
   * empty string returns 5381.
   */
  public static long getBkn(String paramString)
  {
    long l1 = 5381L;
    int i = 0;
    for (;;)
    {
      if (i >= paramString.length()) {
        // Masking with 0x7FFFFFFF keeps the result non-negative and below 2^31. For a
        // one-character string "a" (97): 5381 * 33 + 97 = 177670.
        return l1 & 0x7FFFFFFF;
      }
      // Each step computes h = h * 33 + c, i.e. h + (h << 5) + c, starting from 5381; the long
      // wraps silently on long input and only the low 31 bits are kept at the end.
      l1 += (l1 << 5) + paramString.charAt(i);
      i += 1;
    }
  }
  
  public static String getDisplayNameForUin(GroupVideoAppInterface paramGroupVideoAppInterface, int paramInt, long paramLong, String paramString)
  {
    // Translates the session type into the type code the app interface expects: 3000 becomes 1004,
    // 1 becomes 1000, and anything else becomes -1.
    if (paramInt == 3000) {
      paramInt = 1004;
    } else if (paramInt == 1) {
      paramInt = 1000;
    } else {
      paramInt = -1;
    }
    return paramGroupVideoAppInterface.getDisplayName(paramInt, paramString, String.valueOf(paramLong));
  }
  
  public static Bitmap getFaceBitmap(GroupVideoAppInterface paramGroupVideoAppInterface, int paramInt, long paramLong, String paramString)
  {
    if (paramInt == 3000) {
      paramInt = 1004;
    } else if (paramInt == 1) {
      paramInt = 1000;
    } else {
      paramInt = -1;
    }
    return paramGroupVideoAppInterface.getFaceBitmap(paramInt, paramString, String.valueOf(paramLong), true, false);
  }
  
  /**
   * A null activity returns without calling the listener; the other failures report the same
   * generic error string.
   */
  public static void queryBalance(final BaseActivity paramBaseActivity, final OnPresentGiftListener paramOnPresentGiftListener)
  {
    if (paramBaseActivity == null) {
      return;
    }
    AppRuntime localAppRuntime = paramBaseActivity.getAppRuntime();
    String str1 = localAppRuntime.getAccount();
    if (TextUtils.isEmpty(str1))
    {
      paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    TicketManager localTicketManager = (TicketManager)localAppRuntime.getManager(2);
    if (localTicketManager == null)
    {
      paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    String str2 = localTicketManager.getSkey(str1);
    if (TextUtils.isEmpty(str2))
    {
      paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    String str3 = String.format("https://gift.example/cgi-bin/qunpay/get_gift?channel=2&bkn=%d", new Object[] { Long.valueOf(getBkn(str2)) });
    Bundle localBundle1 = new Bundle();
    localBundle1.putLong("bkn", getBkn(str2));
    Bundle localBundle2 = new Bundle();
    localBundle2.putLong("bkn", getBkn(str2));
    HttpWebCgiAsyncTask.Callback localCallback = new HttpWebCgiAsyncTask.Callback()
    {
      public void onResult(JSONObject paramAnonymousJSONObject, int paramAnonymousInt, Bundle paramAnonymousBundle)
      {
        if (paramAnonymousJSONObject != null)
        {
          try
          {
            long l = paramAnonymousJSONObject.getLong("balance");
            paramOnPresentGiftListener.onSuccess(l);
          }
          catch (JSONException localJSONException)
          {
            localJSONException.printStackTrace();
            paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
          }
          return;
        }
        paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      }
    };
    sendHttpRequest(paramBaseActivity, str1, str2, localBundle1, str3, 1456, localBundle2, localCallback, null);
  }
  
  /**
   * Fails through the listener when there is no account, ticket manager or skey, so exactly one
   * listener call is expected per attempt.
   */
  public static void sendGift(final BaseActivity paramBaseActivity, long paramLong1, long paramLong2, long paramLong3, int paramInt1, int paramInt2, final OnPresentGiftListener paramOnPresentGiftListener)
  {
    if (paramBaseActivity == null)
    {
      // This path reports an empty message, unlike the other failures, which use the error string
      // resource.
      paramOnPresentGiftListener.onError("");
      return;
    }
    Object localObject = paramBaseActivity.getAppRuntime();
    String str1 = ((AppRuntime)localObject).getAccount();
    if (TextUtils.isEmpty(str1))
    {
      paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    localObject = (TicketManager)((AppRuntime)localObject).getManager(2);
    if (localObject == null)
    {
      paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    localObject = ((TicketManager)localObject).getSkey(str1);
    if (TextUtils.isEmpty((CharSequence)localObject))
    {
      paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_geterror));
      return;
    }
    // The first long fills both room_id and group_id, and the int arguments become type and price
    // in that order.
    String str2 = String.format("https://gift.example/cgi-bin/qunpay/send_gift?bkn=%d&room_id=%d&group_id=%d&to_uin=%d&count=%d&type=%d&channel=2&price=%d", new Object[] { Long.valueOf(getBkn((String)localObject)), Long.valueOf(paramLong1), Long.valueOf(paramLong1), Long.valueOf(paramLong2), Long.valueOf(paramLong3), Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) });
    Bundle localBundle = new Bundle();
    localBundle.putLong("bkn", getBkn((String)localObject));
    localBundle.putLong("room_id", paramLong1);
    localBundle.putLong("group_id", paramLong1);
    localBundle.putLong("to_uin", paramLong2);
    // The count here is always 1, while the URL carries the count argument as given.
    localBundle.putLong("count", 1L);
    localBundle.putLong("type", paramInt1);
    HttpWebCgiAsyncTask.Callback local1 = new HttpWebCgiAsyncTask.Callback()
    {
      public void onResult(JSONObject paramAnonymousJSONObject, int paramAnonymousInt, Bundle paramAnonymousBundle)
      {
        // A null listener is checked only here, inside the reply; the earlier error paths call it
        // directly.
        if (paramOnPresentGiftListener == null) {
          return;
        }
        // A reply without a "balance" field counts as failure; its retcode then selects which
        // error text is shown.
        if (paramAnonymousJSONObject != null) {
          try
          {
            long l = paramAnonymousJSONObject.getLong("balance");
            paramOnPresentGiftListener.onSuccess(l);
            return;
          }
          catch (JSONException localJSONException)
          {
            localJSONException.printStackTrace();
            paramAnonymousInt = paramAnonymousJSONObject.optInt("retcode");
            switch (paramAnonymousInt)
            {
            default: 
              paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_senderror));
              return;
            case 101501: 
              paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_inequacy));
              return;
            case 101502: 
              paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_targetabsent));
              return;
            case 101507: 
              // Only this code goes to onPriceError, and the retcode is passed along with the
              // message.
              paramOnPresentGiftListener.onPriceError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_priceerror), paramAnonymousInt);
              return;
            }
          }
        }
        paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(R.string.qav_giftpresent_recharge_tips_senderror));
      }
    };
    sendHttpRequest(paramBaseActivity, str1, (String)localObject, localBundle, str2, 1456, localBundle, local1, null);
  }
  
  /**
   * Callbacks run from the async task's result, and onSuccess receives the balance returned by the
   * server.
   */
  public static abstract interface OnPresentGiftListener
  {
    public abstract void onError(String paramString);
    
    public abstract void onPriceError(String paramString, int paramInt);
    
    public abstract void onSuccess(long paramLong);
  }
}
