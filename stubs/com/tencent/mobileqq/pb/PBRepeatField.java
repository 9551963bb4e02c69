// Stand-in for the host's micro-protobuf repeated scalar field (com.tencent.mobileqq.pb.PBRepeatField):
// a list whose elements are coded by the element type's helper; written unpacked, read packed or not.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PBRepeatField<T> extends PBField<List<T>> {
    private final PBPrimitiveField<T> helper;
    private List<T> value = new ArrayList<>();

    public PBRepeatField(PBPrimitiveField<T> helper) {
        this.helper = helper;
    }

    public List<T> get() {
        return value;
    }

    public T get(int index) {
        return value.get(index);
    }

    public void set(List<T> value) {
        this.value = new ArrayList<>(value);
    }

    public void set(int index, T element) {
        value.set(index, element);
    }

    public void add(T element) {
        value.add(element);
    }

    public void addAll(Collection<? extends T> elements) {
        value.addAll(elements);
    }

    public int size() {
        return value.size();
    }

    public boolean isEmpty() {
        return value.isEmpty();
    }

    @Override
    public boolean has() {
        return !value.isEmpty();
    }

    @Override
    public void clear(Object defaultValue) {
        value = new ArrayList<>();
    }

    @Override
    int computeSize(int field) {
        int size = 0;
        for (T element : value) {
            size += helper.computeSizeDirectly(field, element);
        }
        return size;
    }

    @Override
    void writeTo(CodedOutputStream out, int field) throws IOException {
        for (T element : value) {
            helper.writeToDirectly(out, field, element);
        }
    }

    @Override
    void readFrom(CodedInputStream in) throws IOException {
        value.add(helper.readFromDirectly(in));
    }

    /** Reads the packed form: one length-delimited run of elements. */
    void readPacked(CodedInputStream in) throws IOException {
        int limit = in.pushLimit(in.readRawVarint32());
        while (in.getBytesUntilLimit() > 0) {
            value.add(helper.readFromDirectly(in));
        }
        in.popLimit(limit);
    }
}
