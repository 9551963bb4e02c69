// Stand-in for the host's micro-protobuf float field (com.tencent.mobileqq.pb.PBFloatField).
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBFloatField extends PBPrimitiveField<Float> {
    public static final PBPrimitiveField<Float> __repeatHelper__ = new PBFloatField(0f, false);

    private float value;

    public PBFloatField(float value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    public float get() {
        return value;
    }

    public void set(float value) {
        set(value, true);
    }

    public void set(float value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    @Override
    public void clear(Object defaultValue) {
        value = defaultValue instanceof Number ? ((Number) defaultValue).floatValue() : 0f;
        hasFlag = false;
    }

    @Override
    Float boxed() {
        return value;
    }

    @Override
    void unbox(Float value) {
        this.value = value;
    }

    @Override
    int computeSizeDirectly(int field, Float value) {
        return CodedOutputStream.computeFloatSize(field, value);
    }

    @Override
    void writeToDirectly(CodedOutputStream out, int field, Float value) throws IOException {
        out.writeFloat(field, value);
    }

    @Override
    Float readFromDirectly(CodedInputStream in) throws IOException {
        return in.readFloat();
    }
}
