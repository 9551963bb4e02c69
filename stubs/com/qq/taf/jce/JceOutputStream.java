// Stand-in for the host's JCE codec writer (com.qq.taf.jce.JceOutputStream): writes tagged values in the
// JCE/TARS binary format (head byte tag<<4|type, big-endian numbers in the smallest type that holds
// them, zero as ZERO_TAG, strings with a 1- or 4-byte length, byte arrays as SIMPLE_LIST).
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes JCE tagged values into a ByteBuffer that doubles in size when it runs short, packing each
 * integer into the smallest type that holds it.
 */
public class JceOutputStream {
    private ByteBuffer bs;
    protected String sServerEncoding = "GBK";

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        bs = ByteBuffer.allocate(capacity);
    }

    public int setServerEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }

    public ByteBuffer getByteBuffer() {
        return bs;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[bs.position()];
        System.arraycopy(bs.array(), 0, out, 0, out.length);
        return out;
    }

    public void reserve(int length) {
        if (bs.remaining() < length) {
            ByteBuffer grown = ByteBuffer.allocate((bs.capacity() + length) * 2);
            grown.put(bs.array(), 0, bs.position());
            bs = grown;
        }
    }

    public void writeHead(byte type, int tag) {
        reserve(2);
        if (tag < 15) {
            bs.put((byte) ((tag << 4) | type));
        } else if (tag < 256) {
            bs.put((byte) (0xF0 | type));
            bs.put((byte) tag);
        } else {
            // A tag of 256 or more throws IllegalArgumentException in this stub, unlike the
            // library, which throws its own JceEncodeException.
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        reserve(3);
        if (b == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            bs.put(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            reserve(4);
            writeHead(JceStruct.SHORT, tag);
            bs.putShort(n);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            reserve(6);
            writeHead(JceStruct.INT, tag);
            bs.putInt(n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            reserve(10);
            writeHead(JceStruct.LONG, tag);
            bs.putLong(n);
        }
    }

    public void write(float n, int tag) {
        reserve(6);
        writeHead(JceStruct.FLOAT, tag);
        bs.putFloat(n);
    }

    public void write(double n, int tag) {
        reserve(10);
        writeHead(JceStruct.DOUBLE, tag);
        bs.putDouble(n);
    }

    public void write(String s, int tag) {
        byte[] bytes;
        try {
            bytes = s.getBytes(sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        reserve(bytes.length + 7);
        if (bytes.length > 255) {
            writeHead(JceStruct.STRING4, tag);
            bs.putInt(bytes.length);
        } else {
            writeHead(JceStruct.STRING1, tag);
            bs.put((byte) bytes.length);
        }
        bs.put(bytes);
    }

    public void write(byte[] bytes, int tag) {
        reserve(8 + bytes.length);
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(bytes.length, 0);
        bs.put(bytes);
    }

    public <K, V> void write(Map<K, V> map, int tag) {
        reserve(8);
        writeHead(JceStruct.MAP, tag);
        write(map == null ? 0 : map.size(), 0);
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                write(entry.getKey(), 0);
                write(entry.getValue(), 1);
            }
        }
    }

    public <T> void write(Collection<T> list, int tag) {
        reserve(8);
        writeHead(JceStruct.LIST, tag);
        write(list == null ? 0 : list.size(), 0);
        if (list != null) {
            for (T element : list) {
                write(element, 0);
            }
        }
    }

    public <T> void write(T[] array, int tag) {
        reserve(8);
        writeHead(JceStruct.LIST, tag);
        write(array.length, 0);
        for (T element : array) {
            write(element, 0);
        }
    }

    public void write(JceStruct struct, int tag) {
        reserve(2);
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        struct.writeTo(this);
        reserve(2);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof Object[]) {
            write((Object[]) o, tag);
        } else {
            // Primitive arrays other than byte[], such as int[] or long[], end up here in this
            // stub, unlike the library, which writes them as lists.
            throw new IllegalArgumentException("write object error: unsupported type " + (o == null ? null : o.getClass()));
        }
    }
}
