/*
 * Shows a list of banks built from a JSON intent extra, and reports statistics when the screen
 * appears and when keys are pressed. onCreate reads the extras, then loadBankList groups the JSON
 * entries into one entry per short name in the banks map and binds an adapter and a click listener
 * to the list view, so the list view must be looked up before loading. Results from activities
 * started here go back to the caller when their code is positive.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dorrario.qres.R;
import com.gardatec.android.qqplugin.util.PayStatReporter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TenpayPluginSelectBankActivity extends TenpayUtilActivity {
    private BankListAdapter bankAdapter;
    private ListView bankListView;
    boolean forgetPass;
    /**
     * Keyed by the "sname" value. A LinkedHashMap keeps the names in the order they first appear
     * in the JSON.
     */
    Map banks;
    protected int processFlag;

    public TenpayPluginSelectBankActivity() {
        super();
        banks = new LinkedHashMap();
    }

    protected void loadBankList(JSONObject bankData)
    {
    	
        JSONArray bankList;
        int bankCount;
        bankList = bankData.optJSONArray("banklist");
        // If "banklist" is absent, optJSONArray returns null and length() throws; onCreate's catch
        // then leaves the list without an adapter.
        bankCount = bankList.length();
        // Group entries by short name; fast-pay debit entries are kept apart from the others.
        for(int j = 0; j < bankCount; j++) { 
        	
            JSONObject bankJson = bankList.optJSONObject(j);
            String type = bankJson.optString("type");
            if("DEBIT".equals(type) || "CREDIT".equals(type))
                continue;
            String shortName = bankJson.optString("sname");
            BankEntry bankentry;
            if(banks.containsKey(shortName))
            {
                bankentry = (BankEntry)banks.get(shortName);
            } else
            {
                bankentry = new BankEntry(this);
                String fullName = bankJson.optString("name");
                // The display name is the text before the first dash, so "Bank-Debit" becomes
                // "Bank". With no dash, or a dash at index 0, the whole name is kept. Only the
                // first entry seen for a short name sets it.
                int dashIndex = fullName.indexOf('-');
                if(dashIndex > 0)
                {
                	bankentry.bankName = fullName.substring(0, dashIndex);
                } else
                {
                	bankentry.bankName = fullName;
                }
                banks.put(shortName, bankentry);
            }
            // A later entry of the same kind for the same short name overwrites the earlier one.
            if("FASTPAY_DEBIT_UNBIND".equals(type) || "FASTPAY_DEBIT".equals(type))
            	bankentry.fastPayInfo = bankJson;
            else
            	bankentry.cardInfo = bankJson;
        }

        // Both are given this activity, which holds the grouped banks map.
        bankAdapter = new BankListAdapter(this, this);
        bankListView.setAdapter(bankAdapter);
        bankListView.setOnItemClickListener(new BankItemClickListener(this));
    }

    protected void reportAction(String action)
    {
        StringBuffer stringbuffer = new StringBuffer();
        // The prefix depends on the inherited isChooseBank flag; for example, action "show"
        // becomes "bind.bank.show" when the flag is false.
        if(isChooseBank)
            stringbuffer.append("tenpay.choose.bank.");
        else
            stringbuffer.append("bind.bank.");
        stringbuffer.append(action);
    	PayStatReporter.report(statContext, processFlag, stringbuffer.toString(), statUin, statChannel, statSource, statScene, statExtra);
    }

    @Override
    public Resources getResources() {
        // Make the split's resources available before handing them out.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK is -1 and RESULT_CANCELED is 0, so only codes from RESULT_FIRST_USER (1)
        // upward are forwarded and close this screen.
        if(resultCode > 0)
        {
            setResult(resultCode, intent);
            finish();
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.k);
        TextView textview = (TextView)findViewById(R.id.ei);
        textview.setText(R.string.dm);
        findViewById(R.id.ee).setOnClickListener(new BackClickListener2(this));
        bankListView = (ListView)findViewById(R.id.jb);
        Intent intent = getIntent();
        try
        {
            // Falls back to -1 when the extra is absent, and is sent with every report.
            processFlag = intent.getIntExtra("process_flag", -1);
            forgetPass = intent.getBooleanExtra("forget_pass", false);
            String bankData = intent.getStringExtra("bank_data");
            JSONObject bankDataJson = new JSONObject(bankData);
            // Any failure while parsing or loading is swallowed, which leaves the screen with only
            // its title and back button.
            loadBankList(bankDataJson);
        }
        catch(Exception e) { }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key sets a cancelled result before the default handling finishes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
        }
        // Reported for every key press, not only the back key.
        reportAction("keyback");
        return super.onKeyDown(keyCode, event);
    }

    public void onStart()
    {
        super.onStart();
        // onStart runs each time the activity becomes visible again, so "show" can be reported
        // more than once.
        reportAction("show");
    }
}
