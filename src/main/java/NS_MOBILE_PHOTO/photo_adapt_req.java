/*
 * Carries an int type at tag 0 and a list of URL strings at tag 1. The list is written only when
 * non-null and decoded through cache_urls.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class photo_adapt_req extends JceStruct {
    /**
     * Holds one empty string so the decoder knows that tag 1 is a list of String.
     */
    static ArrayList<String> cache_urls = new ArrayList<String>();
    static {
        cache_urls.add("");
    }

    public int type;
    public ArrayList<String> urls;

    public photo_adapt_req() {
    }

    /**
     * Keeps the caller's list itself, so edits to it before writeTo change what is sent.
     */
    public photo_adapt_req(int type, ArrayList<String> urls) {
        this.type = type;
        this.urls = urls;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        if (this.urls != null) {
            out.write(this.urls, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.type = in.read(this.type, 0, false);
        this.urls = (ArrayList<String>) in.read(cache_urls, 1, false);
    }
}
