/*
 * Holds an int type at JCE tag 0 and a list of DataItem entries at tag 1, each entry encoding its
 * own head and payload.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;
import java.util.List;

public final class DataList extends JceStruct {
    public int type = 0;
    public List<DataItem> items = null;

    /**
     * Template whose single DataItem tells the reader the element type for tag 1.
     */
    static ArrayList<DataItem> cache_items = new ArrayList<DataItem>();

    static {
        cache_items.add(new DataItem());
    }

    public DataList() {
    }

    public DataList(int type, List<DataItem> items) {
        this.type = type;
        this.items = items;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        if (items != null) {
            os.write(items, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, false);
        items = (List<DataItem>) is.read(cache_items, 1, false);
    }
}
