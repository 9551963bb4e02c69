/*
 * Turns each message record into a three-line row. The item parsed from the record supplies the
 * title and the first digest line, and the record's time, in seconds, gives the date. A record
 * with no parsed item falls back to its raw msg text and an empty digest. setMessages replaces the
 * whole list at once.
 */
package com.tencent.biz.bindqqemail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.utils.MsgUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the mail-notice list: for each notice its title, its first digest line and its time,
 * newest first as the list hands them over.
 */
public class MailListAdapter extends BaseAdapter {
  private final QQAppInterface app;
  private final Context context;
  private final int entrance;
  private final String emailAccount;
  /**
   * A raw List of MessageRecord; getView casts each element, so any other element type throws.
   */
  private List messages = new ArrayList();

  public MailListAdapter(QQAppInterface app, Context context, int entrance, String emailAccount) {
    this.app = app;
    this.context = context;
    this.entrance = entrance;
    this.emailAccount = emailAccount;
  }

  public void setMessages(List messages) {
    // null becomes an empty list, so getCount never sees null; a non-null list is kept as given,
    // not copied.
    this.messages = messages == null ? new ArrayList() : messages;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return messages.size();
  }

  @Override
  public Object getItem(int position) {
    return messages.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LinearLayout row = (LinearLayout) convertView;
    if (row == null) {
      row = new LinearLayout(context);
      row.setOrientation(LinearLayout.VERTICAL);
      // 12 dp converted to pixels; for example, 36 px at density 3.
      int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
      row.setPadding(padding, padding, padding, padding);
      // The three children are found by index below: 0 is the title, 1 the digest and 2 the time.
      for (int i = 0; i < 3; i++) {
        row.addView(new TextView(context));
      }
    }
    MessageRecord record = (MessageRecord) messages.get(position);
    PAMessage.Item item = MsgUtils.getPAMessageItem(app, record);
    String title = item == null ? record.msg : item.title;
    // A missing or empty digest list gives an empty line instead of an exception.
    String digest = item == null || item.digestList == null || item.digestList.isEmpty() ? "" : item.digestList.get(0);
    ((TextView) row.getChildAt(0)).setText(title);
    ((TextView) row.getChildAt(1)).setText(digest);
    ((TextView) row.getChildAt(2)).setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(record.time * 1000L)));
    return row;
  }
}
