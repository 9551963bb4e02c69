/*
 * Drives a suggestion list held in the host's ListView. init wires an adapter over the shared
 * items list and hides the list. show replaces the items and sets visibility from them, and a tap
 * hides the list before passing the chosen address on. Visibility is the only shown or hidden
 * state, and isShowing reads it back. init must run first, because show and onInputClick use the
 * list view and the adapter it sets.
 */
package com.tencent.biz.bindqqemail;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The address suggestions under the binding screen's account field: shown while the typed address
 * matches known mail domains, hidden otherwise; a tapped one goes to the listener.
 */
public class MailListPopupMgr {

  public interface PopUpWindowListener {
    void onSelected(String account);
  }

  private ListView listView;
  private ArrayAdapter<String> adapter;
  private PopUpWindowListener listener;
  /**
   * The adapter reads this very list, so show edits it in place instead of replacing it.
   */
  private final List<String> items = new ArrayList<>();

  public void init(Context context, ListView listView, PopUpWindowListener listener) {
    this.listView = listView;
    this.listener = listener;
    this.adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, this.items);
    listView.setAdapter(this.adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String account = items.get(position);
        // Hiding comes before the listener call, so a listener that calls show again ends with the
        // list visible for its new suggestions.
        dismiss();
        if (MailListPopupMgr.this.listener != null) {
          MailListPopupMgr.this.listener.onSelected(account);
        }
      }
    });
    // Starts hidden until show gets a non-empty list.
    dismiss();
  }

  /** Shows these suggestions; none (null or empty) hides the list. */
  public void show(List<String> suggestions) {
    this.items.clear();
    if (suggestions != null) {
      this.items.addAll(suggestions);
    }
    this.adapter.notifyDataSetChanged();
    this.listView.setVisibility(this.items.isEmpty() ? View.GONE : View.VISIBLE);
  }

  public void dismiss() {
    if (this.listView != null) {
      this.listView.setVisibility(View.GONE);
    }
  }

  public boolean isShowing() {
    return this.listView != null && this.listView.getVisibility() == View.VISIBLE;
  }

  /** A tap on the account field brings the last suggestions back. */
  public void onInputClick() {
    // Nothing appears if the last show had no suggestions.
    if (!this.items.isEmpty()) {
      this.listView.setVisibility(View.VISIBLE);
    }
  }
}
