/*
 * Runs a hidden diagnostics panel: six taps on a hit target within two seconds open it, and it
 * shows the sharp config version, a "load" value and the config payload indented by braces.
 * Tapping the panel or its text hides it. init wires the click listeners and registers a broadcast
 * receiver for two actions, and unInit unregisters it. The receiver records, at most once each,
 * that the config was written and that the payload arrived with a version. It calls onConfigReady
 * when the second of the two arrives, so onConfigReady runs at most once.
 */
package com.dorvito.com.tencent.av.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.dorvito.R;
import com.tencent.av.config.ConfigInfo;
import com.dorvito.com.tencent.av.report.TraeConfigUpdate;

public class ConfigInfoTips
  implements View.OnClickListener
{
  public static final String ACTION_GETTED_SHARP_CONFIG_PAYLOAD = "com.tencent.tim.av.ui.ConfigInfoTips.ACTION_IS_GETTED_SHARP_CONFIG_PAYLOAD";
  private static final String ACTION_PREFIX = "com.tencent.tim.av.ui.ConfigInfoTips";
  public static final String ACTION_WRITE_CONFIG_INFO = "com.tencent.tim.av.ui.ConfigInfoTips.ACTION_IS_WRITE_CONFIG_INFO_TO_FILE";
  private static final int HIT_COUNT = 6;
  private static final long HIT_WINDOW_MS = 2000L;
  public static final String EXTRA_VERSION = "version";
  /**
   * The last six tap times, oldest first.
   */
  private long[] hitTimes = null;
  private Context mContext = null;
  private boolean isConfigWritten = false;
  private boolean isPayloadReceived = false;
  private int mVersion = -1;

  private BroadcastReceiver receiver = new BroadcastReceiver()
  {
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals("com.tencent.tim.av.ui.ConfigInfoTips.ACTION_IS_WRITE_CONFIG_INFO_TO_FILE")) {
        // The written flag is set only once, but the file's version is reported under "update" on
        // every write broadcast.
        if (!ConfigInfoTips.this.isConfigWritten) {
          ConfigInfoTips.this.isConfigWritten = true;
          if (ConfigInfoTips.this.isPayloadReceived) {
            ConfigInfoTips.this.onConfigReady();
          }
        }
        ConfigInfo info = ConfigInfo.instance();
        if (info != null) {
          int version = info.getSharpConfigVersionFromFile();
          TraeConfigUpdate.getInstance().setValue("update", version);
        }
      } else if ((action.equals("com.tencent.tim.av.ui.ConfigInfoTips.ACTION_IS_GETTED_SHARP_CONFIG_PAYLOAD")) && 
        (!ConfigInfoTips.this.isPayloadReceived)) {
        ConfigInfoTips.this.isPayloadReceived = true;
        // Defaults to 0 when the broadcast carries no version extra.
        ConfigInfoTips.this.mVersion = intent.getIntExtra("version", 0);
        if (ConfigInfoTips.this.isConfigWritten)
          ConfigInfoTips.this.onConfigReady();
      }
    }
  };

  public ConfigInfoTips(Context context)
  {
    this.mContext = context;
    this.hitTimes = new long[6];
  }

  private void showInfoPanel(View v) {
    // mContext must be an Activity, or this cast fails.
    Activity activity = (Activity)this.mContext;
    activity.findViewById(R.id.qav_config_info_tips_layout).setVisibility(View.VISIBLE);
    TextView titleView = (TextView)activity.findViewById(R.id.qav_config_info_tips_title);
    TextView textView = (TextView)activity.findViewById(R.id.qav_config_info_tips_text);
    String title = String.valueOf(ConfigInfo.instance().getSharpConfigVersionFromFile());

    String[] lines = ConfigInfo.instance().getSharpConfigPayloadFromFile().split("\n");
    int lineDepth = 0;

    // Indent the payload by brace depth, judged by each line's second-to-last character
    int depth = 0;
    String payloadText = new String();
    // depth doubles as the tab counter, so it is set again from lineDepth at the end of each line.
    // Depth can drop below zero, and the tab loop then adds nothing.
    for (String line : lines)
    {
      char c;
      // Example: for the lines "{x", "yz" and "}x", the first is printed at depth 0 and raises the
      // depth, "yz" gets one tab, and "}x" drops back to no tabs; lines shorter than two
      // characters count as neither brace.
      if (line.length() >= 2)
        c = line.charAt(line.length() - 2);
      else
        c = 0;

      if (c == '}') {
        lineDepth = depth - 1;
      }
      else {
        lineDepth = depth;
      }

      for (depth = 0; depth < lineDepth; depth++) {
        payloadText = payloadText + "\t";
      }

      payloadText = payloadText + line + "\n";
      if (c == '{') {
        depth = lineDepth + 1;
        lineDepth = depth;
      } else {
        depth = lineDepth;
      }
    }
    // The title joins the file's version and the "load" value with "|".
    title = title + "|" + TraeConfigUpdate.getInstance().get("load");
    titleView.setText(title);
    textView.setText(payloadText);
  }

  public void init() {
    Activity activity = (Activity) this.mContext;

    View localView = activity.findViewById(R.id.qav_config_info_tips_hit);
    if (localView != null) {
      localView.setOnClickListener(this);
    }

    localView = activity.findViewById(R.id.qav_config_info_tips_text);
    if (localView != null) {
      localView.setOnClickListener(this);
    }

    localView = activity.findViewById(R.id.qav_config_info_tips_layout);
    if (localView != null) {
      localView.setOnClickListener(this);
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.tencent.tim.av.ui.ConfigInfoTips.ACTION_IS_WRITE_CONFIG_INFO_TO_FILE");
    filter.addAction("com.tencent.tim.av.ui.ConfigInfoTips.ACTION_IS_GETTED_SHARP_CONFIG_PAYLOAD");
    this.mContext.registerReceiver(this.receiver, filter);
  }

  public void onClick(View v) {
    switch (v.getId())
    {
    default:
      break;
    case R.id.qav_config_info_tips_hit:
        // The panel opens after six taps within two seconds
        System.arraycopy(this.hitTimes, 1, this.hitTimes, 0, this.hitTimes.length - 1);
        this.hitTimes[(this.hitTimes.length - 1)] = SystemClock.uptimeMillis();
        if (this.hitTimes[0] >= SystemClock.uptimeMillis() - 2000L)
          showInfoPanel(v);
      break;
    case R.id.qav_config_info_tips_layout:
    case R.id.qav_config_info_tips_text:
      ((Activity)this.mContext).findViewById(R.id.qav_config_info_tips_layout).setVisibility(View.GONE);
    }
  }

  private void onConfigReady()
  {
  }

  public void unInit()
  {
    // Must be paired with init; Android throws IllegalArgumentException when a receiver that is
    // not registered is unregistered.
    this.mContext.unregisterReceiver(this.receiver);
  }
}
