// Stand-in for the host's JCE codec reader (com.qq.taf.jce.JceInputStream): reads tagged values of the
// JCE/TARS binary format. A read moves forward to its tag, skipping lower tags; a missing tag gives
// the default, or JceDecodeException when the tag is required. Lists, maps and structs are read after
// the sample the caller passes (a list's first element, a map's first entry, a struct's class).
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JceInputStream {
    private ByteBuffer bs;
    protected String sServerEncoding = "GBK";

    public static class HeadData {
        public byte type;
        public int tag;
    }

    public JceInputStream() {
    }

    public JceInputStream(byte[] bytes) {
        bs = ByteBuffer.wrap(bytes);
    }

    public JceInputStream(byte[] bytes, int position) {
        bs = ByteBuffer.wrap(bytes);
        bs.position(position);
    }

    public JceInputStream(ByteBuffer bs) {
        this.bs = bs;
    }

    public void wrap(byte[] bytes) {
        bs = ByteBuffer.wrap(bytes);
    }

    public int setServerEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }

    public static int readHead(HeadData hd, ByteBuffer bb) {
        byte b = bb.get();
        hd.type = (byte) (b & 0x0F);
        hd.tag = (b & 0xF0) >> 4;
        if (hd.tag == 15) {
            hd.tag = bb.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    public void readHead(HeadData hd) {
        readHead(hd, bs);
    }

    private int peekHead(HeadData hd) {
        return readHead(hd, bs.duplicate());
    }

    private void skip(int length) {
        bs.position(bs.position() + length);
    }

    /** Moves to the head of the tag without reading it; false when the struct or data ends first. */
    public boolean skipToTag(int tag) {
        try {
            HeadData hd = new HeadData();
            while (bs.hasRemaining()) {
                int length = peekHead(hd);
                if (hd.type == JceStruct.STRUCT_END || tag <= hd.tag) {
                    return hd.type != JceStruct.STRUCT_END && tag == hd.tag;
                }
                skip(length);
                skipField(hd.type);
            }
        } catch (JceDecodeException | BufferUnderflowException e) {
            // the data ends inside a field: the tag is not there
        }
        return false;
    }

    public void skipToStructEnd() {
        HeadData hd = new HeadData();
        do {
            readHead(hd);
            skipField(hd.type);
        } while (hd.type != JceStruct.STRUCT_END);
    }

    private void skipField() {
        HeadData hd = new HeadData();
        readHead(hd);
        skipField(hd.type);
    }

    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(bs.getInt());
                break;
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                HeadData hd = new HeadData();
                readHead(hd);
                if (hd.type != JceStruct.BYTE) {
                    throw new JceDecodeException("skipField with invalid type, type value: " + type + ", " + hd.type);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("invalid type: " + type);
        }
    }

    private HeadData head(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            return hd;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return null;
    }

    private static JceDecodeException typeMismatch(HeadData hd) {
        return new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type);
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return c;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            default:
                throw typeMismatch(hd);
        }
    }

    public short read(short n, int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            default:
                throw typeMismatch(hd);
        }
    }

    public int read(int n, int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            case JceStruct.INT:
                return bs.getInt();
            default:
                throw typeMismatch(hd);
        }
    }

    public long read(long n, int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            case JceStruct.INT:
                return bs.getInt();
            case JceStruct.LONG:
                return bs.getLong();
            default:
                throw typeMismatch(hd);
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                return bs.getFloat();
            default:
                throw typeMismatch(hd);
        }
    }

    public double read(double n, int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                return bs.getFloat();
            case JceStruct.DOUBLE:
                return bs.getDouble();
            default:
                throw typeMismatch(hd);
        }
    }

    public String readString(int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return null;
        }
        int length;
        switch (hd.type) {
            case JceStruct.STRING1:
                length = bs.get() & 0xFF;
                break;
            case JceStruct.STRING4:
                length = bs.getInt();
                if (length < 0 || length > bs.remaining()) {
                    throw new JceDecodeException("String too long: " + length);
                }
                break;
            default:
                throw typeMismatch(hd);
        }
        byte[] bytes = new byte[length];
        bs.get(bytes);
        try {
            return new String(bytes, sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public String read(String s, int tag, boolean isRequire) {
        String value = readString(tag, isRequire);
        return value == null ? s : value;
    }

    public byte[] read(byte[] bytes, int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return bytes;
        }
        switch (hd.type) {
            case JceStruct.SIMPLE_LIST: {
                HeadData element = new HeadData();
                readHead(element);
                if (element.type != JceStruct.BYTE) {
                    throw typeMismatch(element);
                }
                int size = read(0, 0, true);
                if (size < 0 || size > bs.remaining()) {
                    throw new JceDecodeException("invalid size, tag: " + tag + ", size: " + size);
                }
                byte[] out = new byte[size];
                bs.get(out);
                return out;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                byte[] out = new byte[size];
                for (int i = 0; i < size; i++) {
                    out[i] = read(out[0], 0, true);
                }
                return out;
            }
            default:
                throw typeMismatch(hd);
        }
    }

    public <K, V> HashMap<K, V> readMap(Map<K, V> sample, int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.MAP) {
            throw typeMismatch(hd);
        }
        int size = read(0, 0, true);
        HashMap<K, V> out = new HashMap<>();
        if (size > 0) {
            Map.Entry<K, V> entry = sample.entrySet().iterator().next();
            for (int i = 0; i < size; i++) {
                @SuppressWarnings("unchecked")
                K key = (K) read(entry.getKey(), 0, true);
                @SuppressWarnings("unchecked")
                V value = (V) read(entry.getValue(), 1, true);
                out.put(key, value);
            }
        }
        return out;
    }

    public <T> ArrayList<T> readArray(List<T> sample, int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.LIST) {
            throw typeMismatch(hd);
        }
        int size = read(0, 0, true);
        ArrayList<T> out = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            @SuppressWarnings("unchecked")
            T element = (T) read(sample.get(0), 0, true);
            out.add(element);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public <T> T[] readArray(T[] sample, int tag, boolean isRequire) {
        ArrayList<T> list = readArray(java.util.Arrays.asList(sample), tag, isRequire);
        if (list == null) {
            return null;
        }
        return list.toArray((T[]) Array.newInstance(sample.getClass().getComponentType(), list.size()));
    }

    /** Reads a struct of the sample's class into a new instance. */
    public JceStruct read(JceStruct sample, int tag, boolean isRequire) {
        HeadData hd = head(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.STRUCT_BEGIN) {
            throw typeMismatch(hd);
        }
        JceStruct out;
        try {
            java.lang.reflect.Constructor<? extends JceStruct> constructor = sample.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            out = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + sample.getClass().getName() + ": " + e);
        }
        out.readFrom(this);
        skipToStructEnd();
        return out;
    }

    /** Reads a value of the sample's type; a missing optional tag gives null. */
    public <T> Object read(T sample, int tag, boolean isRequire) {
        if (sample instanceof Byte) {
            return skipToTag(tag) || isRequire ? Byte.valueOf(read((byte) 0, tag, isRequire)) : null;
        } else if (sample instanceof Boolean) {
            return skipToTag(tag) || isRequire ? Boolean.valueOf(read(false, tag, isRequire)) : null;
        } else if (sample instanceof Short) {
            return skipToTag(tag) || isRequire ? Short.valueOf(read((short) 0, tag, isRequire)) : null;
        } else if (sample instanceof Integer) {
            return skipToTag(tag) || isRequire ? Integer.valueOf(read(0, tag, isRequire)) : null;
        } else if (sample instanceof Long) {
            return skipToTag(tag) || isRequire ? Long.valueOf(read(0L, tag, isRequire)) : null;
        } else if (sample instanceof Float) {
            return skipToTag(tag) || isRequire ? Float.valueOf(read(0f, tag, isRequire)) : null;
        } else if (sample instanceof Double) {
            return skipToTag(tag) || isRequire ? Double.valueOf(read(0d, tag, isRequire)) : null;
        } else if (sample instanceof String) {
            return readString(tag, isRequire);
        } else if (sample instanceof Map) {
            return readMap((Map<?, ?>) sample, tag, isRequire);
        } else if (sample instanceof List) {
            return readArray((List<?>) sample, tag, isRequire);
        } else if (sample instanceof JceStruct) {
            return read((JceStruct) sample, tag, isRequire);
        } else if (sample instanceof byte[]) {
            return read((byte[]) null, tag, isRequire);
        } else if (sample instanceof Object[]) {
            return readArray((Object[]) sample, tag, isRequire);
        }
        throw new JceDecodeException("read object error: unsupported type " + (sample == null ? null : sample.getClass()));
    }
}
