/*
 * Wraps a list of FestivalGetRspItem entries at JCE tag 0, decoded one by one through the item
 * class.
 */
package NS_QZONE_FESTIVAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FestivalGetRsp extends JceStruct {
    static ArrayList<FestivalGetRspItem> cache__vec_festivals = new ArrayList<FestivalGetRspItem>();
    static {
        cache__vec_festivals.add(new FestivalGetRspItem());
    }

    public ArrayList<FestivalGetRspItem> _vec_festivals;

    public FestivalGetRsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // A null list writes no tag 0, so the field is missing from the stream rather than sent as
        // an empty list.
        if (this._vec_festivals != null) {
            out.write(this._vec_festivals, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this._vec_festivals = (ArrayList<FestivalGetRspItem>) in.read(cache__vec_festivals, 0, false);
    }
}
