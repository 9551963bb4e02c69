// Stand-in for the host's WUP request packet (com.qq.jce.wup.UniPacket): the attribute set wrapped in a
// JCE request header (version, request id, servant and function names), with a 4-byte length before it.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class UniPacket extends UniAttribute {
    private int requestId;
    private String servantName = "";
    private String funcName = "";

    public UniPacket() {
    }

    public UniPacket(boolean useVersion3) {
        this.useVersion3 = useVersion3;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write((short) (useVersion3 ? 3 : 2), 1);
        os.write((byte) 0, 2);
        os.write(0, 3);
        os.write(requestId, 4);
        os.write(servantName, 5);
        os.write(funcName, 6);
        os.write(super.encode(), 7);
        os.write(0, 8);
        os.write(new HashMap<String, String>(), 9);
        os.write(new HashMap<String, String>(), 10);
        byte[] body = os.toByteArray();
        return ByteBuffer.allocate(body.length + 4).putInt(body.length + 4).put(body).array();
    }

    @Override
    public void decode(byte[] buffer) {
        JceInputStream is = new JceInputStream(buffer, 4);
        is.setServerEncoding(encodeName);
        useVersion3 = is.read((short) 0, 1, true) == 3;
        requestId = is.read(0, 4, true);
        servantName = is.readString(5, true);
        funcName = is.readString(6, true);
        super.decode(is.read(new byte[0], 7, true));
    }
}
