/*
 * Holds two ints, result and lastBackupTime, which are always written at tags 0 and 1. They are
 * read back with their current values as fallbacks, so a missing tag leaves 0 on a new instance.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncProfileGetResp extends JceStruct {
    public int result = 0;
    public int lastBackupTime = 0;

    public SyncProfileGetResp() {
    }

    public SyncProfileGetResp(int result, int lastBackupTime) {
        this.result = result;
        this.lastBackupTime = lastBackupTime;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        os.write(lastBackupTime, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = is.read(result, 0, false);
        lastBackupTime = is.read(lastBackupTime, 1, false);
    }
}
