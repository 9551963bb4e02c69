// Stand-in for the host's micro-protobuf double field (com.tencent.mobileqq.pb.PBDoubleField).
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBDoubleField extends PBPrimitiveField<Double> {
    public static final PBPrimitiveField<Double> __repeatHelper__ = new PBDoubleField(0d, false);

    private double value;

    public PBDoubleField(double value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    public double get() {
        return value;
    }

    public void set(double value) {
        set(value, true);
    }

    public void set(double value, boolean hasFlag) {
        this.value = value;
        this.hasFlag = hasFlag;
    }

    @Override
    public void clear(Object defaultValue) {
        value = defaultValue instanceof Number ? ((Number) defaultValue).doubleValue() : 0d;
        hasFlag = false;
    }

    @Override
    Double boxed() {
        return value;
    }

    @Override
    void unbox(Double value) {
        this.value = value;
    }

    @Override
    int computeSizeDirectly(int field, Double value) {
        return CodedOutputStream.computeDoubleSize(field, value);
    }

    @Override
    void writeToDirectly(CodedOutputStream out, int field, Double value) throws IOException {
        out.writeDouble(field, value);
    }

    @Override
    Double readFromDirectly(CodedInputStream in) throws IOException {
        return in.readDouble();
    }
}
