// Stand-in for the host's chat message row (com.tencent.mobileqq.data.MessageRecord): one message of a
// conversation, stored in that conversation's table; extStr holds extra values as JSON.
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecord extends Entity {
    public String selfuin;
    public String frienduin;
    public String senderuin;
    public String msg;
    public long time;
    public int msgtype;
    public int istroop;
    public long msgseq;
    public long shmsgseq;
    /** The id of the long message this one is a piece of. */
    public long longMsgId;
    public long msgUid;
    public long uniseq;
    public int issend;
    public boolean isread;
    public String extStr;

    public void init(String selfuin, String frienduin, String senderuin, String msg, long time, int msgtype,
            int istroop, long msgseq) {
        this.selfuin = selfuin;
        this.frienduin = frienduin;
        this.senderuin = senderuin;
        this.msg = msg;
        this.time = time;
        this.msgtype = msgtype;
        this.istroop = istroop;
        this.msgseq = msgseq;
    }

    /** The table of one conversation: its kind and the other side's number. */
    public static String getTableName(String frienduin, int istroop) {
        return "mr_" + (istroop == 1 ? "troop_" : "friend_") + frienduin;
    }

    @Override
    public String getTableName() {
        return getTableName(frienduin, istroop);
    }

    public String getExtInfoFromExtStr(String key) {
        if (extStr == null || extStr.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject(extStr).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
