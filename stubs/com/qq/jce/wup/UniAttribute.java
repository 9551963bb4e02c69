// Stand-in for the host's WUP attribute set (com.qq.jce.wup.UniAttribute): named values, each kept as
// its JCE encoding at tag 0; the set encodes as a JCE map (version 3: name -> bytes, version 2:
// name -> (class name -> bytes)).
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import java.util.HashMap;
import java.util.Map;

public class UniAttribute {
    protected HashMap<String, byte[]> _data = new HashMap<>();
    protected final HashMap<String, Object> cachedData = new HashMap<>();
    protected String encodeName = "GBK";
    protected boolean useVersion3;

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public <T> void put(String name, T value) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(value, 0);
        _data.put(name, os.toByteArray());
        cachedData.put(name, value);
    }

    public Object get(String name) {
        return cachedData.get(name);
    }

    /** Decodes the named value after the sample's type; null when the name is absent. */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proto) {
        if (cachedData.containsKey(name)) {
            return (T) cachedData.get(name);
        }
        byte[] bytes = _data.get(name);
        if (bytes == null) {
            return null;
        }
        JceInputStream is = new JceInputStream(bytes);
        is.setServerEncoding(encodeName);
        T value = (T) is.read(proto, 0, true);
        cachedData.put(name, value);
        return value;
    }

    public boolean containsKey(String name) {
        return _data.containsKey(name);
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        if (useVersion3) {
            os.write(_data, 0);
        } else {
            HashMap<String, HashMap<String, byte[]>> data = new HashMap<>();
            for (Map.Entry<String, byte[]> entry : _data.entrySet()) {
                HashMap<String, byte[]> typed = new HashMap<>();
                Object value = cachedData.get(entry.getKey());
                typed.put(value == null ? "" : value.getClass().getName(), entry.getValue());
                data.put(entry.getKey(), typed);
            }
            os.write(data, 0);
        }
        return os.toByteArray();
    }

    public void decode(byte[] buffer) {
        JceInputStream is = new JceInputStream(buffer);
        is.setServerEncoding(encodeName);
        _data = new HashMap<>();
        cachedData.clear();
        if (useVersion3) {
            HashMap<String, byte[]> sample = new HashMap<>();
            sample.put("", new byte[0]);
            _data.putAll(is.readMap(sample, 0, false));
        } else {
            HashMap<String, byte[]> typedSample = new HashMap<>();
            typedSample.put("", new byte[0]);
            HashMap<String, HashMap<String, byte[]>> sample = new HashMap<>();
            sample.put("", typedSample);
            for (Map.Entry<String, HashMap<String, byte[]>> entry : is.readMap(sample, 0, false).entrySet()) {
                for (byte[] bytes : entry.getValue().values()) {
                    _data.put(entry.getKey(), bytes);
                }
            }
        }
    }
}
