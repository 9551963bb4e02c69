// Stand-in for the host JCE struct Wallet.AuthCodeReq: the request of VacThirdCodeSvc.fetchCodes.
package Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Asks auth codes for the given app ids.
 */
public final class AuthCodeReq extends JceStruct implements Cloneable {
    static ArrayList<Long> cache_apps;
    public long uin = 0L;
    public String skey = "";
    public ArrayList<Long> apps = null;

    public AuthCodeReq() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.uin, 0);
        if (this.skey != null) {
            jceOutputStream.write(this.skey, 1);
        }
        if (this.apps != null) {
            jceOutputStream.write(this.apps, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream jceInputStream) {
        this.uin = jceInputStream.read(this.uin, 0, false);
        this.skey = jceInputStream.readString(1, false);
        if (cache_apps == null) {
            cache_apps = new ArrayList<Long>();
            cache_apps.add(0L);
        }
        this.apps = (ArrayList<Long>) jceInputStream.read(cache_apps, 2, false);
    }
}
