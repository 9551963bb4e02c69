// Stand-in for the feed server's photo store (cooperation.qzone.server.PhotoServer): keeps the pictures each account uploads, per album (no album: the account's default one); a file that is not on the device is refused.
package cooperation.qzone.server;

import FileUpload.UploadPicInfoReq;
import FileUpload.UploadPicInfoRsp;

import com.qq.taf.jce.JceStruct;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoServer {
    public static final int CODE_NO_FILE = -1;
    public static final String DEFAULT_ALBUM = "default";

    private static final Map<String, List<UploadPicInfoReq>> sAlbums = new HashMap<String, List<UploadPicInfoReq>>();
    private static int sCount;
    /** Each account's uploads in the order they came, with their album and time (seconds). */
    private static final Map<Long, List<Upload>> sUploads = new HashMap<Long, List<Upload>>();

    /** One uploaded picture: where it went and when. */
    public static class Upload {
        public final UploadPicInfoReq req;
        public final String album;
        public final int time;

        Upload(UploadPicInfoReq req, String album, int time) {
            this.req = req;
            this.album = album;
            this.time = time;
        }
    }

    static void install() {
        QZoneServer.register("uploadPic", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return upload(uin, (UploadPicInfoReq) req);
            }
        });
    }

    static synchronized UploadPicInfoRsp upload(long uin, UploadPicInfoReq req) throws QZoneServer.Failure {
        if (req.sFilePath == null || !new File(req.sFilePath).isFile()) {
            throw new QZoneServer.Failure(CODE_NO_FILE, "图片文件不存在");
        }
        String album = req.sAlbumID == null || req.sAlbumID.length() == 0 ? DEFAULT_ALBUM : req.sAlbumID;
        String key = uin + "/" + album;
        List<UploadPicInfoReq> photos = sAlbums.get(key);
        if (photos == null) {
            photos = new ArrayList<UploadPicInfoReq>();
            sAlbums.put(key, photos);
        }
        photos.add(req);
        List<Upload> uploads = sUploads.get(uin);
        if (uploads == null) {
            uploads = new ArrayList<Upload>();
            sUploads.put(uin, uploads);
        }
        uploads.add(new Upload(req, album, (int) (System.currentTimeMillis() / 1000)));
        UploadPicInfoRsp rsp = new UploadPicInfoRsp();
        rsp.sPhotoID = "photo_" + (++sCount);
        rsp.sAlbumID = album;
        return rsp;
    }

    /** The pictures {@code uin} uploaded into {@code album}, oldest first. */
    public static synchronized List<UploadPicInfoReq> photos(long uin, String album) {
        List<UploadPicInfoReq> photos = sAlbums.get(uin + "/" + album);
        return photos == null ? new ArrayList<UploadPicInfoReq>() : new ArrayList<UploadPicInfoReq>(photos);
    }

    /** Everything {@code uin} uploaded, oldest first. */
    public static synchronized List<Upload> uploads(long uin) {
        List<Upload> uploads = sUploads.get(uin);
        return uploads == null ? new ArrayList<Upload>() : new ArrayList<Upload>(uploads);
    }

    /** Forgets every upload (tests start from an empty store). */
    public static synchronized void clear() {
        sAlbums.clear();
        sUploads.clear();
    }
}
