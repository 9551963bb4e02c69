// Stand-in for the host's micro-protobuf string field (com.tencent.mobileqq.pb.PBStringField).
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBStringField extends PBPrimitiveField<String> {
    public static final PBPrimitiveField<String> __repeatHelper__ = new PBStringField("", false);

    private String value;

    public PBStringField(String value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        set(value, true);
    }

    public void set(String value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    @Override
    public void clear(Object defaultValue) {
        value = defaultValue instanceof String ? (String) defaultValue : "";
        hasFlag = false;
    }

    @Override
    String boxed() {
        return value;
    }

    @Override
    void unbox(String value) {
        this.value = value;
    }

    @Override
    int computeSizeDirectly(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    @Override
    void writeToDirectly(CodedOutputStream out, int field, String value) throws IOException {
        out.writeString(field, value);
    }

    @Override
    String readFromDirectly(CodedInputStream in) throws IOException {
        return in.readString();
    }
}
