// Stand-in for the host's photo-marker pack loader (cooperation.qzone.util.AlbumMarkerFileLoaderUtil): the marker pack is not served here, so nothing is prepared or fetched.
package cooperation.qzone.util;

public class AlbumMarkerFileLoaderUtil {
    public static void prepareDownload() {
    }

    public static void download() {
    }
}
