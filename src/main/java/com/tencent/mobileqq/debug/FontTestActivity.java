/*
 * Debug screen for trying fonts, with a list backed by FontListAdapter, a three-tab bar and a
 * switch tied to FontManager's enabled flag. doOnCreate gets the FontManager from the app and
 * connects the list, tabs and switch to listener objects built with this activity. It picks the
 * starting tab from fontManager.fontType. The directory constants point into /FontTest on external
 * storage and are public so other classes can read them.
 */
package com.tencent.mobileqq.debug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.etrump.mixlayout.FontManager;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.fpsreport.FPSXListView;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.mobileqq.widget.TabBarView;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FontItemClickListener;
import unnamed.FontListAdapter;
import unnamed.FontSwitchListener;
import unnamed.FontTabChangeListener;

public class FontTestActivity
  extends IphoneTitleBarActivity
  implements View.OnClickListener
{
  /**
   * These paths are resolved once, when the class loads, from the external storage directory. Each
   * ends with a slash so a file name can be appended directly.
   */
  public static final String FANGZHENG_FONT_DIR = Environment.getExternalStorageDirectory() + "/FontTest/fangzhengfont/";
  public static final String FONT_TEST_DIR = "/FontTest";
  public static final String HANYI_FONT_DIR = Environment.getExternalStorageDirectory() + "/FontTest/hanyifont/";
  private static final String TAG = "FontTestActivity";
  public static final String TEST_TEXT_DIR = Environment.getExternalStorageDirectory() + "/FontTest/testtext/";
  public FontListAdapter adapter;
  /**
   * Starts false. It is public, along with adapter and selectedFont, for the adapter and listener
   * classes that are given this activity.
   */
  public AtomicBoolean busy = new AtomicBoolean(false);
  FPSXListView fontList;
  FormSwitchItem fontSwitch;
  public String selectedFont;
  /**
   * Created during field initialization, before doOnCreate runs, so it already exists when the tab
   * bar is wired up.
   */
  TabBarView.OnTabChangeListener tabChangeListener = new FontTabChangeListener(this);
  public TabBarView tabBar;
  public TextView titleView;
  
  static
  {
    // Keeps a reference to NotVerifyClass for hotpatching.
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  /**
   * Clicks routed to this activity do nothing.
   */
  @Override
  public void onClick(View v) {}
  
  @Override
  protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.doOnActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    super.setContentView(2130903324);
    FontManager fontManager = (FontManager)this.app.getManager(41);
    this.adapter = new FontListAdapter(this, this.app);
    this.titleView = ((TextView)super.findViewById(2131298124));
    this.fontList = ((FPSXListView)super.findViewById(2131297839));
    this.fontList.setBackgroundResource(2130837703);
    this.fontList.setAdapter(this.adapter);
    this.fontList.setOnItemClickListener(new FontItemClickListener(this));
    this.tabBar = ((TabBarView)findViewById(2131297340));
    // Tab order matters: indexes 0 and 1 are the two font tabs chosen below from fontType, and
    // index 2 is the test text tab.
    this.tabBar.addTab("汉仪字体");
    this.tabBar.addTab("方正字体");
    this.tabBar.addTab("测试文本");
    this.tabBar.setOnTabChangeListener(this.tabChangeListener);
    // fontType 1 selects tab 0 and fontType 2 selects tab 1. Any other value leaves the tab bar's
    // own starting selection.
    if (fontManager.fontType == 1) {
      this.tabBar.setSelectedTab(0, false);
    } else if (fontManager.fontType == 2) {
      this.tabBar.setSelectedTab(1, false);
    }
    this.fontSwitch = ((FormSwitchItem)super.findViewById(2131298123));
    // The switch is given its current state before its listener is attached.
    this.fontSwitch.setChecked(fontManager.fontEnabled.get());
    this.fontSwitch.setOnCheckedChangeListener(new FontSwitchListener(this, fontManager));
    return true;
  }
}
