/*
 * Holds a result code and a list of IpAndPort entries as one JCE struct at tags 0 and 1. readFrom
 * needs the static sample list to decode tag 1.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

public final class GetAccServerConfigResp extends JceStruct {
    public int result = 0;
    public ArrayList<IpAndPort> accServerList = null;

    /**
     * This list is shared by every instance and is only read from. It holds one sample IpAndPort
     * because erased generics give the reader no other way to learn the element type.
     */
    static ArrayList<IpAndPort> cache_accServerList = new ArrayList<IpAndPort>();

    static {
        cache_accServerList.add(new IpAndPort());
    }

    public GetAccServerConfigResp() {
    }

    public GetAccServerConfigResp(int result, ArrayList<IpAndPort> accServerList) {
        this.result = result;
        this.accServerList = accServerList;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        if (accServerList != null) {
            os.write(accServerList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = is.read(result, 0, false);
        // The cast is unchecked, and the element type comes only from the sample in
        // cache_accServerList.
        accServerList = (ArrayList<IpAndPort>) is.read(cache_accServerList, 1, false);
    }
}
