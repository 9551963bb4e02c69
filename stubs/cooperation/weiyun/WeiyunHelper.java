// Stand-in for the host's disk service bridge (cooperation.weiyun.WeiyunHelper): the album
// status report is kept (the last one), not sent; the answer shows no red point.
package cooperation.weiyun;

import com.velnelia.sdk.IWyFileSystem;

public class WeiyunHelper {
    private static final WeiyunHelper INSTANCE = new WeiyunHelper();
    private final Service service = new Service();

    public static WeiyunHelper getInstance() {
        return INSTANCE;
    }

    public Service getService() {
        return service;
    }

    public static class Service {
        /** The last report: on, count, pending files, latency in ms. */
        public volatile long[] lastReport;

        public void reportAlbumStatus(boolean isOn, int count, int pendingFiles, long latency,
                IWyFileSystem.IWyCallback<Boolean> callback) {
            lastReport = new long[] {isOn ? 1 : 0, count, pendingFiles, latency};
            callback.onSuccess(Boolean.FALSE);
        }
    }
}
