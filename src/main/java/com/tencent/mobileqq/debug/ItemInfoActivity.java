/*
 * Detail screen for one entry of LogToolsUtils.logItems, chosen by the launching intent's
 * "itemPostion" extra. onCreate sets the layout and then calls showItemAt. showItemAt binds the
 * text views, fills the network fields according to netStatus, and for statuses 1 and 2 calls
 * fillFromMap to show the message table. An exception during display, such as a bad index, a
 * missing key or an unparsable istroop, is caught and logged, and the screen stays partly filled.
 */
package com.tencent.mobileqq.debug;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.util.HashMap;

public class ItemInfoActivity
  extends Activity
{
  private TextView cmdText;
  private TextView costTimeText;
  private TextView friendUinText;
  private TextView messageText;
  private TextView msfRecvTimeText;
  private TextView msfSendTimeText;
  private TextView netSendTimeText;
  private TextView netStatusText;
  private TextView replyCodeText;
  private TextView sessionTypeText;
  private TextView signalText;
  private TextView ssoSeqText;
  private TableLayout tableLayout;
  private TextView titleText;
  private TextView uinseqText;
  
  public ItemInfoActivity()
  {
    // Keeps a reference to NotVerifyClass for hotpatching.
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    setContentView(2130903092);
    // The key is spelled "itemPostion" and must match what the sender used. If the key is missing,
    // getInt returns 0, which selects the first item.
    int i = extras.getInt("itemPostion");
    try
    {
      // Must run after setContentView, because it looks up its views in that layout.
      showItemAt(i);
      return;
    }
    catch (Exception e)
    {
      Log.d("--analysisTool--", "--initTable--" + e.toString());
    }
  }
  
  /**
   * Shows the message table that showItemAt hid and fills it from String values. istroop must be a
   * decimal string, or parseInt throws and onCreate's catch handles it. Known istroop codes map to
   * fixed session labels; any other code is shown as its raw string, so "1006" appears as "1006".
   */
  private void fillFromMap(HashMap item)
  {
    this.tableLayout.setVisibility(View.VISIBLE);
    this.msfSendTimeText.setText((String)item.get("msfSendTime"));
    this.friendUinText.setText((String)item.get("friendUin"));
    this.uinseqText.setText((String)item.get("uinseq"));
    this.messageText.setText((String)item.get("message"));
    int i = Integer.parseInt((String)item.get("istroop"));
    switch (i)
    {
    default: 
      this.sessionTypeText.setText((String)item.get("istroop"));
      return;
    case 0: 
      this.sessionTypeText.setText("好友会话");
      return;
    case 1001: 
      this.sessionTypeText.setText("附近人会话");
      return;
    case 1003: 
      this.sessionTypeText.setText("陌生人会话");
      return;
    case 1010: 
      this.sessionTypeText.setText("约会临时会话");
      return;
    case 3000: 
      this.sessionTypeText.setText("多人聊天会话");
      return;
    case 1: 
      this.sessionTypeText.setText("群会话");
      return;
    case 1004: 
      this.sessionTypeText.setText("多人聊天陌生人会话");
      return;
    case 2: 
      this.sessionTypeText.setText("群陌生人会话");
      return;
    case 1000: 
      this.sessionTypeText.setText("群成员会话");
      return;
    }
  }
  
  /**
   * Does nothing when logItems is null. The values under netStatus, signalStrength and costTime
   * must be Integer and the others String, or the casts throw.
   */
  private void showItemAt(int position)
  {
    if (LogToolsUtils.logItems != null)
    {
      HashMap item = (HashMap)LogToolsUtils.logItems.get(position);
      this.titleText = ((TextView)findViewById(2131297045));
      this.netSendTimeText = ((TextView)findViewById(2131297046));
      this.netStatusText = ((TextView)findViewById(2131297047));
      this.costTimeText = ((TextView)findViewById(2131297048));
      this.signalText = ((TextView)findViewById(2131297049));
      this.ssoSeqText = ((TextView)findViewById(2131297050));
      this.cmdText = ((TextView)findViewById(2131297051));
      this.msfSendTimeText = ((TextView)findViewById(2131297053));
      this.msfRecvTimeText = ((TextView)findViewById(2131297054));
      this.uinseqText = ((TextView)findViewById(2131297055));
      this.friendUinText = ((TextView)findViewById(2131297056));
      this.sessionTypeText = ((TextView)findViewById(2131297057));
      this.messageText = ((TextView)findViewById(2131297058));
      this.replyCodeText = ((TextView)findViewById(2131297059));
      this.tableLayout = ((TableLayout)findViewById(2131297052));
      // The table starts hidden; only fillFromMap makes it visible.
      this.tableLayout.setVisibility(View.GONE);
      this.titleText.setText(LogToolsUtils.title);
      this.netSendTimeText.setText((String)item.get("netSendTime"));
      // These placeholders are overwritten only in the netStatus 0 and 1 branch.
      this.costTimeText.setText("--");
      this.signalText.setText("--");
      this.ssoSeqText.setText("--");
      this.cmdText.setText("--");
      int netStatus = ((Integer)item.get("netStatus")).intValue();
      // netStatus 0 and 1 take the else branch. Status 2 shows a send failure and fills the table.
      // Statuses 3 and 4 show disconnect and reconnect text in red (-65536 is 0xFFFF0000). Any
      // other status leaves netStatusText untouched.
      if ((netStatus != 0) && (netStatus != 1))
      {
        if (netStatus == 2)
        {
          this.netStatusText.setText("消息发送失败");
          fillFromMap(item);
        }
        else if (netStatus == 3)
        {
          this.netStatusText.setText("网络断开");
          this.netStatusText.setTextColor(-65536);
        }
        else if (netStatus == 4)
        {
          this.netStatusText.setText("重新连网");
          this.netStatusText.setTextColor(-65536);
        }
      }
      else
      {
        this.netStatusText.setText("网络正常");
        int signalStrength = ((Integer)item.get("signalStrength")).intValue();
        // -1 means the signal strength is unknown, but the cost time is still shown. Any other
        // negative value sets neither field, so both keep "--".
        if (signalStrength == -1)
        {
          this.costTimeText.setText(Integer.toString(((Integer)item.get("costTime")).intValue()) + " ms");
          this.signalText.setText("信号强度未知");
        }
        else if (signalStrength >= 0)
        {
          this.costTimeText.setText(Integer.toString(((Integer)item.get("costTime")).intValue()) + " ms");
          this.signalText.setText(Integer.toString(signalStrength) + " asu");
        }
        this.ssoSeqText.setText((String)item.get("ssoSeq"));
        this.cmdText.setText((String)item.get("cmd"));
        // Only status 1 also shows the message table with the receive time and reply code; status
        // 0 stops at the network fields.
        if (netStatus == 1)
        {
          fillFromMap(item);
          this.msfRecvTimeText.setText((String)item.get("msfRecvTime"));
          this.replyCodeText.setText((String)item.get("replyCode"));
        }
      }
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back finishes the screen, and the event still goes to the default handler.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}
