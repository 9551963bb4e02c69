/*
 * Carries no fields: writeTo emits nothing and readFrom consumes nothing, so it travels as an
 * empty JCE struct.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_profile_for_set extends JceStruct {
    public s_profile_for_set() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
