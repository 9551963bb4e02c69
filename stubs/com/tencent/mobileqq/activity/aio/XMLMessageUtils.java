// Stand-in for the host's structured-message reader (com.tencent.mobileqq.activity.aio.XMLMessageUtils):
// a public-account notice's text is read as its items. Here the notice text is JSON:
// {"items":[{"title":..,"cover":..,"digest":[..],"emailAccount":..,"qqEmailUin":..}]}.
package com.tencent.mobileqq.activity.aio;

import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.PAMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class XMLMessageUtils {
    /** The notice's items, or null when the message holds no notice. */
    public static PAMessage getPAMessage(MessageRecord record) {
        if (record == null || record.msg == null) return null;
        try {
            JSONArray items = new JSONObject(record.msg).getJSONArray("items");
            PAMessage message = new PAMessage();
            message.items = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                PAMessage.Item item = new PAMessage.Item();
                item.title = o.optString("title", "");
                item.cover = o.has("cover") ? o.getString("cover") : null;
                JSONArray digest = o.optJSONArray("digest");
                if (digest != null) {
                    item.digestList = new ArrayList<>();
                    for (int j = 0; j < digest.length(); j++) item.digestList.add(digest.getString(j));
                }
                item.emailAccount = o.optString("emailAccount", null);
                item.qqEmailUin = o.optString("qqEmailUin", null);
                message.items.add(item);
            }
            return message;
        } catch (JSONException e) {
            return null;
        }
    }
}
