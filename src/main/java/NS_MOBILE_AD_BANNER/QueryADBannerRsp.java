/*
 * Reply listing banners: a single list of QueryADBannerUnit under tag 0, written only when
 * non-null.
 */
package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryADBannerRsp extends JceStruct {
    /**
     * List template with one empty QueryADBannerUnit, so the reader knows the element type of tag
     * 0.
     */
    static ArrayList<QueryADBannerUnit> cache_vecAdBanner = new ArrayList<QueryADBannerUnit>();
    static {
        cache_vecAdBanner.add(new QueryADBannerUnit());
    }

    public ArrayList<QueryADBannerUnit> vecAdBanner;

    public QueryADBannerRsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.vecAdBanner != null) {
            out.write(this.vecAdBanner, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Unchecked cast of the decoded list.
        this.vecAdBanner = (ArrayList<QueryADBannerUnit>) in.read(cache_vecAdBanner, 0, false);
    }
}
