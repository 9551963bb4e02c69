/*
 * Holds, in one shared instance, the photo selection limits and the photo lists passed between
 * screens. The limits are read once at construction from a "max,min" config value. Each list
 * getter returns a copy and empties the stored list, so every handoff can be read only once. The
 * count methods do not clear, so they must be read before the matching getter.
 */
package com.syteria.album.ui.activity;

import com.syteria.util.LocalPhotoRecommendUtil;
import com.syteria.util.Singleton;

import common.config.service.QzoneConfig;

import java.util.ArrayList;

public class QzoneDynamicAlbumService {
    private static final Singleton<QzoneDynamicAlbumService, Void> sSingleton = new Singleton<QzoneDynamicAlbumService, Void>() {
        @Override
        protected QzoneDynamicAlbumService create(Void v) {
            return new QzoneDynamicAlbumService();
        }
    };

    public static QzoneDynamicAlbumService getInstance() {
        return sSingleton.get(null);
    }

    protected String TAG = "";
    private int minnum = 3;
    private int maxnum = 30;
    private ArrayList<String> picList = new ArrayList<String>();
    private ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> cloudPicUrlList = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();

    private QzoneDynamicAlbumService() {
        TAG = getClass().getSimpleName();

        try {
            String config = QzoneConfig.getInstance().getConfig("PhotoUpload", "setDynamicAlbumSelectLimit",
                    "30,3");
            String array[] = config.split(",");
            // "30,3" gives maxnum 30 and minnum 3. "5" alone fails at array[1], and the catch then
            // resets both values to 30 and 3, even though maxnum was already set to 5.
            maxnum = Integer.valueOf(array[0]);
            minnum = Integer.valueOf(array[1]);
        } catch (Exception e) {
            maxnum = 30;
            minnum = 3;
        }
    }

    public void setPicList(ArrayList<String> picList) {
        // This keeps the caller's list itself, so the clear in getPicList also empties the
        // caller's list.
        this.picList = picList;
    }

    public void setCloudPicList(ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> cloudPicList) {
        // A null or empty list clears the stored entries. Any other list is appended, so repeated
        // calls add up until the getter drains them.
        if (cloudPicList == null || cloudPicList.size() == 0) {
            cloudPicUrlList.clear();
        }
        else {
            cloudPicUrlList.addAll(cloudPicList);
        }
    }

    public ArrayList<String> getPicList() {
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(picList);
        picList.clear();
        return list;
    }

    public ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> getCloudPicUrlList() {
        ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> list = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();
        list.addAll(cloudPicUrlList);
        cloudPicUrlList.clear();
        return list;
    }

    public int getminSelNum() {
        return minnum;
    }

    public int getmaxSelNum() {
        return maxnum;
    }

    public int getTotalGetPhotosNum() {
        return picList.size();
    }

    public int getTotalGetCloudPhotosNum() {
        return cloudPicUrlList.size();
    }
}
