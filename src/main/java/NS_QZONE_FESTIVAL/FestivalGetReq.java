/*
 * Wraps a list of FestivalGetReqItem entries at JCE tag 0, its only field; each entry encodes
 * itself through its own writeTo and readFrom.
 */
package NS_QZONE_FESTIVAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FestivalGetReq extends JceStruct {
    /**
     * Decoding template; the sample item tells the reader what type each list element is.
     */
    static ArrayList<FestivalGetReqItem> cache__vec_items = new ArrayList<FestivalGetReqItem>();
    static {
        cache__vec_items.add(new FestivalGetReqItem());
    }
    public ArrayList<FestivalGetReqItem> _vec_items;

    public FestivalGetReq() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this._vec_items != null) {
            out.write(this._vec_items, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this._vec_items = (ArrayList<FestivalGetReqItem>) in.read(cache__vec_items, 0, false);
    }
}
