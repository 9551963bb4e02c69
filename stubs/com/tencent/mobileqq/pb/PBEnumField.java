// Stand-in for the host's micro-protobuf enum field (com.tencent.mobileqq.pb.PBEnumField).
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBEnumField extends PBPrimitiveField<Integer> {
    public static final PBPrimitiveField<Integer> __repeatHelper__ = new PBEnumField(0, false);

    private int value;

    public PBEnumField(int value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        set(value, true);
    }

    public void set(int value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    @Override
    public void clear(Object defaultValue) {
        value = defaultValue instanceof Number ? ((Number) defaultValue).intValue() : 0;
        hasFlag = false;
    }

    @Override
    Integer boxed() {
        return value;
    }

    @Override
    void unbox(Integer value) {
        this.value = value;
    }

    @Override
    int computeSizeDirectly(int field, Integer value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }

    @Override
    void writeToDirectly(CodedOutputStream out, int field, Integer value) throws IOException {
        out.writeEnum(field, value);
    }

    @Override
    Integer readFromDirectly(CodedInputStream in) throws IOException {
        return in.readEnum();
    }
}
