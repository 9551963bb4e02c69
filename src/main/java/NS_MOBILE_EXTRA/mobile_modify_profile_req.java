/*
 * Carries a profile-change request: the s_profile_for_set payload goes under tag 0 and uin under
 * tag 1, and readFrom reads the same tags that writeTo uses.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_modify_profile_req extends JceStruct {
    /**
     * Shared type template handed to the stream when decoding tag 0; it is static, so every
     * instance passes the same object.
     */
    static s_profile_for_set cache_profile = new s_profile_for_set();

    public s_profile_for_set profile;
    public long uin;

    public mobile_modify_profile_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.profile != null) {
            out.write(this.profile, 0);
        }
        out.write(this.uin, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.profile = (s_profile_for_set) in.read(cache_profile, 0, false);
        this.uin = in.read(this.uin, 1, false);
    }
}
