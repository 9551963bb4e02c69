// Stand-in for the host's account record (com.tencent.qphone.base.remote.SimpleAccount): an
// account number and its attributes.
package com.tencent.qphone.base.remote;

import java.util.HashMap;
import java.util.Map;

public class SimpleAccount {
    private String uin;
    private final Map<String, String> attributes = new HashMap<>();

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }
}
