/*
 * Rebuilds its rows on every resume, so bindings changed on other screens show up on return. rows
 * and the adapter's labels stay index-aligned, and the click handler reads rows at the tapped
 * position to send the matching record on. The entrance extra is read once at create and forwarded
 * to both screens this one opens.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.biz.bindqqemail.BindQQEmailData;
import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound mailboxes: all mail, the account's own mailbox at the mail service, then each other
 * bound mailbox. A row opens the mail-notice list of that mailbox; the title's right button opens
 * the settings.
 */
public class MailBindListActivity extends MailBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
  public static final String TAG = "MailBindListActivity";

  /**
   * Runs parallel to the adapter's labels: entry i of rows is the record behind label i.
   */
  private final List<BindQQEmailData> rows = new ArrayList<>();
  private ArrayAdapter<String> adapter;

  @Override
  protected boolean doOnCreate(Bundle savedInstanceState) {
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.mail_bind_list_activity);
    setTitle(R.string.mail_bind_list_title);
    entrance = getIntent().getIntExtra("entrance", 1);
    setRightButton(R.string.mail_setting_title, this);
    ListView listView = (ListView) findViewById(R.id.mail_bind_list);
    adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    return true;
  }

  @Override
  protected void doOnResume() {
    super.doOnResume();
    rows.clear();
    // Both fixed rows use folder id 0. The first carries MailListActivity's all-mail marker as its
    // address, and the loop below shows it under a localized label instead.
    rows.add(new BindQQEmailData(0, MailListActivity.ALL_MAIL_ACCOUNT));
    rows.add(new BindQQEmailData(0, app.getCurrentAccountUin() + "@qq.com"));
    // Bound mailboxes follow in the order the manager loads them.
    rows.addAll(((MailManager) app.getManager(180)).loadBindEmails());
    adapter.clear();
    for (BindQQEmailData data : rows) {
      adapter.add(MailListActivity.ALL_MAIL_ACCOUNT.equals(data.emailAccountName) ? getString(R.string.mail_all_mail) : data.emailAccountName);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(this, MailListActivity.class);
    // The whole record travels in the intent, which works because BindQQEmailData is Serializable.
    intent.putExtra("_bind_mail_data", rows.get(position));
    intent.putExtra("from_bind_list", true);
    intent.putExtra("entrance", entrance);
    startActivity(intent);
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(this, MailSettingActivity.class);
    intent.putExtra("entrance", entrance);
    startActivity(intent);
  }
}
