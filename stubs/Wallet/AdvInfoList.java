// Stand-in for the host JCE struct Wallet.AdvInfoList: the advert list.
package Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The adverts of the pay result page.
 */
public final class AdvInfoList extends JceStruct implements Cloneable {
    static ArrayList<AdvInfo> cache_list;
    public ArrayList<AdvInfo> list = null;

    public AdvInfoList() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.list != null) {
            jceOutputStream.write(this.list, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_list == null) {
            cache_list = new ArrayList<AdvInfo>();
            cache_list.add(new AdvInfo());
        }
        this.list = (ArrayList<AdvInfo>) jceInputStream.read(cache_list, 0, false);
    }
}
