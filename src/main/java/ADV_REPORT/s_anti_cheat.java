/*
 * An empty JCE struct: writeTo emits no tagged fields and readFrom consumes none, so instances
 * carry no data.
 */
package ADV_REPORT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_anti_cheat extends JceStruct {
    public s_anti_cheat() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
