/*
 * Stores the SSO web mode switch under WEBVIEW_SSO_MODE_KEY with a synchronous commit, and keeps
 * SSO apart from the other two modes.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/**
 * Web pages load through the SSO channel while on: keeps the switch, and turning it on turns the
 * HTTP and default modes off.
 */
public class SsoModeSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public SsoModeSwitchListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.prefs.edit().putBoolean(EnvSwitchActivity.WEBVIEW_SSO_MODE_KEY, isChecked).commit();
    // Turning SSO on unchecks the HTTP and default switches. Turning it off leaves them as they
    // are.
    if (isChecked)
    {
      this.activity.httpModeSwitch.setChecked(false);
      this.activity.httpDefaultSwitch.setChecked(false);
    }
  }
}
