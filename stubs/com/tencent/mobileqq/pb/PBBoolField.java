// Stand-in for the host's micro-protobuf bool field (com.tencent.mobileqq.pb.PBBoolField).
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBBoolField extends PBPrimitiveField<Boolean> {
    public static final PBPrimitiveField<Boolean> __repeatHelper__ = new PBBoolField(false, false);

    private boolean value;

    public PBBoolField(boolean value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        set(value, true);
    }

    public void set(boolean value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    @Override
    public void clear(Object defaultValue) {
        value = defaultValue instanceof Boolean && (Boolean) defaultValue;
        hasFlag = false;
    }

    @Override
    Boolean boxed() {
        return value;
    }

    @Override
    void unbox(Boolean value) {
        this.value = value;
    }

    @Override
    int computeSizeDirectly(int field, Boolean value) {
        return CodedOutputStream.computeBoolSize(field, value);
    }

    @Override
    void writeToDirectly(CodedOutputStream out, int field, Boolean value) throws IOException {
        out.writeBool(field, value);
    }

    @Override
    Boolean readFromDirectly(CodedInputStream in) throws IOException {
        return in.readBool();
    }
}
