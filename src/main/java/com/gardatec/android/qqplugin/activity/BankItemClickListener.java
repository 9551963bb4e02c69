/*
 * Ends the bank choice when a row is tapped. It reports a "click" action and returns RESULT_OK
 * with the bank's name and the string form of its preferred offer.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A bank of the bank choice: the choice ends with the bank's name and offer.
 */
public class BankItemClickListener implements AdapterView.OnItemClickListener {
    private final TenpayPluginSelectBankActivity activity;

    public BankItemClickListener(TenpayPluginSelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the list's adapter to hold BankEntry items, as BankListAdapter does.
        BankEntry entry = (BankEntry) parent.getItemAtPosition(position);
        activity.reportAction("click");
        Intent data = new Intent();
        data.putExtra("bank_name", entry.bankName);
        // A bank with no offer at all sends an empty bank_info rather than leaving the extra out.
        // Otherwise the JSON text of the quick pay offer is sent, or the card offer when quick pay
        // is null.
        data.putExtra("bank_info", entry.getInfo() == null ? "" : entry.getInfo().toString());
        activity.setResult(TenpayPluginSelectBankActivity.RESULT_OK, data);
        activity.finish();
    }
}
