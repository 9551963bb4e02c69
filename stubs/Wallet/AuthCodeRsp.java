// Stand-in for the host JCE struct Wallet.AuthCodeRsp: the answer of VacThirdCodeSvc.fetchCodes.
package Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Auth codes and the earliest time of the next request.
 */
public final class AuthCodeRsp extends JceStruct implements Cloneable {
    static ArrayList<AuthCodeItem> cache_items;
    public ArrayList<AuthCodeItem> items = null;
    public long iNextReqTime = 0L;

    public AuthCodeRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.items != null) {
            jceOutputStream.write(this.items, 0);
        }
        jceOutputStream.write(this.iNextReqTime, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_items == null) {
            cache_items = new ArrayList<AuthCodeItem>();
            cache_items.add(new AuthCodeItem());
        }
        this.items = (ArrayList<AuthCodeItem>) jceInputStream.read(cache_items, 0, false);
        this.iNextReqTime = jceInputStream.read(this.iNextReqTime, 1, false);
    }
}
