/*
 * Keeps the test server setting as a file whose presence is the switch. The path is getBaseDir and
 * getTestServerName joined directly, with no separator added here.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

import java.io.File;
import java.io.FileWriter;

/**
 * The test server is on while its marker file exists: turning it on writes the server setting
 * into the file, turning it off deletes it.
 */
public class TestServerSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  private final EnvSwitchActivity activity;

  public TestServerSwitchListener(EnvSwitchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    File file = new File(EnvSwitchActivity.getBaseDir(this.activity) + EnvSwitchActivity.getTestServerName(this.activity));
    if (!isChecked)
    {
      // Turning the switch off deletes the file; a file that is already missing is not an error.
      file.delete();
      return;
    }
    try
    {
      file.getParentFile().mkdirs();
      FileWriter writer = new FileWriter(file);
      writer.write(EnvSwitchActivity.getServerConfig(this.activity));
      writer.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // If creating the folder or writing the file throws, the switch is turned back off, so it
      // does not show a server setting that was never written.
      buttonView.setChecked(false);
    }
  }
}
