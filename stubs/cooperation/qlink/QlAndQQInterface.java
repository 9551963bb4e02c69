// Stand-in for the host's face-to-face transfer contract (cooperation.qlink.QlAndQQInterface): the
// records the host and the transfer plug-in pass each other in bundles, under KEY_DATA.
package cooperation.qlink;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface QlAndQQInterface {
    String KEY_DATA = "qlink_key_data";

    /** What the plug-in tells the host. */
    interface Ql2QQ {
        void notifyEvent20();

        void notifyEvent21();

        void sendWorkState(Bundle bundle);

        void notifyEvent25(int reason);
    }

    class WorkState implements Serializable {
        public boolean mWorking;
        public int mState;
        public String mPeerUin;
        public String mPeerNick;
        public int mMode;
        public int mTransferingCount;
        public boolean mForIphone;

        public WorkState(boolean working, int state, String peerUin, String peerNick, int mode,
                         int transferingCount, boolean forIphone) {
            mWorking = working;
            mState = state;
            mPeerUin = peerUin;
            mPeerNick = peerNick;
            mMode = mode;
            mTransferingCount = transferingCount;
            mForIphone = forIphone;
        }
    }

    class SendFileInfo implements Serializable {
        public long sessionid;
        public String filePath;
        public long fileSize;
    }

    class SendFileInfos implements Serializable {
        public String strUin;
        public ArrayList<SendFileInfo> infos = new ArrayList<SendFileInfo>();
    }

    class UserInfo implements Serializable {
        public String uin;
        public String nick;
        public boolean isFriend;

        public UserInfo(String uin, String nick, boolean isFriend) {
            this.uin = uin;
            this.nick = nick;
            this.isFriend = isFriend;
        }
    }

    class DailogClickInfo implements Serializable {
        public int type;

        public DailogClickInfo(int type) {
            this.type = type;
        }
    }

    class InsertFMFileInfo implements Serializable {
        public String peerUin;
        public boolean bSend;
        public long sessionId;
        public String filePath;
        public int fileType;
        public long time;

        public InsertFMFileInfo(String peerUin, boolean bSend, long sessionId, String filePath,
                                int fileType, long time) {
            this.peerUin = peerUin;
            this.bSend = bSend;
            this.sessionId = sessionId;
            this.filePath = filePath;
            this.fileType = fileType;
            this.time = time;
        }
    }

    class ReportPerformanceInfo implements Serializable {
        public String source;
        public String identifier;
        public boolean result;
        public long time;
        public long cpuTime;
        public HashMap<String, String> params;

        public ReportPerformanceInfo(String source, String identifier, boolean result, long time,
                                     long cpuTime, HashMap<String, String> params) {
            this.source = source;
            this.identifier = identifier;
            this.result = result;
            this.time = time;
            this.cpuTime = cpuTime;
            this.params = params;
        }
    }

    class ReportInfo implements Serializable {
        public Serializable data;
    }
}
