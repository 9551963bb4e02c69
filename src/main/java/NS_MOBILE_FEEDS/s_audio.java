/*
 * A JCE struct with a string audiourl at tag 0 and an int audiotime at tag 1, read and written in
 * that order.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One voice of a feed: where it is fetched from and how long it plays (seconds). */
public final class s_audio extends JceStruct {
    public String audiourl = "";
    public int audiotime;

    public s_audio() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.audiourl != null) {
            out.write(this.audiourl, 0);
        }
        // audiotime is always written, so a 0 still reaches the stream.
        out.write(this.audiotime, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.audiourl = in.readString(0, false);
        this.audiotime = in.read(this.audiotime, 1, false);
    }
}
