// Stand-in for the host's micro-protobuf field base (com.tencent.mobileqq.pb.PBField): one field of a
// message, with its presence flag, its wire coding (through protobuf-javalite's coded streams) and
// the factories the generated message classes call.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public abstract class PBField<T> {
    boolean hasFlag;

    public boolean has() {
        return hasFlag;
    }

    public void setHasFlag(boolean hasFlag) {
        this.hasFlag = hasFlag;
    }

    /** Resets the value to the field map's default and drops presence. */
    public abstract void clear(Object defaultValue);

    abstract int computeSize(int field);

    abstract void writeTo(CodedOutputStream out, int field) throws IOException;

    /** Reads the value of one occurrence; the tag is already read. */
    abstract void readFrom(CodedInputStream in) throws IOException;

    public static PBUInt32Field initUInt32(int value) {
        return new PBUInt32Field(value, false);
    }

    public static PBUInt64Field initUInt64(long value) {
        return new PBUInt64Field(value, false);
    }

    public static PBInt32Field initInt32(int value) {
        return new PBInt32Field(value, false);
    }

    public static PBInt64Field initInt64(long value) {
        return new PBInt64Field(value, false);
    }

    public static PBSInt32Field initSInt32(int value) {
        return new PBSInt32Field(value, false);
    }

    public static PBSInt64Field initSInt64(long value) {
        return new PBSInt64Field(value, false);
    }

    public static PBFixed32Field initFixed32(int value) {
        return new PBFixed32Field(value, false);
    }

    public static PBFixed64Field initFixed64(long value) {
        return new PBFixed64Field(value, false);
    }

    public static PBBoolField initBool(boolean value) {
        return new PBBoolField(value, false);
    }

    public static PBFloatField initFloat(float value) {
        return new PBFloatField(value, false);
    }

    public static PBDoubleField initDouble(double value) {
        return new PBDoubleField(value, false);
    }

    public static PBStringField initString(String value) {
        return new PBStringField(value, false);
    }

    public static PBBytesField initBytes(ByteStringMicro value) {
        return new PBBytesField(value, false);
    }

    public static PBEnumField initEnum(int value) {
        return new PBEnumField(value, false);
    }

    public static <T> PBRepeatField<T> initRepeat(PBPrimitiveField<T> helper) {
        return new PBRepeatField<>(helper);
    }

    public static <T extends MessageMicro<T>> PBRepeatMessageField<T> initRepeatMessage(Class<T> messageClass) {
        return new PBRepeatMessageField<>(messageClass);
    }
}
