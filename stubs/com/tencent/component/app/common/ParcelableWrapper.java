// Stand-in for the host's reflective parcel wrapper (com.tencent.component.app.common.ParcelableWrapper):
// carries a SmartParcelable through a Parcel, Intent or Bundle by its @NeedParcel fields (superclass
// fields first, each in declaration order); nested SmartParcelables, lists and maps of them are wrapped
// in turn.
package com.tencent.component.app.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.component.annotation.NeedParcel;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParcelableWrapper implements Parcelable {
    private final SmartParcelable data;

    public ParcelableWrapper(SmartParcelable data) {
        this.data = data;
    }

    public SmartParcelable getData() {
        return data;
    }

    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        if (type.getSuperclass() != null) {
            fields.addAll(fieldsOf(type.getSuperclass()));
        }
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(NeedParcel.class) && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object wrap(Object value) {
        if (value instanceof SmartParcelable) {
            return new ParcelableWrapper((SmartParcelable) value);
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(wrap(element));
            }
            return list;
        }
        if (value instanceof Map) {
            HashMap<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), wrap(entry.getValue()));
            }
            return map;
        }
        return value;
    }

    private static Object unwrap(Object value) {
        if (value instanceof ParcelableWrapper) {
            return ((ParcelableWrapper) value).data;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(unwrap(element));
            }
            return list;
        }
        if (value instanceof Map) {
            HashMap<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), unwrap(entry.getValue()));
            }
            return map;
        }
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data == null ? null : data.getClass().getName());
        if (data == null) {
            return;
        }
        try {
            for (Field field : fieldsOf(data.getClass())) {
                dest.writeValue(wrap(field.get(data)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelableWrapper> CREATOR = new Creator<ParcelableWrapper>() {
        @Override
        public ParcelableWrapper createFromParcel(Parcel source) {
            String className = source.readString();
            if (className == null) {
                return new ParcelableWrapper(null);
            }
            try {
                ClassLoader loader = ParcelableWrapper.class.getClassLoader();
                Constructor<?> constructor = Class.forName(className, true, loader).getDeclaredConstructor();
                constructor.setAccessible(true);
                SmartParcelable data = (SmartParcelable) constructor.newInstance();
                for (Field field : fieldsOf(data.getClass())) {
                    Object value = unwrap(source.readValue(loader));
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(data, value);
                    }
                }
                return new ParcelableWrapper(data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(className, e);
            }
        }

        @Override
        public ParcelableWrapper[] newArray(int size) {
            return new ParcelableWrapper[size];
        }
    };

    public static void writeDataToParcel(Parcel dest, int flags, SmartParcelable data) {
        new ParcelableWrapper(data).writeToParcel(dest, flags);
    }

    @SuppressWarnings("unchecked")
    public static <T extends SmartParcelable> T createDataFromParcel(Parcel source) {
        return (T) CREATOR.createFromParcel(source).data;
    }

    public static void putExtra(Intent intent, String key, SmartParcelable data) {
        intent.putExtra(key, new ParcelableWrapper(data));
    }

    @SuppressWarnings("unchecked")
    public static <T extends SmartParcelable> T getDataFromIntent(Intent intent, String key) {
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? null : (T) getDataFromBundle(extras, key);
    }

    public static void putDataToBundle(Bundle bundle, String key, SmartParcelable data) {
        bundle.putParcelable(key, new ParcelableWrapper(data));
    }

    @SuppressWarnings("unchecked")
    public static <T extends SmartParcelable> T getDataFromBundle(Bundle bundle, String key) {
        bundle.setClassLoader(ParcelableWrapper.class.getClassLoader());
        Parcelable value = bundle.getParcelable(key);
        return value instanceof ParcelableWrapper ? (T) ((ParcelableWrapper) value).data : null;
    }

    public static void putArrayListToBundle(Bundle bundle, String key, List<? extends SmartParcelable> list) {
        ArrayList<ParcelableWrapper> wrapped = new ArrayList<>();
        for (SmartParcelable element : list) {
            wrapped.add(new ParcelableWrapper(element));
        }
        bundle.putParcelableArrayList(key, wrapped);
    }

    public static void putArrayListExtra(Intent intent, String key, List<? extends SmartParcelable> list) {
        Bundle bundle = new Bundle();
        putArrayListToBundle(bundle, key, list);
        intent.putExtras(bundle);
    }

    @SuppressWarnings("unchecked")
    public static <T extends SmartParcelable> ArrayList<T> getArrayListFromBundle(Bundle bundle, String key) {
        bundle.setClassLoader(ParcelableWrapper.class.getClassLoader());
        ArrayList<Parcelable> wrapped = bundle.getParcelableArrayList(key);
        if (wrapped == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        for (Parcelable element : wrapped) {
            list.add((T) ((ParcelableWrapper) element).data);
        }
        return list;
    }

    public static <T extends SmartParcelable> ArrayList<T> getArrayListFromIntent(Intent intent, String key) {
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? null : ParcelableWrapper.<T>getArrayListFromBundle(extras, key);
    }

    public static void writeArrayListToParcel(Parcel dest, int flags, List<? extends SmartParcelable> list) {
        dest.writeValue(wrap(list));
    }

    @SuppressWarnings("unchecked")
    public static <T extends SmartParcelable> ArrayList<T> createArrayListFromParcel(Parcel source) {
        return (ArrayList<T>) unwrap(source.readValue(ParcelableWrapper.class.getClassLoader()));
    }

    public static void writeMapToParcel(Parcel dest, Map<String, ?> map) {
        dest.writeValue(wrap(map));
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> createMapFromParcel(Parcel source, ClassLoader loader) {
        return (Map<K, V>) unwrap(source.readValue(loader));
    }
}
