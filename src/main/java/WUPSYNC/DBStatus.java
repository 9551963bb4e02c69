/*
 * Five ints make up one JCE struct: a data type, then the total, added, modified and deleted
 * counts. Every field is primitive, so writeTo always emits all five tags, 0 to 4, and readFrom
 * reads each one with its current value as the fallback.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DBStatus extends JceStruct {
    public int dataType = 0;
    public int totalCount = 0;
    public int addCount = 0;
    public int mdfCount = 0;
    public int delCount = 0;

    public DBStatus() {
    }

    public DBStatus(int dataType, int totalCount, int addCount, int mdfCount, int delCount) {
        this.dataType = dataType;
        this.totalCount = totalCount;
        this.addCount = addCount;
        this.mdfCount = mdfCount;
        this.delCount = delCount;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(dataType, 0);
        os.write(totalCount, 1);
        os.write(addCount, 2);
        os.write(mdfCount, 3);
        os.write(delCount, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // On a default-constructed instance a missing tag reads as 0, but a reused instance keeps
        // its old value for that tag.
        dataType = is.read(dataType, 0, false);
        totalCount = is.read(totalCount, 1, false);
        addCount = is.read(addCount, 2, false);
        mdfCount = is.read(mdfCount, 3, false);
        delCount = is.read(delCount, 4, false);
    }
}
