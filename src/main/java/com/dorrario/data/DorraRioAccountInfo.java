/*
 * Copies account details, an app id, a byte array, a result receiver and a home-refresh flag from
 * an Intent's extras into public fields.
 */
package com.dorrario.data;

import android.content.Intent;
import android.os.ResultReceiver;

public class DorraRioAccountInfo {

    public String uin;

    public String nickName;

    public String bindUin;

    public int mAppId;

    public byte[] guid;

    public ResultReceiver receiver;

    // 是否刷新首页
    public boolean isRefreshHome;


    public DorraRioAccountInfo(Intent in) {
        // A null Intent leaves every field at its default: null references, 0 and false.
        if (in == null) {
            return;
        }

        uin = in.getStringExtra("DorraRioExtra.Account.Uin");
        nickName = in.getStringExtra("DorraRioExtra.Account.NickName");
        bindUin = in.getStringExtra("DorraRioExtra.Account.BindUin");
        // A missing int or boolean extra falls back to 0 or false, and a missing string, byte
        // array or parcelable extra comes back null.
        mAppId = in.getIntExtra("DorraRioExtra.MQQ.APPID", 0);

        guid = in.getByteArrayExtra("DorraRioExtra.MQQ.GUID");
        receiver = (ResultReceiver) in.getParcelableExtra("DorraRioExtra.MQQ.Receiver");

        isRefreshHome = in.getBooleanExtra("DorraRioExtra.Plugin.isRefreshHome", false);
    }

    public String getCurrentAccountUin() {
        return uin;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBindUin() {
        return bindUin;
    }

}
