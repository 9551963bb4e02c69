// Stand-in for the host's outgoing packet (mqq.app.Packet): what a servlet's onSend fills; it
// becomes the ToServiceMsg that the channel hands to the server replacement.
package mqq.app;

import com.tencent.qphone.base.remote.ToServiceMsg;

public class Packet {
    private final ToServiceMsg msg;

    Packet(String uin) {
        msg = new ToServiceMsg("mobileqq.service", uin, null);
    }

    ToServiceMsg getToServiceMsg() {
        return msg;
    }

    public void setSSOCommand(String serviceCmd) {
        msg.setServiceCmd(serviceCmd);
    }

    public void putSendData(byte[] data) {
        msg.putWupBuffer(data);
    }

    public void setTimeout(long timeout) {
        msg.setTimeout(timeout);
    }

    public void setServantName(String servantName) {
        msg.addAttribute("servantName", servantName);
    }

    public void setFuncName(String funcName) {
        msg.addAttribute("funcName", funcName);
    }
}
