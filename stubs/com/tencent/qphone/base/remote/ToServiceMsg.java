// Stand-in for the host's request message (com.tencent.qphone.base.remote.ToServiceMsg): a
// command with its body and attributes, handed in process to the server replacement that owns
// the command (ServerRegistry). It travels in a Bundle or Intent as a Parcelable; the answer
// listener stays behind when it is written to a parcel.
package com.tencent.qphone.base.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.compatible.ActionListener;

import java.util.HashMap;

public class ToServiceMsg implements Parcelable {
    public Bundle extraData = new Bundle();
    /** Hears the answer instead of the servlet, when set. */
    public ActionListener actionListener;
    private final HashMap<String, Object> attributes = new HashMap<>();
    private final String serviceName;
    private final String uin;
    private String serviceCmd;
    private byte[] wupBuffer = new byte[0];
    private long timeout = 30000;
    private boolean needCallback = true;
    private int appId;

    public ToServiceMsg(String serviceName, String uin, String serviceCmd) {
        this.serviceName = serviceName;
        this.uin = uin;
        this.serviceCmd = serviceCmd;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getUin() {
        return uin;
    }

    public String getServiceCmd() {
        return serviceCmd;
    }

    public void setServiceCmd(String serviceCmd) {
        this.serviceCmd = serviceCmd;
    }

    public byte[] getWupBuffer() {
        return wupBuffer;
    }

    public void putWupBuffer(byte[] buffer) {
        wupBuffer = buffer;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public boolean isNeedCallback() {
        return needCallback;
    }

    public void setNeedCallback(boolean needCallback) {
        this.needCallback = needCallback;
    }

    /** No network is reached here, so there is no slow network to remind of. */
    public void setNeedRemindSlowNetwork(boolean remind) {
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public Object addAttribute(String key, Object value) {
        return attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getAttribute(String key, T defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public HashMap<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(serviceName);
        out.writeString(uin);
        out.writeString(serviceCmd);
        out.writeByteArray(wupBuffer);
        out.writeLong(timeout);
        out.writeInt(needCallback ? 1 : 0);
        out.writeInt(appId);
        out.writeBundle(extraData);
        out.writeMap(attributes);
    }

    public static final Creator<ToServiceMsg> CREATOR = new Creator<ToServiceMsg>() {
        @Override
        public ToServiceMsg createFromParcel(Parcel in) {
            ToServiceMsg msg = new ToServiceMsg(in.readString(), in.readString(), in.readString());
            msg.wupBuffer = in.createByteArray();
            msg.timeout = in.readLong();
            msg.needCallback = in.readInt() != 0;
            msg.appId = in.readInt();
            msg.extraData = in.readBundle(ToServiceMsg.class.getClassLoader());
            in.readMap(msg.attributes, ToServiceMsg.class.getClassLoader());
            return msg;
        }

        @Override
        public ToServiceMsg[] newArray(int size) {
            return new ToServiceMsg[size];
        }
    };
}
