// Stand-in for the sign-in SDK's callbacks (oicq.wlogin_sdk.request.WtloginListener).
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginListener {
    public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo sigInfo) {
    }

    public void onLoginByWeChat(long uin, byte[] sig, WtloginHelper.QuickLoginParam param, int userFlag, int errorCode, ErrMsg errMsg) {
    }
}
