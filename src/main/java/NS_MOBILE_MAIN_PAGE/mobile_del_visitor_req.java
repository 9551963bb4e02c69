/*
 * Request struct with the visitor uin at tag 0, hostuin at tag 1, then a type byte, the visit
 * time, a src byte and a refer string at tags 2 to 5.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A visitor takes the record of a visit off the visitors of {@code hostuin}'s space (type and source as the screen gives them). */
public final class mobile_del_visitor_req extends JceStruct {
    public long uin;
    public long hostuin;
    public byte type;
    public long time;
    public byte src;
    public String refer = "";

    public mobile_del_visitor_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.hostuin, 1);
        // type and src are bytes and use the byte overloads, while time between them is a long;
        // each keeps its own tag.
        out.write(this.type, 2);
        out.write(this.time, 3);
        out.write(this.src, 4);
        if (this.refer != null) {
            out.write(this.refer, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.hostuin = in.read(this.hostuin, 1, false);
        this.type = in.read(this.type, 2, false);
        this.time = in.read(this.time, 3, false);
        this.src = in.read(this.src, 4, false);
        this.refer = in.readString(5, false);
    }
}
