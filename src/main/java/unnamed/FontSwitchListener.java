/*
 * Copies the switch state into the FontManager's fontEnabled flag on each change and does nothing
 * else; the manager is passed in, not looked up from the app.
 */
package unnamed;

import android.widget.CompoundButton;

import com.etrump.mixlayout.FontManager;
import com.tencent.mobileqq.debug.FontTestActivity;

/**
 * Turns the custom message fonts on or off.
 */
public class FontSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final FontTestActivity activity;
  private final FontManager fontManager;

  public FontSwitchListener(FontTestActivity activity, FontManager fontManager)
  {
    this.activity = activity;
    this.fontManager = fontManager;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.fontManager.fontEnabled.set(isChecked);
  }
}
