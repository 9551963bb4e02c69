/*
 * Asks for record counts, sending an AccInfo at tag 0, the imei string at tag 1, an int platform
 * at tag 2 and the Integer list needGetNumList at tag 3. writeTo leaves out each null object
 * field, and readFrom reads all four tags back in the same order.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

public final class GetRecordNumReq extends JceStruct {
    public AccInfo userInfo = null;
    public String imei = "";
    public int platform = 0;
    public ArrayList<Integer> needGetNumList = null;

    static AccInfo cache_userInfo = new AccInfo();

    /**
     * Holds a single Integer so that the reader knows to decode the elements at tag 3 as integers;
     * erased generics carry no element type at run time.
     */
    static ArrayList<Integer> cache_needGetNumList = new ArrayList<Integer>();

    static {
        cache_needGetNumList.add(0);
    }

    public GetRecordNumReq() {
    }

    public GetRecordNumReq(AccInfo userInfo, String imei, int platform, ArrayList<Integer> needGetNumList) {
        this.userInfo = userInfo;
        this.imei = imei;
        this.platform = platform;
        this.needGetNumList = needGetNumList;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (userInfo != null) {
            os.write(userInfo, 0);
        }
        if (imei != null) {
            os.write(imei, 1);
        }
        // platform is an int, so tag 2 appears in every encoding, even when its value is 0.
        os.write(platform, 2);
        if (needGetNumList != null) {
            os.write(needGetNumList, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        userInfo = (AccInfo) is.read(cache_userInfo, 0, false);
        imei = is.readString(1, false);
        platform = is.read(platform, 2, false);
        needGetNumList = (ArrayList<Integer>) is.read(cache_needGetNumList, 3, false);
    }
}
