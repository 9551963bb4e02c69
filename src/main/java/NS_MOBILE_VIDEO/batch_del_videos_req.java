/*
 * Carries a uin and a list of video id strings in JCE tagged form; readFrom must use the same
 * tags, 0 and 1, that writeTo writes.
 */
package NS_MOBILE_VIDEO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class batch_del_videos_req extends JceStruct {
    /**
     * Type template for decoding tag 1; its one element tells the reader that the list holds
     * strings.
     */
    static ArrayList<String> cache_vids = new ArrayList<String>();
    static {
        cache_vids.add("");
    }

    public long uin;
    public ArrayList<String> vids;

    public batch_del_videos_req() {
    }

    public batch_del_videos_req(long uin, ArrayList<String> vids) {
        this.uin = uin;
        this.vids = vids;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.vids != null) {
            out.write(this.vids, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.vids = (ArrayList<String>) in.read(cache_vids, 1, false);
    }
}
