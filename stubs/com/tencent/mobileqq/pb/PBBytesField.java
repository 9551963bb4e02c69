// Stand-in for the host's micro-protobuf bytes field (com.tencent.mobileqq.pb.PBBytesField).
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBBytesField extends PBPrimitiveField<ByteStringMicro> {
    public static final PBPrimitiveField<ByteStringMicro> __repeatHelper__ = new PBBytesField(ByteStringMicro.EMPTY, false);

    private ByteStringMicro value;

    public PBBytesField(ByteStringMicro value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    public ByteStringMicro get() {
        return value;
    }

    public void set(ByteStringMicro value) {
        set(value, true);
    }

    public void set(ByteStringMicro value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    @Override
    public void clear(Object defaultValue) {
        value = defaultValue instanceof ByteStringMicro ? (ByteStringMicro) defaultValue : ByteStringMicro.EMPTY;
        hasFlag = false;
    }

    @Override
    ByteStringMicro boxed() {
        return value;
    }

    @Override
    void unbox(ByteStringMicro value) {
        this.value = value;
    }

    @Override
    int computeSizeDirectly(int field, ByteStringMicro value) {
        return CodedOutputStream.computeByteArraySize(field, value.toByteArray());
    }

    @Override
    void writeToDirectly(CodedOutputStream out, int field, ByteStringMicro value) throws IOException {
        out.writeByteArray(field, value.toByteArray());
    }

    @Override
    ByteStringMicro readFromDirectly(CodedInputStream in) throws IOException {
        return ByteStringMicro.copyFrom(in.readByteArray());
    }
}
