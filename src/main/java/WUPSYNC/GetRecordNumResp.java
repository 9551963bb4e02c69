/*
 * Answers a record-count request with an int result, a list of DBStatus entries and the supportURL
 * string, at tags 0 to 2 of a JCE struct. Only result is written unconditionally.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

public final class GetRecordNumResp extends JceStruct {
    public int result = 0;
    public ArrayList<DBStatus> serverStat = null;
    public String supportURL = "";

    /**
     * This static list holds one empty DBStatus, which tells the reader to decode the elements at
     * tag 1 as DBStatus structs.
     */
    static ArrayList<DBStatus> cache_serverStat = new ArrayList<DBStatus>();

    static {
        cache_serverStat.add(new DBStatus());
    }

    public GetRecordNumResp() {
    }

    public GetRecordNumResp(int result, ArrayList<DBStatus> serverStat, String supportURL) {
        this.result = result;
        this.serverStat = serverStat;
        this.supportURL = supportURL;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        if (serverStat != null) {
            os.write(serverStat, 1);
        }
        if (supportURL != null) {
            os.write(supportURL, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = is.read(result, 0, false);
        // The cast is unchecked, so the element type rests entirely on the sample in
        // cache_serverStat.
        serverStat = (ArrayList<DBStatus>) is.read(cache_serverStat, 1, false);
        supportURL = is.readString(2, false);
    }
}
