// Stand-in for the host's forward content (com.tencent.mobileqq.activity.aio.ForwardUtils): the
// sections of a composite message carried to the forward screen.
package com.tencent.mobileqq.activity.aio;

import android.os.Parcel;
import android.os.Parcelable;

public class ForwardUtils {
    public static class SectionBase implements Parcelable {
        public final int type;
        public final String content;

        public SectionBase(int type, String content) {
            this.type = type;
            this.content = content;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(content);
        }

        public static final Parcelable.Creator<SectionBase> CREATOR = new Parcelable.Creator<SectionBase>() {
            public SectionBase createFromParcel(Parcel in) {
                return new SectionBase(in.readInt(), in.readString());
            }

            public SectionBase[] newArray(int size) {
                return new SectionBase[size];
            }
        };
    }

    public static class Section_Text extends SectionBase {
        public Section_Text(String text) {
            super(1, text);
        }
    }
}
