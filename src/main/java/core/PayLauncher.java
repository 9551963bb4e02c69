/*
 * Runs a launch in two phases. launch posts the mp request on a worker thread; open, run back on
 * the main thread, checks the answer and refreshes the shared balance, channel lists and card
 * list, then picks and starts the screen.
 */
package core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pay.ui.channel.APChannelActivity;
import com.pay.ui.common.APUICommonMethod;
import com.pay.ui.payCenter.APBuyInputNumActivity;
import com.pay.ui.payCenter.APBuyListNumActivity;
import com.pay.ui.saveAccount.APSaveAccountActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opens the first pay screen of a launch: the channel choice for goods (1), the quantity for game
 * coins (2), the amount for a balance top-up (3), and for a monthly service (4) the month list,
 * or the channel choice when the months are fixed. Before it, the pay server's launch info ("mp")
 * gives the account's Q coins and Q points, the pay channels the app offers and the prepaid
 * phone cards it takes; without that answer no screen opens and the caller hears the failure.
 */
public class PayLauncher {
    private final Activity activity;
    private final AppState.LaunchType launchType;

    public PayLauncher(Activity activity, AppState.LaunchType launchType) {
        this.activity = activity;
        this.launchType = launchType;
    }

    public void launch(final int saveType, final String value) {
        // The identity and save_type go into the request; value is kept only for the screen's
        // intent extras.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("openid", AccountSession.getOpenId());
        params.put("openkey", AccountSession.openKey);
        params.put("session_id", AccountSession.sessionId);
        params.put("session_type", AccountSession.sessionType);
        params.put("offer_id", ConfigStore.getOfferId());
        params.put("save_type", String.valueOf(saveType));
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject info = null;
                try {
                    // A failed post, a decoding error or a body that is not JSON leaves info null,
                    // which open treats as a failure.
                    info = new JSONObject(new String(HttpResponse.post(ServerConfig.getInstance().getUrl("/v1/r/mp"), params), "UTF-8"));
                } catch (Exception e) {
                    AppLogger.error("PayLauncher", e.toString());
                }
                final JSONObject answer = info;
                // open changes shared state and starts an activity, so it always runs on the main
                // looper, even after a failure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        open(answer, saveType, value);
                    }
                });
            }
        }, "pay-launch").start();
    }

    void open(JSONObject info, int saveType, String value) {
        // No answer and a ret other than 0 both close the progress dialogs and report code -1.
        // With no answer the message is the fixed network-error text; otherwise it is the server's
        // msg.
        if (info == null || info.optInt("ret", -1) != 0) {
            APUICommonMethod.dismissProgressDialogs();
            ResUtil.callBackError(-1, info == null ? "网络错误" : info.optString("msg"));
            return;
        }
        // The balance is the sum of the whole units of both values, so "12.5" and "3" give 15. A
        // missing or non-numeric value counts as 0.
        AccountSession.setBalance(NumberUtil.parseAmount(info.optString("qb_balance")) + NumberUtil.parseAmount(info.optString("qd_balance")));
        ChannelManager channels = ChannelManager.getInstance();
        channels.resetChannels();
        JSONArray offered = info.optJSONArray("channels");
        for (int i = 0; offered != null && i < offered.length(); i++) {
            JSONObject channel = offered.optJSONObject(i);
            ChannelItem item = new ChannelItem();
            item.name = channel.optString("name");
            item.desc = channel.optString("desc");
            item.rate = channel.optString("rate");
            channels.primaryChannels.add(item);
            // Each offered channel goes into both lists. The role list gets a separate ChannelItem
            // object filled by copyFrom, not the same instance.
            ChannelItem role = new ChannelItem();
            role.copyFrom(item);
            channels.rolePrimaryChannels.add(role);
        }
        // The static card list is emptied before this answer's kinds are added, so an answer
        // without pcards leaves it empty.
        PCardManager.CARDS.clear();
        JSONArray cards = info.optJSONArray("pcards");
        for (int i = 0; cards != null && i < cards.length(); i++) {
            PCardManager.CARDS.add(cards.optString(i));
        }

        Class<?> screen;
        // saveType 4 under SUBSCRIBE_FIXED, and 1 or any other value, fall through to the channel
        // choice.
        if (saveType == 2) {
            screen = APBuyInputNumActivity.class;
        } else if (saveType == 3) {
            screen = APSaveAccountActivity.class;
        } else if (saveType == 4 && launchType != AppState.LaunchType.SUBSCRIBE_FIXED) {
            screen = APBuyListNumActivity.class;
        } else {
            screen = APChannelActivity.class;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtra("saveType", saveType);
        // A null value becomes an empty string, so the extra is never null.
        intent.putExtra("value", value == null ? "" : value);
        activity.startActivity(intent);
    }
}
