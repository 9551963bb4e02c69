package com.gardatec.android.qqplugin.activity;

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

/**
 * Lists banks from the intent's "bank_data" JSON and passes the chosen bank back through the
 * activity result.
 */
public class TenpayPluginSelectBankActivity extends TenpayUtilActivity {
    private BankListAdapter bankAdapter;
    private ListView bankListView;
    boolean forgetPass;
    Map banks;
    protected int processFlag;

    public TenpayPluginSelectBankActivity() {
        super();
        // Insertion order is kept, so banks appear in the order of their first entry in
        // "banklist".
        banks = new LinkedHashMap();
    }

    protected void loadBankList(JSONObject jsonobject)
    {
    	
        JSONArray jsonarray;
        int i;
        jsonarray = jsonobject.optJSONArray("banklist");
        i = jsonarray.length();
        // Group entries by short name; fast-pay debit entries are kept apart from the others.
        for(int j = 0; j < i; j++) { 
        	
            JSONObject jsonobject1 = jsonarray.optJSONObject(j);
            String s = jsonobject1.optString("type");
            // Plain DEBIT and CREDIT entries are skipped; only the other types are grouped here.
            if("DEBIT".equals(s) || "CREDIT".equals(s))
                continue;
            String s1 = jsonobject1.optString("sname");
            BankEntry bankentry;
            if(banks.containsKey(s1))
            {
                bankentry = (BankEntry)banks.get(s1);
            } else
            {
                bankentry = new BankEntry(this);
                String s2 = jsonobject1.optString("name");
                // Display name is the text before the first '-', so "X-debit" gives "X"; a name
                // without '-' or starting with '-' is kept whole.
                int k = s2.indexOf('-');
                if(k > 0)
                {
                	bankentry.bankName = s2.substring(0, k);
                } else
                {
                	bankentry.bankName = s2;
                }
                banks.put(s1, bankentry);
            }
            // A later entry of the same kind for the same short name replaces the earlier one.
            if("FASTPAY_DEBIT_UNBIND".equals(s) || "FASTPAY_DEBIT".equals(s))
            	bankentry.fastPayInfo = jsonobject1;
            else
            	bankentry.cardInfo = jsonobject1;
        }

        bankAdapter = new BankListAdapter(this, this);
        bankListView.setAdapter(bankAdapter);
        bankListView.setOnItemClickListener(new BankItemClickListener(this));
    }

    protected void reportAction(String s)
    {
        StringBuffer stringbuffer = new StringBuffer();
        if(isChooseBank)
            stringbuffer.append("tenpay.choose.bank.");
        else
            stringbuffer.append("bind.bank.");
        stringbuffer.append(s);
    	PayStatReporter.report(statContext, processFlag, stringbuffer.toString(), statUin, statChannel, statSource, statScene, statExtra);
    }

    @Override
    public Resources getResources() {
        // Make the split's resources available before handing them out.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Any positive result code from a child activity is passed on unchanged and this screen
        // closes with it.
        if(j > 0)
        {
            setResult(j, intent);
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
            // -1 is the reported process flag when the caller gives none.
            processFlag = intent.getIntExtra("process_flag", -1);
            forgetPass = intent.getBooleanExtra("forget_pass", false);
            String s = intent.getStringExtra("bank_data");
            // A missing or malformed "bank_data" throws here and is swallowed, leaving an empty
            // list with no adapter.
            JSONObject jsonobject = new JSONObject(s);
            loadBankList(jsonobject);
        }
        catch(Exception exception1) { }
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Key code 4 is the back key; it sets result code 0 before the default handling finishes
        // the activity.
        if(i == 4)
        {
            Intent intent = new Intent();
            setResult(0, intent);
        }
        // Reported for every key press, not only back.
        reportAction("keyback");
        return super.onKeyDown(i, keyevent);
    }

    public void onStart()
    {
        super.onStart();
        reportAction("show");
    }
}
