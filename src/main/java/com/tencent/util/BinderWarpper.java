package com.tencent.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 把 IBinder 放进 Intent 的包装
 */
public class BinderWarpper implements Parcelable {

    private final IBinder binder;

    public BinderWarpper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    public static final Creator<BinderWarpper> CREATOR = new Creator<BinderWarpper>() {
        @Override
        public BinderWarpper createFromParcel(Parcel source) {
            return new BinderWarpper(source.readStrongBinder());
        }

        @Override
        public BinderWarpper[] newArray(int size) {
            return new BinderWarpper[size];
        }
    };
}
