/*
 * Builds a debug settings screen of toggles whose starting states come from the "envSwitch" shared
 * preferences, a marker file under baseDir, ReadInJoyHelper and a PublicAccountConfigUtil flag.
 * doOnCreate looks up each widget and gives it a listener object that is built with this activity.
 * Only after that does it set each widget's checked state. The static getters let those listener
 * classes read the activity's private keys and paths. Separately, isAutoTestMode reads a config
 * file from external storage through readSdcardFile and reports whether that file turns auto test
 * mode on.
 */
package com.tencent.mobileqq.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.biz.pubaccount.util.PublicAccountConfigUtil;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.widget.FormSimpleItem;
import com.tencent.mobileqq.widget.FormSwitchItem;

import cooperation.readinjoy.ReadInJoyHelper;

import java.io.File;
import java.io.FileReader;

import unnamed.BubbleCheckListener;
import unnamed.ClearCacheClickListener;
import unnamed.DefaultHttpSwitchListener;
import unnamed.DingdongSwitchListener;
import unnamed.HttpModeSwitchListener;
import unnamed.JiPingSwitchListener;
import unnamed.OlympicSwitchListener;
import unnamed.SocketModeSwitchListener;
import unnamed.SsoModeSwitchListener;
import unnamed.TenPaySwitchListener;
import unnamed.TestServerSwitchListener;
import unnamed.WebTraceSwitchListener;

public class EnvSwitchActivity
  extends IphoneTitleBarActivity
{
  /**
   * Preference keys and the config file name are public static, so other classes can read them
   * without an instance of the activity.
   */
  public static String OLYMPIC_LOCAL_TIME_KEY = "envOlympicLocalTimeSwitch";
  public static String PREFS_NAME = "envSwitch";
  public static String PROXY_AUTO_TEST_CONF = "proxy_auto_test.conf";
  public static final String TAG = EnvSwitchActivity.class.getSimpleName();
  public static String WEBSO_MODE_KEY = "webso_mode";
  public static String WEBVIEW_HTTP_MODE_KEY = "webview_http_mode";
  public static String WEBVIEW_SSO_MODE_KEY = "webview_sso_mode";
  public static String DINGDONG_TESTCASE_KEY = "dingdong_testcase_switch";
  /**
   * Other classes can reach these private keys only through the static getters below.
   */
  private String JI_PING_KEY = "envJiPingSwitch";
  private String TEN_PAY_KEY = "envTenPaySwitch";
  /**
   * The marker file path is baseDir plus testServerName, and its existence alone decides the test
   * server switch's starting state.
   */
  private String baseDir = AppConstants.STORAGE_ROOT + "/Tencent/com/tencent/mobileqq/";
  FormSwitchItem bubbleCheck;
  private String BUBBLE_CHECK_KEY = "envBubbleCheck";
  FormSimpleItem clearCacheItem;
  FormSwitchItem jiPingSwitch;
  public FormSwitchItem httpDefaultSwitch;
  public FormSwitchItem httpModeSwitch;
  public FormSwitchItem ssoModeSwitch;
  FormSwitchItem socketModeSwitch;
  public SharedPreferences prefs = null;
  /**
   * Reached from outside only through getServerConfig; nothing in this class reads it directly.
   */
  private String serverConfig = "server=socket://203.0.113.61:60000";
  private String testServerName = "testserver";
  FormSwitchItem testServerSwitch;
  FormSwitchItem tenPaySwitch;
  private String WEB_TRACE_KEY = "envWebTraceSwitch";
  FormSwitchItem webTraceSwitch;
  FormSwitchItem dingdongSwitch;
  FormSwitchItem olympicSwitch;
  
  static
  {
    // Keeps a reference to NotVerifyClass for hotpatching.
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  /**
   * Each getter takes the activity as an argument, so listener classes constructed with this
   * activity can read its private fields.
   */
  public static String getWebTraceKey(EnvSwitchActivity activity)
  {
    return activity.WEB_TRACE_KEY;
  }
  
  public static String getTenPayKey(EnvSwitchActivity activity)
  {
    return activity.TEN_PAY_KEY;
  }
  
  public static String getJiPingKey(EnvSwitchActivity activity)
  {
    return activity.JI_PING_KEY;
  }
  
  public static String getBaseDir(EnvSwitchActivity activity)
  {
    return activity.baseDir;
  }
  
  public static String getTestServerName(EnvSwitchActivity activity)
  {
    return activity.testServerName;
  }
  
  public static String getServerConfig(EnvSwitchActivity activity)
  {
    return activity.serverConfig;
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(2130904299);
    setContentBackgroundResource(2130837703);
    // Other processes reading "envSwitch" see changes instead of a cached copy.
    this.prefs = this.app.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    // The ids refer to the layout set above. If that layout has no view for an id, findViewById
    // returns null and the listener wiring below throws.
    this.tenPaySwitch = ((FormSwitchItem)findViewById(2131302278));
    this.jiPingSwitch = ((FormSwitchItem)findViewById(2131302279));
    this.testServerSwitch = ((FormSwitchItem)findViewById(2131302280));
    this.clearCacheItem = ((FormSimpleItem)findViewById(2131302281));
    this.httpDefaultSwitch = ((FormSwitchItem)findViewById(2131302282));
    this.webTraceSwitch = ((FormSwitchItem)findViewById(2131302283));
    this.ssoModeSwitch = ((FormSwitchItem)findViewById(2131302285));
    this.httpModeSwitch = ((FormSwitchItem)findViewById(2131302284));
    this.socketModeSwitch = ((FormSwitchItem)findViewById(2131302286));
    this.dingdongSwitch = ((FormSwitchItem)findViewById(2131302287));
    this.bubbleCheck = ((FormSwitchItem)findViewById(2131302288));
    this.olympicSwitch = ((FormSwitchItem)findViewById(2131302289));
    // Listeners go on before the starting states are set. Each listener gets this activity, so it
    // can use prefs and the static getters.
    this.httpDefaultSwitch.setOnCheckedChangeListener(new DefaultHttpSwitchListener(this));
    this.webTraceSwitch.setOnCheckedChangeListener(new WebTraceSwitchListener(this));
    this.tenPaySwitch.setOnCheckedChangeListener(new TenPaySwitchListener(this));
    this.jiPingSwitch.setOnCheckedChangeListener(new JiPingSwitchListener(this));
    this.testServerSwitch.setOnCheckedChangeListener(new TestServerSwitchListener(this));
    this.clearCacheItem.setOnClickListener(new ClearCacheClickListener(this));
    this.ssoModeSwitch.setOnCheckedChangeListener(new SsoModeSwitchListener(this));
    this.httpModeSwitch.setOnCheckedChangeListener(new HttpModeSwitchListener(this));
    this.socketModeSwitch.setOnCheckedChangeListener(new SocketModeSwitchListener(this));
    this.dingdongSwitch.setOnCheckedChangeListener(new DingdongSwitchListener(this));
    this.bubbleCheck.setOnCheckedChangeListener(new BubbleCheckListener(this));
    this.olympicSwitch.setOnCheckedChangeListener(new OlympicSwitchListener(this));
    // A preference-backed switch starts off when its key is absent, except the socket mode switch
    // under WEBSO_MODE_KEY, which starts on.
    this.jiPingSwitch.setChecked(this.prefs.getBoolean(this.JI_PING_KEY, false));
    this.tenPaySwitch.setChecked(this.prefs.getBoolean(this.TEN_PAY_KEY, false));
    // No preference is read here; the switch is checked only if baseDir + testServerName exists on
    // disk.
    boolean exists = new File(this.baseDir + this.testServerName).exists();
    this.testServerSwitch.setChecked(exists);
    // The default HTTP switch always starts unchecked, whatever was chosen before.
    this.httpDefaultSwitch.setChecked(false);
    this.webTraceSwitch.setChecked(this.prefs.getBoolean(this.WEB_TRACE_KEY, false));
    this.ssoModeSwitch.setChecked(this.prefs.getBoolean(WEBVIEW_SSO_MODE_KEY, false));
    this.httpModeSwitch.setChecked(this.prefs.getBoolean(WEBVIEW_HTTP_MODE_KEY, false));
    this.socketModeSwitch.setChecked(this.prefs.getBoolean(WEBSO_MODE_KEY, true));
    this.dingdongSwitch.setChecked(this.prefs.getBoolean(DINGDONG_TESTCASE_KEY, false));
    this.bubbleCheck.setChecked(ReadInJoyHelper.isBubbleCheckEnabled(this.app));
    this.olympicSwitch.setChecked(PublicAccountConfigUtil.olympicLocalTime);
    return true;
  }
  
  /**
   * Returns true only when the file contains "auto_test_mode" and splitting on "=" gives exactly
   * two parts whose second part, trimmed, equals "true" ignoring case. For example,
   * "auto_test_mode = TRUE" splits into "auto_test_mode " and " TRUE" and returns true.
   * "auto_test_mode=true\nx=y" splits into three parts and returns false. A missing file, null
   * content or any exception also gives false.
   */
  public static boolean isAutoTestMode()
  {
    try
    {
      String config = readSdcardFile(PROXY_AUTO_TEST_CONF);
      if ((TextUtils.isEmpty(config)) || (!config.contains("auto_test_mode"))) {
        return false;
      }
      String[] parts = config.split("=");
      if ((parts.length == 2) && (parts[1].trim().equalsIgnoreCase("true"))) {
        return true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * Returns the whole text of fileName at the external storage root. Returns null when storage is
   * not mounted, the root is not writable, the file is absent, or reading throws.
   */
  private static String readSdcardFile(String fileName)
  {
    File file = null;
    if (("mounted".equals(Environment.getExternalStorageState())) && (Environment.getExternalStorageDirectory().canWrite())) {
      file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + fileName);
    }
    if ((file != null) && (file.exists())) {
      try
      {
        FileReader reader = new FileReader(file);
        char[] buffer = new char[1024];
        StringBuilder content = new StringBuilder();
        // Reads in chunks of up to 1024 chars until read returns -1 or 0, and appends only the
        // count actually read each time.
        for (;;)
        {
          int count = reader.read(buffer);
          if (count <= 0) {
            break;
          }
          content.append(buffer, 0, count);
        }
        reader.close();
        return content.toString();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    return null;
  }
}
