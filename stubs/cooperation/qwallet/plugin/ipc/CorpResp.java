// Stand-in for the host's answer to a wallet cooperation request
// (cooperation.qwallet.plugin.ipc.CorpResp): names, faces and friendship the host knows.
package cooperation.qwallet.plugin.ipc;

import android.os.Bundle;

public class CorpResp extends BaseResp {
    public int corpReqType;
    public boolean isFriend;
    public String faceFilePath;
    public String userNick;
    public String troopUin;
    public String memUin;
    public String memNick;
    public String troopMemNickJson;

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putInt("corpReqType", corpReqType);
        bundle.putBoolean("isFriend", isFriend);
        bundle.putString("faceFilePath", faceFilePath);
        bundle.putString("userNick", userNick);
        bundle.putString("troopUin", troopUin);
        bundle.putString("memUin", memUin);
        bundle.putString("memNick", memNick);
        bundle.putString("troopMemNickJson", troopMemNickJson);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        corpReqType = bundle.getInt("corpReqType");
        isFriend = bundle.getBoolean("isFriend");
        faceFilePath = bundle.getString("faceFilePath");
        userNick = bundle.getString("userNick");
        troopUin = bundle.getString("troopUin");
        memUin = bundle.getString("memUin");
        memNick = bundle.getString("memNick");
        troopMemNickJson = bundle.getString("troopMemNickJson");
    }
}
