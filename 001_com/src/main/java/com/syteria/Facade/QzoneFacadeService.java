package com.syteria.Facade;

/** The decorations (facades) of the spaces: where their pictures are kept on this device. */
public class QzoneFacadeService {
    private static final String FOLDER_NAME = "qzone_facade";
    private static QzoneFacadeService sInstance;

    public static synchronized QzoneFacadeService getInstance() {
        if (sInstance == null) {
            sInstance = new QzoneFacadeService();
        }
        return sInstance;
    }

    public String getFacadeStoredFolderName() {
        return FOLDER_NAME;
    }

    public String getFacadeStoredPath() {
        return QzoneBatchImageDownloadService.getStoredFolder(FOLDER_NAME).getPath();
    }
}
