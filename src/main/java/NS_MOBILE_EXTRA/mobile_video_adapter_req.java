/*
 * Serializes the video adapter request as three tagged JCE fields (strUrl at 0, iFlash at 1,
 * strUserAgent at 2), and readFrom reads the same tags back.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks the server how an external video link plays here: the link, whether a Flash player is
 * installed (1) or not (0), and the web view's user agent.
 */
public final class mobile_video_adapter_req extends JceStruct {
    public String strUrl = "";
    public int iFlash;
    public String strUserAgent = "";

    public mobile_video_adapter_req() {
    }

    /**
     * Stores the arguments as given; passing null for either string means writeTo leaves that tag
     * out.
     */
    public mobile_video_adapter_req(String strUrl, int iFlash, String strUserAgent) {
        this.strUrl = strUrl;
        this.iFlash = iFlash;
        this.strUserAgent = strUserAgent;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.strUrl != null) {
            out.write(this.strUrl, 0);
        }
        out.write(this.iFlash, 1);
        if (this.strUserAgent != null) {
            out.write(this.strUserAgent, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.strUrl = in.readString(0, false);
        // The current iFlash is the fallback when tag 1 is absent, so a freshly built object keeps
        // 0.
        this.iFlash = in.read(this.iFlash, 1, false);
        this.strUserAgent = in.readString(2, false);
    }
}
