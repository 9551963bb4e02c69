/*
 * Profile reply holding an s_profile under tag 0 and an s_profile_for_set under tag 1. Either is
 * left out when null, and both are optional on read.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_get_profile_rsp extends JceStruct {
    /**
     * Static templates that tell the reader which struct to build for each tag.
     */
    static s_profile cache_user = new s_profile();
    static s_profile_for_set cache_profile = new s_profile_for_set();

    public s_profile user;
    public s_profile_for_set profile;

    public mobile_get_profile_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.user != null) {
            out.write(this.user, 0);
        }
        if (this.profile != null) {
            out.write(this.profile, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.user = (s_profile) in.read(cache_user, 0, false);
        this.profile = (s_profile_for_set) in.read(cache_profile, 1, false);
    }
}
