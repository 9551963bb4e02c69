/*
 * Holds one feed's context as a JCE struct: an int type and four strings under tags 0 to 4. It can
 * be built empty or filled by the five-argument constructor, then encoded by writeTo and decoded
 * by readFrom in tag order.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class feeds_context_info extends JceStruct {
    public int context_type;
    public String attach_info = "";
    public String page_info = "";
    public String feed_id = "";
    public String original_id = "";

    public feeds_context_info() {
    }

    /**
     * Stores the arguments as given; a null string is allowed and simply leaves its tag out of
     * writeTo's output.
     */
    public feeds_context_info(int context_type, String attach_info, String page_info, String feed_id, String original_id) {
        this.context_type = context_type;
        this.attach_info = attach_info;
        this.page_info = page_info;
        this.feed_id = feed_id;
        this.original_id = original_id;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.context_type, 0);
        if (this.attach_info != null) {
            out.write(this.attach_info, 1);
        }
        if (this.page_info != null) {
            out.write(this.page_info, 2);
        }
        if (this.feed_id != null) {
            out.write(this.feed_id, 3);
        }
        if (this.original_id != null) {
            out.write(this.original_id, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // The current context_type is passed as the default, so a stream without tag 0 keeps it.
        this.context_type = in.read(this.context_type, 0, false);
        this.attach_info = in.readString(1, false);
        this.page_info = in.readString(2, false);
        this.feed_id = in.readString(3, false);
        this.original_id = in.readString(4, false);
    }
}
