/*
 * Turns the host's card list into bank channel items, appends them to the static cardChannels
 * list, and then sends message 2 to the channel activity's handler.
 */
package core;

import android.os.Bundle;

import com.pay.ui.channel.APChannelActivity;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

import java.util.ArrayList;

/**
 * The host's answer with the bound cards it can pay with ("cards", each "name|subId|desc"):
 * they join the channel choice.
 */
public class PayMethodsCallback implements RemoteResultCallback {
    private final APChannelActivity activity;

    public PayMethodsCallback(APChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bundle result) {
        ArrayList<String> cards = result == null ? null : result.getStringArrayList("cards");
        // With no bundle or no cards list, nothing is added and no message is sent.
        if (cards == null) {
            return;
        }
        for (String card : cards) {
            // The -1 limit keeps trailing empty fields, so "a|1|" gives three parts and desc "". A
            // string without | gives one part, so subId is "" and desc is the whole string.
            String[] parts = card.split("\\|", -1);
            ChannelItem item = new ChannelItem();
            item.name = "bank";
            item.subId = parts.length > 1 ? parts[1] : "";
            item.desc = parts.length > 2 ? parts[2] : parts[0];
            ChannelManager.cardChannels.add(item);
        }
        activity.handler.sendEmptyMessage(2);
    }
}
