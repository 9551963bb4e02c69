/*
 * Holds the preview state of one favorited image: its file id, an optional original path, a
 * thumbnail path, a numeric state and an enabled flag. The browser asks getUrl for a location.
 * getUrl prefers an original that still exists, falls back to the thumbnail, and otherwise sets
 * state 1 and returns null. setFilePath accepts only paths whose file exists, so a missing file
 * never replaces the stored original path.
 */
package com.belbebex.file.data;

import android.text.TextUtils;

import com.belbebex.util.FavoriteFileUtil;
import com.tencent.mobileqq.filemanager.fileviewer.model.FileBrowserModelBase;
import com.tencent.qphone.base.util.QLog;

import java.net.URL;

/**
 * 收藏夹图片文件信息model
 */
public class FavImageInfo implements FileBrowserModelBase.ImageFileInfo {
    private long fileId;
    /**
     * 图片类型
     */
    private int imageType;
    /**
     * 原图路径
     */
    protected String originPath;
    private String thumbPath;
    private int state;
    private boolean enabled;

    public FavImageInfo(long fileId) {
        // The thumbnail starts empty, so hasThumb is false, and originPath stays null until
        // setFilePath accepts one.
        this.fileId = fileId;
        imageType = 0;
        thumbPath = "";
        state = 0;
        enabled = true;
    }

    @Override
    public URL getUrl() {
        String path = "";

        //优先使用原图
        if (!TextUtils.isEmpty(originPath) && FavoriteFileUtil.hasFile(originPath)) {
            path = originPath;
        } else if (!TextUtils.isEmpty(thumbPath)) {
            path = thumbPath;
        } else {
            setState(1);
            return null;
        }

        return FavoriteFileUtil.getLocalImageUrl(path);
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public void setThumbPath(String path) {
        this.thumbPath = path;
    }

    @Override
    public void setFilePath(String path) {
        if (FavoriteFileUtil.hasFile(path)) {
            originPath = path;
        } else {
            if (QLog.isColorLevel()) {
                QLog.i("FavImageInfo", 2, "setImageOriginPath error  : can not find origin file [path] =  " + path);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public int getImageType() {
        return imageType;
    }

    @Override
    public long getFileId() {
        return fileId;
    }

    @Override
    public boolean hasThumb() {
        return !TextUtils.isEmpty(thumbPath);
    }

    @Override
    public String getThumbPath() {
        return thumbPath;
    }

    @Override
    public boolean matches(String uniseq) {
        try {
            // Compares the parsed int with the long id, so "42" matches id 42. A non-numeric
            // string, or one outside the int range such as "3000000000", throws; the stack trace
            // is printed and the result is false.
            return Integer.parseInt(uniseq) == fileId;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean canPreview() {
        return true;
    }
}
