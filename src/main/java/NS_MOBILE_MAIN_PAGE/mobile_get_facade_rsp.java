/*
 * Response struct holding one s_facade at tag 0, written only when facade is not null.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The decoration asked for; none when the space has none. */
public final class mobile_get_facade_rsp extends JceStruct {
    /**
     * Static s_facade passed to read at tag 0 as the type to decode, shared by all instances.
     */
    static s_facade cache_facade = new s_facade();

    public s_facade facade;

    public mobile_get_facade_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.facade != null) {
            out.write(this.facade, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.facade = (s_facade) in.read(cache_facade, 0, false);
    }
}
