// Stand-in for the host's pre-download queue (cooperation.qzone.QzonePreDownloadManager): hands each request to the host downloader.
package cooperation.qzone;

import com.tencent.component.network.downloader.DownloadRequest;
import com.tencent.component.network.downloader.Downloader;

public class QzonePreDownloadManager {
    private static final QzonePreDownloadManager INSTANCE = new QzonePreDownloadManager();
    private final Downloader downloader = new Downloader();

    public static QzonePreDownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean download(DownloadRequest request, boolean highPriority) {
        return downloader.download(request);
    }
}
