/*
 * Holds a response with an error text, an int result and a string-to-string map under tags 0 to 2,
 * read back in that order. writeTo leaves out err_msg and ext_info when they are null.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class mobile_visit_hb_callback_rsp extends JceStruct {
    static Map<String, String> cache_ext_info = new HashMap<String, String>();
    static {
        // The one empty-string entry only serves as the type template for tag 2: it tells the
        // reader that keys and values are strings. writeTo never sends it.
        cache_ext_info.put("", "");
    }

    public String err_msg = "";
    public int ret;
    public Map<String, String> ext_info;

    public mobile_visit_hb_callback_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.err_msg != null) {
            out.write(this.err_msg, 0);
        }
        out.write(this.ret, 1);
        if (this.ext_info != null) {
            out.write(this.ext_info, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.err_msg = in.readString(0, false);
        this.ret = in.read(this.ret, 1, false);
        // ext_info has no initializer, so a response that is only constructed sends no tag 2.
        this.ext_info = (Map<String, String>) in.read(cache_ext_info, 2, false);
    }
}
