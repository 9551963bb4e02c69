// Stand-in for the host's micro-protobuf repeated message field (com.tencent.mobileqq.pb.PBRepeatMessageField):
// a list of nested messages, each written as its own length-delimited entry.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PBRepeatMessageField<T extends MessageMicro<T>> extends PBField<List<T>> {
    private final Class<T> messageClass;
    private List<T> value = new ArrayList<>();

    public PBRepeatMessageField(Class<T> messageClass) {
        this.messageClass = messageClass;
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
            size += element.computeSize(field);
        }
        return size;
    }

    @Override
    void writeTo(CodedOutputStream out, int field) throws IOException {
        for (T element : value) {
            element.writeTo(out, field);
        }
    }

    @Override
    void readFrom(CodedInputStream in) throws IOException {
        T element = MessageMicro.newInstance(messageClass);
        element.readFrom(in);
        value.add(element);
    }
}
