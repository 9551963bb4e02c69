/*
 * Stores the HTTP mode switch under WEBVIEW_HTTP_MODE_KEY with commit on every change. Turning it
 * on also unchecks the SSO and default switches, so only this mode stays on.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/**
 * Web pages load over HTTP while on: keeps the switch, and turning it on turns the SSO and
 * default modes off.
 */
public class HttpModeSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public HttpModeSwitchListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.prefs.edit().putBoolean(EnvSwitchActivity.WEBVIEW_HTTP_MODE_KEY, isChecked).commit();
    // Turning it off leaves the other switches unchanged.
    if (isChecked)
    {
      this.activity.ssoModeSwitch.setChecked(false);
      this.activity.httpDefaultSwitch.setChecked(false);
    }
  }
}
