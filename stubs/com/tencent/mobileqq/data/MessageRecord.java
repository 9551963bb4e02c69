// Stand-in for the host's chat message row (com.tencent.mobileqq.data.MessageRecord): one message of a
// conversation, stored in that conversation's table; extStr holds extra values as JSON, msgData the
// parts of a message made of several (its elements or fragments, Java-serialized).
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecord extends Entity implements Serializable {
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
    public byte[] msgData;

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

    /** The parts of a message as stored in msgData. */
    static byte[] packParts(List<MessageRecord> parts) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ArrayList<>(parts));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The parts read back from msgData; none when it holds none or is not readable. */
    @SuppressWarnings("unchecked")
    static List<MessageRecord> unpackParts(byte[] data) {
        if (data == null || data.length == 0) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (List<MessageRecord>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return new ArrayList<>();
        }
    }
}
