// Stand-in for the feed server's video adapter (cooperation.qzone.server.VideoAdapterServer): tells from an external video link how it plays here.
package cooperation.qzone.server;

import NS_MOBILE_EXTRA.mobile_video_adapter_req;
import NS_MOBILE_EXTRA.mobile_video_adapter_rsp;

import android.net.Uri;

import com.qq.taf.jce.JceStruct;

public class VideoAdapterServer {
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_FILE = 1;
    public static final int TYPE_PAGE = 2;
    public static final int TYPE_FLASH = 3;

    static void install() {
        QZoneServer.register("videoAdapter", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return adapt((mobile_video_adapter_req) req);
            }
        });
    }

    /** A video file plays as it is, a Flash movie in a page when the client has Flash, any other web link as a page. */
    static mobile_video_adapter_rsp adapt(mobile_video_adapter_req req) {
        mobile_video_adapter_rsp rsp = new mobile_video_adapter_rsp();
        String url = req.strUrl == null ? "" : req.strUrl.trim();
        rsp.strOrgUrl = url;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            rsp.iType = TYPE_MESSAGE;
            rsp.strData = "无法播放该视频";
            return rsp;
        }
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        if (path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".m3u8") || path.endsWith(".mov")) {
            rsp.iType = TYPE_FILE;
            rsp.strData = url;
        } else if (path.endsWith(".swf") && req.iFlash == 1) {
            rsp.iType = TYPE_FLASH;
            rsp.strData = "<embed src=\"" + url + "\" type=\"application/x-shockwave-flash\" width=\"100%\" height=\"100%\"></embed>";
        } else {
            rsp.iType = TYPE_PAGE;
            rsp.strData = url;
        }
        return rsp;
    }
}
