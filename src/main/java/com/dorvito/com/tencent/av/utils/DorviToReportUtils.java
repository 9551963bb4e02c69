/*
 * Builds stats-report query strings for group video events and sends each as a fire-and-forget
 * HTTP GET on a background thread. reportFull and reportSimple start from the same base URL and
 * append uin, a HH:mm:ss time, platform, app and OS versions and device model. Optional fields are
 * added only when they are non-empty or positive. Free-text fields are URL-encoded as UTF-8, while
 * the others are appended raw. Before sending, the host part is replaced by the tim.cgi.server
 * system property, and nothing is sent when that property is unset. getSystemRotationStatus reads
 * the auto-rotate setting.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DorviToReportUtils
{
  /**
   * memory, groupCode and int1 to int5 are sent only when above zero, so a zero value looks the
   * same as an absent one. Empty strings are left out the same way.
   */
  public static void reportFull(final String uin, final String mac, String cpu, final int memory, final String network, final long groupCode, final String module, final String action, String str1, String str2, String str3, String str4, String str5, final long int1, final long int2, final long int3, final long int4, final long int5)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("http://stats.example/cgi-bin/tdbank?busi_id=b_sng_im_group_video&table_id=group_video_common");
    // uin, action and module are appended unencoded, and a null value appears as the text "null".
    builder.append("&uin=" + uin);
    // A new formatter on each call avoids sharing a SimpleDateFormat, which is not thread-safe.
    // Only the time of day is sent, in the device's default time zone.
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
    builder.append("&time=");
    builder.append(format.format(new Date()));
    builder.append("&platform=android");
    builder.append("&version=");
    builder.append("6.5.5");
    builder.append("&sysVersion=");
    builder.append(Build.VERSION.RELEASE);
    builder.append("&machineVersion=");
    builder.append(Build.MODEL);
    if (!TextUtils.isEmpty(mac))
    {
      builder.append("&mac=");
      builder.append(mac);
    }
    if (!TextUtils.isEmpty(cpu))
    {
      builder.append("&cpu=");
      builder.append(cpu);
    }
    if (memory > 0)
    {
      builder.append("&memory=");
      builder.append(String.valueOf(memory));
    }
    if (!TextUtils.isEmpty(network))
    {
      builder.append("&network=");
      builder.append(network);
    }
    if (groupCode > 0L)
    {
      builder.append("&groupCode=");
      builder.append(String.valueOf(groupCode));
    }
    builder.append("&action=" + action);
    builder.append("&module=" + module);
    if (!TextUtils.isEmpty(network))
    {
      builder.append("&network=");
      builder.append(network);
    }
    try
    {
      // All five encodings share one try, so if one failed, the remaining str fields would be
      // skipped. UTF-8 is always supported, so this path is not expected to run.
      if (!TextUtils.isEmpty(str1))
      {
        builder.append("&str1=");
        builder.append(URLEncoder.encode(str1, "UTF-8"));
      }
      if (!TextUtils.isEmpty(str2))
      {
        builder.append("&str2=");
        builder.append(URLEncoder.encode(str2, "UTF-8"));
      }
      if (!TextUtils.isEmpty(str3))
      {
        builder.append("&str3=");
        builder.append(URLEncoder.encode(str3, "UTF-8"));
      }
      if (!TextUtils.isEmpty(str4))
      {
        builder.append("&str4=");
        builder.append(URLEncoder.encode(str4, "UTF-8"));
      }
      if (!TextUtils.isEmpty(str5))
      {
        builder.append("&str5=");
        builder.append(URLEncoder.encode(str5, "UTF-8"));
      }
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    if (int1 > 0L) {
      builder.append("&int1=" + int1);
    }
    if (int2 > 0L) {
      builder.append("&int2=" + int2);
    }
    if (int3 > 0L) {
      builder.append("&int3=" + int3);
    }
    if (int4 > 0L) {
      builder.append("&int4=" + int4);
    }
    if (int5 > 0L) {
      builder.append("&int5=" + int5);
    }
    // URLEncoder already turns spaces into '+', so this only affects raw fields such as
    // Build.MODEL: a model "AB 12" becomes "AB-12".
    final String url = builder.toString().replace(" ", "-");
    // 在线程池中发送 GET 上报请求
    ThreadManager.post(new Runnable()
    {
      @Override
      public void run()
      {
        HttpURLConnection connection = null;
        try
        {
          // The response body is not read. Opening and closing the input stream is enough to send
          // the request. Failures are logged with the URL only.
          // The stats server is the one the setting names (tim.cgi.server), never the fixed host.
          String server = System.getProperty("tim.cgi.server");
          if (server == null) {
            return;
          }
          // indexOf("/cgi-bin/") cuts off the fixed scheme and host, so the property must supply
          // its own scheme and host, with no trailing slash.
          connection = (HttpURLConnection)new URL(server + url.substring(url.indexOf("/cgi-bin/"))).openConnection();
          // Connecting may take up to 5 s; waiting for the response may take up to 30 s.
          connection.setConnectTimeout(5000);
          connection.setReadTimeout(30000);
          connection.setRequestMethod("GET");
          connection.setRequestProperty("Connection", "Keep-Alive");
          // Getting the input stream is what sends the request and waits for the response status.
          connection.getInputStream().close();
        }
        catch (Exception e)
        {
          // Only the URL is logged, not the exception, so the cause of a failed report is not
          // kept.
          QLog.d("DorviToReportUtils", 2, "visit website" + url);
        }
        finally
        {
          if (connection != null) {
            // disconnect releases the connection whether the request succeeded, failed, or was
            // never opened past the property check.
            connection.disconnect();
          }
        }
      }
    }, 2, null, true);
  }
  
  /**
   * A shorter form of reportFull without mac, cpu, memory or network, and with two text and two
   * number fields under the same rules.
   */
  public static void reportSimple(final String module, final String action, final String uin, long groupCode, String str1, String str2, long int1, long int2)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("http://stats.example/cgi-bin/tdbank?busi_id=b_sng_im_group_video&table_id=group_video_common");
    builder.append("&uin=" + uin);
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
    builder.append("&time=");
    builder.append(format.format(new Date()));
    builder.append("&platform=android");
    builder.append("&version=");
    builder.append("6.5.5");
    builder.append("&sysVersion=");
    builder.append(Build.VERSION.RELEASE);
    builder.append("&machineVersion=");
    builder.append(Build.MODEL);
    if (groupCode > 0L)
    {
      builder.append("&groupCode=");
      builder.append(String.valueOf(groupCode));
    }
    builder.append("&action=" + action);
    builder.append("&module=" + module);
    try
    {
      if (!TextUtils.isEmpty(str1))
      {
        builder.append("&str1=");
        builder.append(URLEncoder.encode(str1, "UTF-8"));
      }
      if (!TextUtils.isEmpty(str2))
      {
        builder.append("&str2=");
        builder.append(URLEncoder.encode(str2, "UTF-8"));
      }
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    if (int1 > 0L)
    {
      builder.append("&int1=");
      builder.append(String.valueOf(int1));
    }
    if (int2 > 0L)
    {
      builder.append("&int2=");
      builder.append(String.valueOf(int2));
    }
    // Same space-to-dash step as reportFull; only raw fields such as the device model can still
    // contain spaces here.
    final String url = builder.toString().replace(" ", "-");
    // 在线程池中发送 GET 上报请求
    ThreadManager.post(new Runnable()
    {
      @Override
      public void run()
      {
        HttpURLConnection connection = null;
        try
        {
          // The stats server is the one the setting names (tim.cgi.server), never the fixed host.
          String server = System.getProperty("tim.cgi.server");
          if (server == null) {
            return;
          }
          // As in reportFull, the property must hold the scheme and host that replace everything
          // before "/cgi-bin/".
          connection = (HttpURLConnection)new URL(server + url.substring(url.indexOf("/cgi-bin/"))).openConnection();
          connection.setConnectTimeout(5000);
          connection.setReadTimeout(30000);
          connection.setRequestMethod("GET");
          connection.setRequestProperty("Connection", "Keep-Alive");
          connection.getInputStream().close();
        }
        catch (Exception e)
        {
          // Only the URL is logged, with no exception details.
          QLog.d("DorviToReportUtils", 2, "visit website" + url);
        }
        finally
        {
          if (connection != null) {
            connection.disconnect();
          }
        }
      }
    }, 2, null, true);
  }
  
  public static int getSystemRotationStatus(Context context)
  {
    // Returns 0 both when context is null and when the setting cannot be read, so 0 means either
    // "off" or "unknown"; 1 means auto-rotate is on.
    int i = 0;
    if (context == null) {
      return 0;
    }
    try
    {
      i = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return i;
  }
}
