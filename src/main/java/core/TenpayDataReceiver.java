/*
 * Holds the state of one request for the wallet's pay channels: init copies the account id and key
 * from AccountSession and builds a ResultReceiver whose results arrive on the main thread. A
 * result code of 0 with data is parsed from the retmsg JSON into ChannelItem entries that are
 * added to channels, and callback.onDataReady then runs with the code whatever happened. init has
 * to run before resultReceiver is handed out, and channels and callback have to be set before a
 * result arrives.
 */
package core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the wallet for the account's pay channels (balance, bound cards) with the session's
 * account and key; the channels it answers fill channels, then the callback runs.
 */
public class TenpayDataReceiver {
    /**
     * Held weakly so that this object does not keep a closed activity alive.
     */
    public WeakReference<Activity> activityRef;
    public TenpayResultCallback callback;
    public List<ChannelItem> channels;
    public ResultReceiver resultReceiver;
    public String uin = "";
    public String token = "";
    public String tokenType = "";

    public TenpayDataReceiver(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public void init() {
        uin = AccountSession.getOpenId();
        token = AccountSession.openKey;
        // The token type is always "2" here.
        tokenType = "2";
        resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Any other code, or missing data, adds nothing but still reaches the callback.
                if (resultCode == 0 && resultData != null) {
                    try {
                        // A missing retmsg parses as an empty object, which yields the balance
                        // entry alone.
                        JSONObject json = new JSONObject(resultData.getString("retmsg", "{}"));
                        JSONArray banks = json.optJSONArray("bind_banks");
                        ChannelItem balance = new ChannelItem();
                        balance.name = "cft";
                        balance.desc = "财付通余额";
                        // The balance entry always comes first, before any bound card.
                        channels.add(balance);
                        for (int i = 0; banks != null && i < banks.length(); i++) {
                            JSONObject bank = banks.getJSONObject(i);
                            ChannelItem item = new ChannelItem();
                            item.name = "qpay";
                            item.subChannel = bank.optString("bank_type");
                            // The card label joins bank name and card tail with no separator:
                            // "Bank" and "1234" give "Bank1234".
                            item.desc = bank.optString("bank_name") + bank.optString("card_tail");
                            item.qpayInfo = bank.toString();
                            channels.add(item);
                        }
                    } catch (Exception e) {
                        // A parse error is only logged; entries added before it stay in channels,
                        // and the callback still runs.
                        AppLogger.error("TenpayDataReceiver", e.toString());
                    }
                }
                if (callback != null) {
                    callback.onDataReady(resultCode);
                }
            }
        };
    }
}
