/*
 * Wraps one s_user under JCE tag 0, written only when non-null and read back as optional.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_userinfo extends JceStruct {
    /**
     * Shared prototype that tells in.read which struct type to decode tag 0 as; the result lands
     * in user.
     */
    static s_user cache_user = new s_user();

    public s_user user;

    public cell_userinfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.user != null) {
            out.write(this.user, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.user = (s_user) in.read(cache_user, 0, false);
    }
}
