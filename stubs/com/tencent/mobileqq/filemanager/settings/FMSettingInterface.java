// Stand-in for the host's file-manager settings interface (com.tencent.mobileqq.filemanager.settings.FMSettingInterface): the move callback.
package com.tencent.mobileqq.filemanager.settings;

public interface FMSettingInterface {
    interface MoveFileCallback {
        void onMoveFinished(long sessionId, long totalSize);

        void onMoveFailed(String path, String errMsg);

        void onMoveCancelled();

        void onMoveError(int errType);
    }
}
