/*
 * Backs the settings page's address list. setData copies the addresses in, redraws, and hides the
 * whole ListView when there are none. Each row is a plain TextView, reused when the list hands one
 * back; tapping it starts BindQQMailDetailActivity with the address as "_mail_account_name".
 */
package com.tencent.biz.bindqqemail.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.biz.bindqqemail.activity.BindQQEmailSettingActivity;
import com.tencent.biz.bindqqemail.activity.BindQQMailDetailActivity;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings page's list of the other bound mailboxes: one row an address; a row opens that
 * mailbox's page.
 */
public class BindQQListAdapter extends BaseAdapter {
  private final BindQQEmailSettingActivity activity;
  private final ListView listView;
  /**
   * A private copy, so later changes to the caller's list do not reach the rows until setData runs
   * again.
   */
  private final List<String> accounts = new ArrayList<>();

  public BindQQListAdapter(BindQQEmailSettingActivity activity, ListView listView) {
    this.activity = activity;
    this.listView = listView;
  }

  public void setData(List<String> list) {
    this.accounts.clear();
    if (list != null) {
      this.accounts.addAll(list);
    }
    notifyDataSetChanged();
    this.listView.setVisibility(this.accounts.isEmpty() ? View.GONE : View.VISIBLE);
  }

  @Override
  public int getCount() {
    return this.accounts.size();
  }

  @Override
  public Object getItem(int position) {
    return this.accounts.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row gets its text and click listener replaced, so it never opens the address it
    // showed before.
    TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(this.activity);
    final String account = this.accounts.get(position);
    // This padding is in raw pixels and is not scaled by screen density.
    row.setPadding(32, 24, 32, 24);
    row.setText(account);
    row.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(activity, BindQQMailDetailActivity.class);
        intent.putExtra("_mail_account_name", account);
        activity.startActivity(intent);
      }
    });
    return row;
  }
}
