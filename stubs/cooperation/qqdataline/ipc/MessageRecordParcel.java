// Stand-in for the host's record parcel (cooperation.qqdataline.ipc.MessageRecordParcel): a stored row
// (a dataline message or a PC-file task) carried between host and plug-in, its columns written in turn.
package cooperation.qqdataline.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.TableBuilder;

import java.lang.reflect.Field;

public class MessageRecordParcel implements Parcelable {
    private final Entity record;

    public MessageRecordParcel(Entity record) {
        this.record = record;
    }

    public Entity getRecord() {
        return record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(record.getClass().getName());
        try {
            for (Field field : TableBuilder.getValidField(record.getClass())) {
                dest.writeValue(field.get(record));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<MessageRecordParcel> CREATOR = new Creator<MessageRecordParcel>() {
        @Override
        public MessageRecordParcel createFromParcel(Parcel source) {
            try {
                Class<?> type = Class.forName(source.readString(), true, MessageRecordParcel.class.getClassLoader());
                Entity record = (Entity) type.getDeclaredConstructor().newInstance();
                for (Field field : TableBuilder.getValidField(type)) {
                    field.set(record, source.readValue(MessageRecordParcel.class.getClassLoader()));
                }
                return new MessageRecordParcel(record);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public MessageRecordParcel[] newArray(int size) {
            return new MessageRecordParcel[size];
        }
    };
}
