// Stand-in for the host's micro-protobuf uint64 field (com.tencent.mobileqq.pb.PBUInt64Field).
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBUInt64Field extends PBPrimitiveField<Long> {
    public static final PBPrimitiveField<Long> __repeatHelper__ = new PBUInt64Field(0L, false);

    private long value;

    public PBUInt64Field(long value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        set(value, true);
    }

    public void set(long value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    @Override
    public void clear(Object defaultValue) {
        value = defaultValue instanceof Number ? ((Number) defaultValue).longValue() : 0L;
        hasFlag = false;
    }

    @Override
    Long boxed() {
        return value;
    }

    @Override
    void unbox(Long value) {
        this.value = value;
    }

    @Override
    int computeSizeDirectly(int field, Long value) {
        return CodedOutputStream.computeUInt64Size(field, value);
    }

    @Override
    void writeToDirectly(CodedOutputStream out, int field, Long value) throws IOException {
        out.writeUInt64(field, value);
    }

    @Override
    Long readFromDirectly(CodedInputStream in) throws IOException {
        return in.readUInt64();
    }
}
