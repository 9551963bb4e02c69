// Stand-in for the host's zip resource cache (cooperation.qzone.webviewplugin.QzoneZipCacheHelper): a zip by URL is
// downloaded once through the host downloader into the feed's zip cache and unpacked into a folder per business and key.
package cooperation.qzone.webviewplugin;

import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;

import cooperation.qzone.cache.CacheManager;
import cooperation.qzone.util.FileUtils;

import java.io.File;

public class QzoneZipCacheHelper {
    public interface CallBack {
        void onResult(boolean result);
    }

    private static final Downloader DOWNLOADER = new Downloader();

    // The folder the zip of this business and key is unpacked into.
    public static String getBasePath(String business, String key) {
        return CacheManager.getZipFileCache().getPath(business + File.separator + key);
    }

    // Answers true at once when the folder is there; else downloads and unpacks the zip, then answers.
    public static void checkAndDownLoadFileIfNeeded(String url, String business, String key, final CallBack callBack) {
        final File dir = new File(getBasePath(business, key));
        String[] names = dir.list();
        if (names != null && names.length > 0) {
            callBack.onResult(true);
            return;
        }
        final File zip = new File(dir.getPath() + ".zip");
        boolean started = DOWNLOADER.download(url, zip.getPath(), new Downloader.DownloadListener() {
            public void onDownloadCanceled(String url) {
                callBack.onResult(false);
            }

            public void onDownloadFailed(String url, DownloadResult result) {
                callBack.onResult(false);
            }

            public void onDownloadProgress(String url, long totalSize, float progress) {
            }

            public void onDownloadSucceed(String url, DownloadResult result) {
                boolean unzipped = FileUtils.unzip(zip, dir);
                if (!unzipped) {
                    FileUtils.deleteFile(dir);
                }
                zip.delete();
                callBack.onResult(unzipped);
            }
        });
        if (!started) {
            callBack.onResult(false);
        }
    }
}
