/*
 * Wraps a list of label strings at tag 0. The list is written when non-null and decoded using
 * cache_labels, whose one empty string marks the element type as String.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class s_label_info extends JceStruct {
    static ArrayList<String> cache_labels = new ArrayList<String>();
    static {
        cache_labels.add("");
    }

    public ArrayList<String> labels;

    public s_label_info() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.labels != null) {
            out.write(this.labels, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.labels = (ArrayList<String>) in.read(cache_labels, 0, false);
    }
}
