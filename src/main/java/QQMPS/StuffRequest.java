/*
 * Sends a list of Integer items at tag 0, left out when null. The cache list holds a single 0 only
 * to mark the element type as Integer for readFrom, which returns null for an absent tag.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

public final class StuffRequest extends JceStruct {
    public ArrayList<Integer> items = null;

    static ArrayList<Integer> cache_items = new ArrayList<Integer>();

    static {
        cache_items.add(0);
    }

    public StuffRequest() {
    }

    public StuffRequest(ArrayList<Integer> items) {
        this.items = items;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (items != null) {
            os.write(items, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        items = (ArrayList<Integer>) is.read(cache_items, 0, false);
    }
}
