// Stand-in for the host's micro-protobuf scalar field base (com.tencent.mobileqq.pb.PBPrimitiveField):
// a single value written when it is present.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public abstract class PBPrimitiveField<T> extends PBField<T> {
    /** Element coding, also used by a repeated field through its helper. */
    abstract int computeSizeDirectly(int field, T value);

    abstract void writeToDirectly(CodedOutputStream out, int field, T value) throws IOException;

    abstract T readFromDirectly(CodedInputStream in) throws IOException;

    abstract T boxed();

    abstract void unbox(T value);

    @Override
    int computeSize(int field) {
        return computeSizeDirectly(field, boxed());
    }

    @Override
    void writeTo(CodedOutputStream out, int field) throws IOException {
        writeToDirectly(out, field, boxed());
    }

    @Override
    void readFrom(CodedInputStream in) throws IOException {
        unbox(readFromDirectly(in));
        hasFlag = true;
    }
}
