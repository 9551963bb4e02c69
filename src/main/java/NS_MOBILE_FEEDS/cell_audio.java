/*
 * Holds a list of s_audio under tag 0: writeTo omits a null list and readFrom decodes tag 0
 * against a one-element template list.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The feed's voices (cell 21). */
public final class cell_audio extends JceStruct {
    /**
     * The single s_audio added below gives the stream the element type for each decoded list
     * entry.
     */
    static ArrayList<s_audio> cache_audios = new ArrayList<s_audio>();
    static {
        cache_audios.add(new s_audio());
    }

    public ArrayList<s_audio> audios;

    public cell_audio() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.audios != null) {
            out.write(this.audios, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.audios = (ArrayList<s_audio>) in.read(cache_audios, 0, false);
    }
}
