// Stand-in for the wallet's cooperation request to the host (cooperation.qwallet.plugin.ipc.CorpReq):
// asks the host for a user's face, nick, friendship or troop member names. The host here has no
// contact data, so the answer names the request and its uins and leaves the rest empty.
package cooperation.qwallet.plugin.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;

public class CorpReq {
    public int corpReqType;
    public int faceType;
    public int subType;
    public int channel;
    public String uin;
    public String groupId;
    public String troopUin;
    public String memUin;
    public ArrayList<String> memUinArrayList;
    public Bundle data;
    public Bundle encryptionData;
    public ResultReceiver fromReceiver;

    public void send(Context context) {
        if (fromReceiver == null) {
            return;
        }
        CorpResp resp = new CorpResp();
        resp.corpReqType = corpReqType;
        resp.troopUin = troopUin;
        resp.memUin = memUin;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        fromReceiver.send(0, bundle);
    }
}
