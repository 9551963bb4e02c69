// Stand-in for the host's album record handed to the feed plug-in (cooperation.qzone.model.BaseBusinessAlbumInfo):
// id, owner, type, anonymity and title of an album.
package cooperation.qzone.model;

public class BaseBusinessAlbumInfo {
    public String mAlbumId;
    public long mUin;
    public int mAlbumType;
    public int mAnonymity;
    public String mTitle;
}
