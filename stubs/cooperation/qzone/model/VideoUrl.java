// Stand-in for the host's picture-viewer video url (cooperation.qzone.model.VideoUrl).
package cooperation.qzone.model;

import java.io.Serializable;

public class VideoUrl implements Serializable {
    public String url;
    public int decorderType;

    public VideoUrl() {
    }

    public VideoUrl(String url) {
        this.url = url;
    }
}
