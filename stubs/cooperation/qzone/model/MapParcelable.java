// Stand-in for the host's map carrier (cooperation.qzone.model.MapParcelable): a feed's business
// parameters (number to text) through an Intent or Bundle.
package cooperation.qzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MapParcelable implements Parcelable {
    private final Map<Integer, String> map;

    public MapParcelable(Map<Integer, String> map) {
        this.map = map;
    }

    public Map<Integer, String> getMap() {
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(map == null ? -1 : map.size());
        if (map == null) return;
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<MapParcelable> CREATOR = new Creator<MapParcelable>() {
        @Override
        public MapParcelable createFromParcel(Parcel source) {
            int size = source.readInt();
            if (size < 0) return new MapParcelable(null);
            Map<Integer, String> map = new HashMap<>();
            for (int i = 0; i < size; i++) map.put(source.readInt(), source.readString());
            return new MapParcelable(map);
        }

        @Override
        public MapParcelable[] newArray(int size) {
            return new MapParcelable[size];
        }
    };
}
