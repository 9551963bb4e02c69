/*
 * Wraps one int, alive, at tag 0. readFrom passes the current value as the default, so a missing
 * tag leaves it unchanged.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Heartbeat extends JceStruct {
    public int alive = 0;

    public Heartbeat() {
    }

    public Heartbeat(int alive) {
        this.alive = alive;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(alive, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        alive = is.read(alive, 0, false);
    }
}
