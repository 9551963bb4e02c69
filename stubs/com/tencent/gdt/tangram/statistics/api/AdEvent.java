// Stand-in for the ad SDK's ad event (com.tencent.gdt.tangram.statistics.api.AdEvent): what happened in a slot (action), with the ad's cookie, anti-spam facts and extra data by key.
package com.tencent.gdt.tangram.statistics.api;

import com.tencent.gdt.tangram.ad.api.AdSlot;

import java.util.HashMap;
import java.util.Map;

public class AdEvent {
    private final AdSlot adSlot;
    private final Map<String, Object> extraData = new HashMap<String, Object>();
    private int action;
    private Object cookie;
    private String antispamInfo;

    public AdEvent(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Object getCookie() {
        return cookie;
    }

    public void setCookie(Object cookie) {
        this.cookie = cookie;
    }

    public String getAntispamInfo() {
        return antispamInfo;
    }

    public void setAntispamInfo(String antispamInfo) {
        this.antispamInfo = antispamInfo;
    }

    public Object getExtraData(String key) {
        return extraData.get(key);
    }

    public void setExtraData(String key, Object value) {
        extraData.put(key, value);
    }
}
