// Stand-in for the host's album library downloader (cooperation.qzone.util.AlbumLibDownloaderUtil):
// fetches the photo-label and quality libraries; none is served here, so nothing is fetched.
package cooperation.qzone.util;

public class AlbumLibDownloaderUtil {
    private static final AlbumLibDownloaderUtil INSTANCE = new AlbumLibDownloaderUtil();

    public static AlbumLibDownloaderUtil hEH() {
        return INSTANCE;
    }

    /** Starts fetching the libraries that are not there yet. */
    public void hEI() {
    }
}
