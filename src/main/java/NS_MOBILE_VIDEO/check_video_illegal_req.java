/*
 * Wraps a list of UrlInput records under JCE tag 0, which is the only field written or read.
 */
package NS_MOBILE_VIDEO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class check_video_illegal_req extends JceStruct {
    /**
     * Decoding template whose single UrlInput tells the reader how to build each element; it is
     * shared by every instance and holds no real data.
     */
    static ArrayList<UrlInput> cache_video_urls = new ArrayList<UrlInput>();
    static {
        cache_video_urls.add(new UrlInput());
    }

    public ArrayList<UrlInput> video_urls;

    public check_video_illegal_req() {
    }

    public check_video_illegal_req(ArrayList<UrlInput> video_urls) {
        this.video_urls = video_urls;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // A null list writes nothing, so tag 0 is absent from the stream.
        if (this.video_urls != null) {
            out.write(this.video_urls, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.video_urls = (ArrayList<UrlInput>) in.read(cache_video_urls, 0, false);
    }
}
