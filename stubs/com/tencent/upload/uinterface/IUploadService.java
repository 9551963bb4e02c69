// Stand-in for the upload SDK's service (com.tencent.upload.uinterface.IUploadService): there is no upload server here, so each
// task is answered with an error through its callback.
package com.tencent.upload.uinterface;

public interface IUploadService {
    // Error code of a task that no upload server takes.
    int ERROR_NO_SERVER = -1;

    boolean i(AbstractUploadTask task);

    class UploadServiceCreator {
        private static final IUploadService SERVICE = task -> {
            if (task == null) {
                return false;
            }
            if (task.uploadTaskCallback != null) {
                task.uploadTaskCallback.onUploadError(task, ERROR_NO_SERVER, "no upload server");
            }
            return true;
        };

        public static IUploadService hol() {
            return SERVICE;
        }
    }
}
