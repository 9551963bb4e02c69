/*
 * Makes the default web-loading switch exclusive with the SSO and HTTP mode switches; unlike
 * HttpModeSwitchListener, it writes no preference itself.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/**
 * Back to the default way of loading web pages: turning it on turns the SSO and HTTP modes off.
 */
public class DefaultHttpSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public DefaultHttpSwitchListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Only turning the switch on acts; turning it off leaves the other two as they are, so all
    // three can end up off.
    if (isChecked)
    {
      this.activity.ssoModeSwitch.setChecked(false);
      this.activity.httpModeSwitch.setChecked(false);
    }
  }
}
