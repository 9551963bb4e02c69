// Stand-in for the feed server's album store (cooperation.qzone.server.AlbumServer): keeps each account's albums (made and edited by their owner), lists them a page at a time with how many photos the photo store holds in each, keeps a question-protected album shut to a visitor without its answer, lists an owner's recent photos (newest first, a question album's only to its owner) and an owner's videos (none are given to it here: the video upload is the host's).
package cooperation.qzone.server;

import FileUpload.UploadPicInfoReq;
import NS_MOBILE_FEEDS.mobile_applist_req;
import NS_MOBILE_FEEDS.mobile_applist_rsp;
import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.Photo;
import NS_MOBILE_PHOTO.create_album_rsp;
import NS_MOBILE_PHOTO.edit_album_req;
import NS_MOBILE_PHOTO.get_all_feedsphoto_ex_req;
import NS_MOBILE_PHOTO.get_all_feedsphoto_ex_rsp;
import NS_MOBILE_PHOTO.get_photo_list_2_req;
import NS_MOBILE_PHOTO.get_photo_list_2_rsp;
import NS_MOBILE_VIDEO.Video;
import NS_MOBILE_VIDEO.get_video_list_req;
import NS_MOBILE_VIDEO.get_video_list_rsp;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumServer {
    public static final int PRIV_QUESTION = 5;
    public static final int CODE_NO_ALBUM = -11501;
    public static final int CODE_NEED_ANSWER = -11502;
    public static final int CODE_WRONG_ANSWER = -11545;
    static final int PAGE_SIZE = 20;

    /** Each owner's albums, oldest first. */
    private static final Map<Long, List<Album>> sAlbums = new HashMap<Long, List<Album>>();
    private static int sCount;

    static void install() {
        QZoneServer.Command list = new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return albums(uin, (mobile_applist_req) req);
            }
        };
        // The album list is the photo app's list ("applist.photo" with the new commands).
        QZoneServer.register("getApplist", list);
        QZoneServer.register("photo", list);
        QZoneServer.register("createAlbum", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return create(uin, (edit_album_req) req);
            }
        });
        QZoneServer.register("editAlbum", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                edit(uin, (edit_album_req) req);
                return null;
            }
        });
        QZoneServer.register("getPhotoList2", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return photos(uin, (get_photo_list_2_req) req);
            }
        });
        QZoneServer.register("getAllFeedsPhotoEx", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return recent(uin, (get_all_feedsphoto_ex_req) req);
            }
        });
        QZoneServer.register("getVideoList", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) {
                return videos((get_video_list_req) req);
            }
        });
    }

    static synchronized create_album_rsp create(long uin, edit_album_req req) {
        Album album = new Album();
        album.albumid = String.valueOf(++sCount);
        album.uin = uin;
        album.name = req.album != null && req.album.name != null ? req.album.name : req.name;
        album.desc = req.desc;
        album.type = req.album != null ? req.album.type : 0;
        album.priv = req.priv;
        if (req.album != null) {
            album.question = req.album.question;
            album.answer = req.album.answer;
        }
        List<Album> albums = sAlbums.get(uin);
        if (albums == null) {
            albums = new ArrayList<Album>();
            sAlbums.put(uin, albums);
        }
        albums.add(album);
        create_album_rsp rsp = new create_album_rsp();
        rsp.albumid = album.albumid;
        return rsp;
    }

    static synchronized void edit(long uin, edit_album_req req) throws QZoneServer.Failure {
        Album album = find(uin, req.album == null ? null : req.album.albumid);
        if (album == null) {
            throw new QZoneServer.Failure(CODE_NO_ALBUM, "相册不存在");
        }
        if (req.name != null && req.name.length() > 0) {
            album.name = req.name;
        }
        if (req.desc != null) {
            album.desc = req.desc;
        }
    }

    /** A page of the owner's albums ("owner_uin", "count" and "attach_info" in the request's map). */
    static synchronized mobile_applist_rsp albums(long uin, mobile_applist_req req) {
        Map<String, String> map = req.mapEx == null ? new HashMap<String, String>() : req.mapEx;
        long owner = parseLong(map.get("owner_uin"), uin);
        int count = (int) parseLong(map.get("count"), PAGE_SIZE);
        int start = (int) parseLong(map.get("attach_info"), 0);
        List<Album> albums = sAlbums.get(owner);
        if (albums == null) {
            albums = new ArrayList<Album>();
        }
        mobile_applist_rsp rsp = new mobile_applist_rsp();
        rsp.albums = new ArrayList<Album>();
        for (int i = start; i < albums.size() && i < start + count; i++) {
            rsp.albums.add(shown(albums.get(i), uin));
        }
        int end = start + rsp.albums.size();
        rsp.hasmore = end < albums.size() ? 1 : 0;
        rsp.attach_info = String.valueOf(end);
        return rsp;
    }

    /** What the asker sees of an album: its photo count from the photo store; never its answer. */
    private static Album shown(Album album, long asker) {
        Album copy = new Album();
        copy.albumid = album.albumid;
        copy.uin = album.uin;
        copy.name = album.name;
        copy.desc = album.desc;
        copy.type = album.type;
        copy.priv = album.priv;
        copy.question = album.question;
        List<UploadPicInfoReq> photos = PhotoServer.photos(album.uin, album.albumid);
        copy.total = photos.size();
        copy.cover = photos.isEmpty() ? "" : photos.get(photos.size() - 1).sFilePath;
        return copy;
    }

    /**
     * An album's photos. A visitor to a question-protected album must give its answer (the request's
     * password): none is refused as needing it, a wrong one as wrong.
     */
    static synchronized get_photo_list_2_rsp photos(long uin, get_photo_list_2_req req) throws QZoneServer.Failure {
        Album album = find(req.uin, req.albumid);
        if (album == null) {
            throw new QZoneServer.Failure(CODE_NO_ALBUM, "相册不存在");
        }
        if (album.priv == PRIV_QUESTION && uin != album.uin) {
            if (req.password == null || req.password.trim().length() == 0) {
                throw new QZoneServer.Failure(CODE_NEED_ANSWER, album.question);
            }
            if (!req.password.trim().equals(album.answer)) {
                throw new QZoneServer.Failure(CODE_WRONG_ANSWER, "答案错误");
            }
        }
        get_photo_list_2_rsp rsp = new get_photo_list_2_rsp();
        rsp.photos = new ArrayList<Photo>();
        for (UploadPicInfoReq upload : PhotoServer.photos(album.uin, album.albumid)) {
            Photo photo = new Photo();
            photo.albumid = album.albumid;
            photo.uin = album.uin;
            photo.url = upload.sFilePath;
            rsp.photos.add(photo);
        }
        return rsp;
    }

    /**
     * A page of the owner's photos, newest first, from the photo store; a visitor does not see those
     * in question-protected albums.
     */
    static synchronized get_all_feedsphoto_ex_rsp recent(long uin, get_all_feedsphoto_ex_req req) {
        long owner = req.uin == 0 ? uin : req.uin;
        List<PhotoServer.Upload> uploads = PhotoServer.uploads(owner);
        List<Photo> shown = new ArrayList<Photo>();
        for (int i = uploads.size() - 1; i >= 0; i--) {
            PhotoServer.Upload upload = uploads.get(i);
            Album album = find(owner, upload.album);
            if (album != null && album.priv == PRIV_QUESTION && uin != owner) {
                continue;
            }
            Photo photo = new Photo();
            photo.albumid = upload.album;
            photo.uin = owner;
            photo.url = upload.req.sFilePath;
            photo.currenturl = upload.req.sFilePath;
            photo.thumburl = upload.req.sFilePath;
            photo.lloc = owner + "_" + i;
            photo.desc = upload.req.sPicDesc;
            photo.uploadtime = upload.time;
            shown.add(photo);
        }
        int start = (int) parseLong(req.attach_info, 0);
        get_all_feedsphoto_ex_rsp rsp = new get_all_feedsphoto_ex_rsp();
        rsp.photos = new ArrayList<Photo>();
        for (int i = start; i < shown.size() && i < start + PAGE_SIZE; i++) {
            rsp.photos.add(shown.get(i));
        }
        int end = start + rsp.photos.size();
        rsp.hasmore = end < shown.size() ? 1 : 0;
        rsp.attach_info = String.valueOf(end);
        return rsp;
    }

    /** The owner's videos: none are given to this store (videos are uploaded through the host). */
    static get_video_list_rsp videos(get_video_list_req req) {
        get_video_list_rsp rsp = new get_video_list_rsp();
        rsp.videos = new ArrayList<Video>();
        rsp.hasmore = 0;
        rsp.attach_info = "";
        return rsp;
    }

    private static Album find(long owner, String albumId) {
        List<Album> albums = sAlbums.get(owner);
        if (albums != null && albumId != null) {
            for (Album album : albums) {
                if (albumId.equals(album.albumid)) {
                    return album;
                }
            }
        }
        return null;
    }

    private static long parseLong(String value, long defValue) {
        try {
            return value == null || value.length() == 0 ? defValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
