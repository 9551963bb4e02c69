// Stand-in for the host's micro-protobuf message base (com.tencent.mobileqq.pb.MessageMicro): a message
// reads and writes its public fields in the order of its static __fieldMap__ (tags, field names,
// defaults), on protobuf-javalite's coded streams. A nested message is itself a field of its parent.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageMicro<T extends MessageMicro<T>> extends PBField<T> {
    private static final Map<Class<?>, FieldMap> FIELD_MAPS = new ConcurrentHashMap<>();
    private static final FieldMap NO_FIELDS = new FieldMap(new int[0], new String[0], new Object[0], null);

    public static final class FieldMap {
        final int[] tags;
        final String[] names;
        final Object[] defaults;
        final Class<?> messageClass;
        private Field[] fields;

        FieldMap(int[] tags, String[] names, Object[] defaults, Class<?> messageClass) {
            this.tags = tags;
            this.names = names;
            this.defaults = defaults;
            this.messageClass = messageClass;
        }

        PBField<?> field(MessageMicro<?> message, int index) {
            try {
                if (fields == null) {
                    Field[] resolved = new Field[names.length];
                    for (int i = 0; i < names.length; i++) {
                        resolved[i] = messageClass.getDeclaredField(names[i]);
                        resolved[i].setAccessible(true);
                    }
                    fields = resolved;
                }
                return (PBField<?>) fields[index].get(message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(messageClass.getName() + "." + names[index], e);
            }
        }

        int indexOf(int fieldNumber) {
            for (int i = 0; i < tags.length; i++) {
                if (WireFormat.getTagFieldNumber(tags[i]) == fieldNumber) {
                    return i;
                }
            }
            return -1;
        }
    }

    public static FieldMap initFieldMap(int[] tags, String[] names, Object[] defaults, Class<?> messageClass) {
        return new FieldMap(tags, names, defaults, messageClass);
    }

    static <M extends MessageMicro<M>> M newInstance(Class<M> messageClass) {
        try {
            java.lang.reflect.Constructor<M> constructor = messageClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(messageClass.getName(), e);
        }
    }

    private FieldMap fieldMap() {
        return FIELD_MAPS.computeIfAbsent(getClass(), c -> {
            try {
                Field f = c.getDeclaredField("__fieldMap__");
                f.setAccessible(true);
                return (FieldMap) f.get(null);
            } catch (ReflectiveOperationException e) {
                return NO_FIELDS;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) this;
    }

    /** Takes over every field of the given message. */
    public void set(T value) {
        clear(null);
        try {
            mergeFrom(value.toByteArray());
        } catch (InvalidProtocolBufferMicroException e) {
            throw new IllegalStateException(e);
        }
        hasFlag = true;
    }

    /** Takes over every field of the given message and sets its presence flag as given. */
    public void set(T value, boolean hasFlag) {
        set(value);
        this.hasFlag = hasFlag;
    }

    /** A nested message is present once it is flagged, read, or any of its fields is set. */
    @Override
    public boolean has() {
        if (hasFlag) {
            return true;
        }
        FieldMap map = fieldMap();
        for (int i = 0; i < map.tags.length; i++) {
            if (map.field(this, i).has()) {
                return true;
            }
        }
        return false;
    }

    /** Clears every field of the message. */
    public void clear() {
        clear(null);
    }

    @Override
    public void clear(Object defaultValue) {
        FieldMap map = fieldMap();
        for (int i = 0; i < map.tags.length; i++) {
            map.field(this, i).clear(map.defaults[i]);
        }
        hasFlag = false;
    }

    public final int getSerializedSize() {
        FieldMap map = fieldMap();
        int size = 0;
        for (int i = 0; i < map.tags.length; i++) {
            PBField<?> field = map.field(this, i);
            if (field.has()) {
                size += field.computeSize(WireFormat.getTagFieldNumber(map.tags[i]));
            }
        }
        return size;
    }

    final void writeFields(CodedOutputStream out) throws IOException {
        FieldMap map = fieldMap();
        for (int i = 0; i < map.tags.length; i++) {
            PBField<?> field = map.field(this, i);
            if (field.has()) {
                field.writeTo(out, WireFormat.getTagFieldNumber(map.tags[i]));
            }
        }
    }

    final void mergeFields(CodedInputStream in) throws IOException {
        FieldMap map = fieldMap();
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                return;
            }
            int index = map.indexOf(WireFormat.getTagFieldNumber(tag));
            if (index < 0) {
                in.skipField(tag);
                continue;
            }
            PBField<?> field = map.field(this, index);
            int wireType = WireFormat.getTagWireType(tag);
            if (wireType == WireFormat.getTagWireType(map.tags[index])) {
                field.readFrom(in);
            } else if (wireType == WireFormat.WIRETYPE_LENGTH_DELIMITED && field instanceof PBRepeatField) {
                ((PBRepeatField<?>) field).readPacked(in);
            } else {
                in.skipField(tag);
            }
        }
    }

    public final byte[] toByteArray() {
        byte[] data = new byte[getSerializedSize()];
        CodedOutputStream out = CodedOutputStream.newInstance(data);
        try {
            writeFields(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        out.checkNoSpaceLeft();
        return data;
    }

    @SuppressWarnings("unchecked")
    public final T mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return mergeFrom(data, 0, data.length);
    }

    @SuppressWarnings("unchecked")
    public final T mergeFrom(byte[] data, int offset, int length) throws InvalidProtocolBufferMicroException {
        try {
            mergeFields(CodedInputStream.newInstance(data, offset, length));
        } catch (IOException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
        return (T) this;
    }

    @Override
    int computeSize(int field) {
        int size = getSerializedSize();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    @Override
    void writeTo(CodedOutputStream out, int field) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeUInt32NoTag(getSerializedSize());
        writeFields(out);
    }

    @Override
    void readFrom(CodedInputStream in) throws IOException {
        int limit = in.pushLimit(in.readRawVarint32());
        mergeFields(in);
        in.popLimit(limit);
        hasFlag = true;
    }
}
