/*
 * Finds bursts of camera photos taken seconds apart and stores them as GIF candidates in the photo
 * event group cache. collectGifPhotos is fed one photo per call and grows mGifPhotos while
 * consecutive DCIM photos stay within the time gap and pass the people check. A run ends on a
 * break in that chain or when the frame cap is reached; with saveWhenFound the run is then split
 * by orientation and rotation and saved at once. saveMoreGifPhotoInfos drives this scan over album
 * event groups taken since the last saved timestamp, while getGifList reads saved groups back and
 * getGifGroup builds the output file entry. Instance state carries across calls until
 * resetGifPhotos or a save clears it, and every threshold is a static config value read once when
 * the class loads.
 */
package com.syteria.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.config.LocalConfig;
import com.tencent.faceBeauty.AndroidFaceDetect;
import com.tencent.faceBeauty.FaceDetect;
import com.tencent.qphone.base.util.BaseApplication;

import common.config.service.QzoneConfig;

import cooperation.qzone.util.GifCoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class LocalPhotoCreateGifUtil {
    private final String TAG = LocalPhotoCreateGifUtil.class.getSimpleName();
    /**
     * Smallest run that counts as a GIF; checked by isHasGifPhoto, by the run-ending logic in
     * collectGifPhotos and before each save.
     */
    public static final int CREATE_GIF_PHOTO_MIN_NUM;
    public static final int CREATE_GIF_PHOTO_MAX_NUM;
    public static final int CREATE_GIF_PHOTO_FRAME_TIME1;
    public static final int CREATE_GIF_PHOTO_FRAME_TIME2;
    /**
     * Age limit in hours for photos collected without saveWhenFound; converted to seconds by
     * multiplying by 3600.
     */
    public static final int MAX_HOURS_PHOTO_TO_CREATE_GIF;
    /**
     * When this is 0, isPhotoHasPeople accepts every photo without running face detection.
     */
    public static final int mCreateGifNeedPeople;
    public static final int CREATE_GIF_PHOTO_GIF_SIZE;
    /**
     * Read in megabytes and stored in bytes: the default 10 becomes 10 × 1024 × 1024 = 10485760.
     */
    public static final int GIF_FILE_MAX_SIZE;
    public static final int mGifSizeForLongEdge;
    /**
     * Largest gap, in the same seconds unit as mDate, allowed between neighbouring photos of one
     * run.
     */
    public static final int mDefaultGifPhotoIntervalTime;
    /**
     * Runs with at least this many photos are thinned by getSuitablePhotosNum.
     */
    public static final int mCutFramesNumber;
    /**
     * Frame lists longer than this get CREATE_GIF_PHOTO_FRAME_TIME2 instead of TIME1.
     */
    public static final int mFramesTimeChanged;
    /**
     * Upper bound passed to the cache query in getGifList.
     */
    public static final int mAutoCreateGifMaxNum;
    private static File mAlbumAutoCreateGifDir;
    /**
     * Suffix appended to generated GIF names by getGifGroup and matched, case-sensitively, by
     * isGif and isCustomGif.
     */
    private static String AUTO_CREATE_GIF_POST_FIX;
    /**
     * Current run of burst photos, in the order collectGifPhotos added them.
     */
    private ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> mGifPhotos;
    private ArrayList<ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>> mCreateMoreGifPhotos;
    /**
     * Photo passed to the previous collectGifPhotos call; the next photo is compared with it for
     * time gap and camera origin.
     */
    private LocalPhotoRecommendUtil.LocalPhotoData mPreTmpGifPhoto;
    /**
     * Once true, collectGifPhotos ignores new photos until a save or resetGifPhotos clears it.
     */
    private boolean mHasSaveGifInfo;
    private boolean mStopCreateMoreGif;
    private final int NONE = 0;
    private final int VERTICAL = 1;
    private final int HORIZONAL = 2;
    /**
     * Orientation tracker for picIsSameOrientation: 0 means nothing seen yet, 1 means width <=
     * height, 2 means wider than tall.
     */
    private int mLastPicOrientation = 0;
    private final int PICROTE_INIT_VALUE = -1;
    /**
     * Holds the previous GifCoder.blF value; -1 means no previous photo.
     */
    private int mLastPicRotate = -1;
    /**
     * Static re-entry flag for saveMoreGifPhotoInfos, shared by all instances.
     */
    private static boolean isSavingGifData;

    public static String getQzoneGifSuffix() {
        return AUTO_CREATE_GIF_POST_FIX;
    }

    public LocalPhotoCreateGifUtil() {
        mGifPhotos = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();
        mCreateMoreGifPhotos = new ArrayList<ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>>();
        mHasSaveGifInfo = false;
        mStopCreateMoreGif = false;
    }

    /**
     * The ".gif" test ignores case, but the custom suffix test is case-sensitive.
     */
    public static boolean isGif(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return key.toLowerCase().endsWith(".gif") || key.endsWith(AUTO_CREATE_GIF_POST_FIX);
    }

    public static boolean isNormalGif(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return key.toLowerCase().endsWith(".gif");
    }

    public static boolean isCustomGif(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return key.endsWith(AUTO_CREATE_GIF_POST_FIX);
    }

    /**
     * Synchronized on the class, so concurrent callers do not both try to create the folder. The
     * ".nomedia" marker, which tells the Android media scanner to skip the folder, is only written
     * when the folder itself is missing.
     */
    public static synchronized String getGifSaveDirPath() {
        if (!LocalPhotoCreateGifUtil.mAlbumAutoCreateGifDir.exists()) {
            LocalPhotoCreateGifUtil.mAlbumAutoCreateGifDir.mkdirs();
            final File file = new File(
                    String.valueOf(LocalPhotoCreateGifUtil.mAlbumAutoCreateGifDir.getAbsolutePath()) + "/.nomedia");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return LocalPhotoCreateGifUtil.mAlbumAutoCreateGifDir.getAbsolutePath();
    }

    /**
     * True once the current run holds at least CREATE_GIF_PHOTO_MIN_NUM photos; the default of 2
     * needs two burst photos.
     */
    public boolean isHasGifPhoto() {
        return this.mGifPhotos.size() >= LocalPhotoCreateGifUtil.CREATE_GIF_PHOTO_MIN_NUM;
    }

    /**
     * Returns false for a null or empty list, for any null path, or when a file is missing. A
     * missing file's entry is removed from the list passed in, so the caller's cached list
     * shrinks.
     */
    private boolean isAllFileExist(final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        for (final LocalPhotoRecommendUtil.LocalPhotoData localPhotoData : list) {
            if (localPhotoData.mFilePath == null) {
                return false;
            }
            if (new File(localPhotoData.mFilePath).exists()) {
                continue;
            }
            // Removing during the for-each loop is followed at once by return, so the iterator is
            // never advanced after the change.
            list.remove(localPhotoData);
            return false;
        }
        return true;
    }

    /**
     * Returns null unless the run is long enough and every photo shares one orientation and
     * rotation. The result is a single placeholder photo that borrows the date, GPS and POI of the
     * first collected photo.
     */
    public LocalPhotoRecommendUtil.LocalPhotoGroup getGifGroup(final String gifName, final int type) {
        if (!this.isHasGifPhoto() || !this.isGifPhotosIsSameOriention(this.mGifPhotos)) {
            return null;
        }
        final LocalPhotoRecommendUtil.LocalPhotoData localPhotoData = new LocalPhotoRecommendUtil.LocalPhotoData();
        localPhotoData.mDate = this.mGifPhotos.get(0).mDate;
        localPhotoData.mGpsInfoLocalImage = this.mGifPhotos.get(0).mGpsInfoLocalImage;
        localPhotoData.mPoiInfo = this.mGifPhotos.get(0).mPoiInfo;
        // The path is the GIF folder plus gifName plus the custom suffix, so isCustomGif
        // recognises the file later.
        localPhotoData.mFilePath = String.valueOf(getGifSaveDirPath()) + "/" + gifName + LocalPhotoCreateGifUtil.AUTO_CREATE_GIF_POST_FIX;
        return LocalPhotoRecommendUtil.LocalPhotoGroup.create(localPhotoData, localPhotoData.mDate, localPhotoData.mDate, type);
    }

    /**
     * Any exception while reading the cache is swallowed, and the groups gathered so far are
     * returned; the list is never null.
     */
    public ArrayList<ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>> getGifList() {
        final ArrayList<ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>> list = new ArrayList<ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>>();
        try {
            final ArrayList<LocalPhotoEventGroupCacheData> cacheDataList = LocalPhotoEventGroupCacheData.getDataCacheMgr().getCacheDataList(5, 0L, LocalPhotoCreateGifUtil.mAutoCreateGifMaxNum);
            if (cacheDataList != null) {
                if (cacheDataList.size() > 0) {
                    final Iterator<LocalPhotoEventGroupCacheData> iterator = cacheDataList.iterator();
                    while (iterator.hasNext()) {
                        final LocalPhotoEventGroupCacheData cacheData = iterator.next();
                        // Cached groups that reference a deleted file are skipped.
                        if (this.isAllFileExist(cacheData.mListLocalPhotoDatas)) {
                            list.add(cacheData.mListLocalPhotoDatas);
                        }
                    }
                }
            }
        } catch (Exception ex) {}
        return list;
    }

    public static boolean isSavingGifData() {
        return LocalPhotoCreateGifUtil.isSavingGifData;
    }

    /**
     * Runs while isSavingGifData is false and sets it for the duration, so a second call during a
     * run returns at once. The stored time, in seconds, bounds the next query, so each run only
     * sees photos newer than the last successful run.
     */
    public void saveMoreGifPhotoInfos() {
        try {
            if (LocalPhotoCreateGifUtil.isSavingGifData) {
                return;
            }
            LocalPhotoCreateGifUtil.isSavingGifData = true;
            final long lastSaveTime = LocalConfig.getLong("saveMoreGifTime", 0L);
            final long now = System.currentTimeMillis() / 1000L;
            // The numeric arguments are passed through unchanged to getAlbumPhotoEventGroup.
            final Iterator<LocalPhotoRecommendUtil.LocalPhotoGroup> groupIterator = LocalPhotoRecommendUtil.getAlbumPhotoEventGroup(BaseApplication.getContext(), 2, 1000, 400, 20480, lastSaveTime, now, 100, 5).iterator();
            while (groupIterator.hasNext()) {
                final Iterator<LocalPhotoRecommendUtil.LocalPhotoData> photoIterator = groupIterator.next().mLstLocalPhotoData.iterator();
                while (photoIterator.hasNext()) {
                    // saveWhenFound is true here, so runs that end inside a group are saved during
                    // this loop.
                    this.collectGifPhotos(photoIterator.next(), true, false);
                }
                // A run shorter than the minimum is kept, along with mPreTmpGifPhoto, and can
                // continue into the next group.
                if (this.mGifPhotos.size() < LocalPhotoCreateGifUtil.CREATE_GIF_PHOTO_MIN_NUM) {
                    continue;
                }
                // Whatever run is still open at the end of a group is split and saved in thinned
                // form.
                final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> firstGroup = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();
                final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> secondGroup = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();
                this.divVerticalAndHorizonPic(this.mGifPhotos, firstGroup, secondGroup);
                this.saveSameOrietionPhotoGif(firstGroup, false);
                this.saveSameOrietionPhotoGif(secondGroup, false);
                this.mGifPhotos.clear();
                this.mPreTmpGifPhoto = null;
                this.mHasSaveGifInfo = false;
            }
            // Only reached without an exception; a failed run keeps the old timestamp, so the same
            // range is scanned again next time.
            LocalConfig.putLong("saveMoreGifTime", now);
            LocalPhotoCreateGifUtil.isSavingGifData = false;
        } catch (Exception ex) {
            // Clears the flag so a failure does not block later calls.
            LocalPhotoCreateGifUtil.isSavingGifData = false;
        }
    }

    /**
     * Two entries with the same path are treated as a duplicate frame and not saved. Exceptions
     * are printed and dropped, so one bad group does not stop the caller's loop.
     */
    private void saveOneGifPhotos(final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> list) {
        try {
            if (list.size() == 2 && list.get(0).mFilePath.equals(list.get(1).mFilePath)) {
                return;
            }
            final LocalPhotoRecommendUtil.LocalPhotoGroup group = LocalPhotoRecommendUtil.LocalPhotoGroup.create(list, 5);
            if (group == null) {
                return;
            }
            // Start is set from getLastPhotoDate and end from getFirstPhotoDate before the group
            // is written to the cache.
            group.setStartTime(group.getLastPhotoDate());
            group.setEndTime(group.getFirstPhotoDate());
            LocalPhotoEventGroupCacheData.getDataCacheMgr().createFromContentResolver(group).save();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only sets the flag; collection and saving in this file go on regardless.
     */
    public void stopCreateMoreGif() {
        this.mStopCreateMoreGif = true;
    }

    public ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> getAutoCreateGifPictures() {
        final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> gifPhotos = this.getGifPhotos();
        return this.getSuitablePhotosNum(gifPhotos);
    }

    // Returns the photos in reverse order; long sequences keep only odd indices plus the last photo.
    public ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> getSuitablePhotosNum(final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> list) {
        final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> suitablePhotos = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();
        // Example with mCutFramesNumber 20: a 5-photo list returns all 5 reversed. A 21-photo list
        // keeps index 20, then 19, 17 and so on down to 1, giving 11 photos.
        for (int i = list.size() - 1; i >= 0; --i) {
            if (list.size() < LocalPhotoCreateGifUtil.mCutFramesNumber) {
                suitablePhotos.add(list.get(i));
            } else if (i % 2 == 0 && i != list.size() - 1) {
                continue;
            } else {
                suitablePhotos.add(list.get(i));
            }
        }
        return suitablePhotos;
    }

    /**
     * A null or empty list and any list of up to mFramesTimeChanged entries use TIME1. With the
     * default of 5, a 6-entry list gets TIME2.
     */
    public static int getGifFrameTime(final ArrayList<String> list) {
        if (list == null || list.isEmpty()) {
            return LocalPhotoCreateGifUtil.CREATE_GIF_PHOTO_FRAME_TIME1;
        }
        if (list.size() <= LocalPhotoCreateGifUtil.mFramesTimeChanged) {
            return LocalPhotoCreateGifUtil.CREATE_GIF_PHOTO_FRAME_TIME1;
        }
        return LocalPhotoCreateGifUtil.CREATE_GIF_PHOTO_FRAME_TIME2;
    }

    private boolean picIsSameRotate(final LocalPhotoRecommendUtil.LocalPhotoData localPhotoData) {
        if (localPhotoData == null) {
            return false;
        }
        // The GifCoder.blF value for the file is what gets compared; each photo decides against
        // the one before it.
        final int rotation = GifCoder.blF(localPhotoData.mFilePath);
        // The first photo only records its value and always matches.
        if (this.mLastPicRotate == -1) {
            this.mLastPicRotate = rotation;
            return true;
        }
        if (rotation == this.mLastPicRotate) {
            return true;
        }
        // On a change the new value is stored, so the next photo is compared with this one.
        this.mLastPicRotate = rotation;
        return false;
    }

    private boolean picIsSameOrientation(final LocalPhotoRecommendUtil.LocalPhotoData localPhotoData) {
        if (localPhotoData == null) {
            return false;
        }
        // A square photo counts as vertical. A mismatch still records the new orientation, so a
        // later run of that orientation matches.
        if (localPhotoData.mWidth <= localPhotoData.mHeight) {
            if (this.mLastPicOrientation != 1 && this.mLastPicOrientation != 0) {
                this.mLastPicOrientation = 1;
                return false;
            }
            this.mLastPicOrientation = 1;
        } else if (localPhotoData.mWidth > localPhotoData.mHeight) {
            if (this.mLastPicOrientation != 2 && this.mLastPicOrientation != 0) {
                this.mLastPicOrientation = 2;
                return false;
            }
            this.mLastPicOrientation = 2;
        }
        return true;
    }

    /**
     * Returns the live list, not a copy; callers that change it change the collector's state.
     */
    public ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> getGifPhotos() {
        return this.mGifPhotos;
    }

    /**
     * The orientation and rotation trackers are not cleared here.
     */
    public void resetGifPhotos() {
        this.mPreTmpGifPhoto = null;
        this.mHasSaveGifInfo = false;
        this.mCreateMoreGifPhotos.clear();
        this.mGifPhotos.clear();
    }

    /**
     * Only paths under a DCIM folder count as camera shots.
     */
    public boolean isCameraTakePic(final String s) {
        return s != null && s.contains("/DCIM/");
    }

    /**
     * saveWhenFound skips the age limit and saves each finished run at once; keepAllFrames saves
     * every photo reversed instead of thinning. The gap check ends a run only when a photo is
     * older than the previous one by more than the interval, so callers feed photos newest first.
     */
    public void collectGifPhotos(final LocalPhotoRecommendUtil.LocalPhotoData localPhotoData, final boolean saveWhenFound, final boolean keepAllFrames) {
        // Hitting CREATE_GIF_PHOTO_MAX_NUM marks the run finished and returns before the save
        // block; the run waits for the next save or reset.
        if (this.mHasSaveGifInfo || this.mGifPhotos.size() >= LocalPhotoCreateGifUtil.CREATE_GIF_PHOTO_MAX_NUM) {
            this.mHasSaveGifInfo = true;
            return;
        }
        if (localPhotoData == null) {
            return;
        }
        // Seconds, matching the unit of mDate used in the age and gap checks.
        final long now = System.currentTimeMillis() / 1000L;
        if (localPhotoData.mIsVideoFile) {
            return;
        }
        // With the default 48 hours, a photo more than 172800 seconds old is ignored without
        // becoming mPreTmpGifPhoto.
        if (!saveWhenFound && now - localPhotoData.mDate > LocalPhotoCreateGifUtil.MAX_HOURS_PHOTO_TO_CREATE_GIF * 3600) {
            return;
        }
        // A burst continues while consecutive camera photos are taken within the configured interval.
        if (this.mPreTmpGifPhoto == null || localPhotoData.mDate + LocalPhotoCreateGifUtil.mDefaultGifPhotoIntervalTime < this.mPreTmpGifPhoto.mDate || !this.isCameraTakePic(this.mPreTmpGifPhoto.mFilePath) || !this.isCameraTakePic(localPhotoData.mFilePath)) {
            // Example with a 5-second interval and a previous photo dated 1000: a photo dated 996
            // continues the run because 1001 ≥ 1000. A photo dated 994 gives 999, which ends the
            // run: it is marked finished if long enough, otherwise discarded.
            if (this.mGifPhotos.size() >= LocalPhotoCreateGifUtil.CREATE_GIF_PHOTO_MIN_NUM) {
                this.mHasSaveGifInfo = true;
            } else {
                this.mGifPhotos.clear();
            }
        } else if (this.isPhotoHasPeople(this.mPreTmpGifPhoto) || this.isPhotoHasPeople(localPhotoData)) {
            // The first matching pair adds both photos; afterwards only the new one, because the
            // previous photo is already in the list.
            if (this.mGifPhotos.contains(this.mPreTmpGifPhoto)) {
                this.mGifPhotos.add(localPhotoData);
            } else {
                this.mGifPhotos.add(this.mPreTmpGifPhoto);
                this.mGifPhotos.add(localPhotoData);
            }
        } else if (this.mGifPhotos.size() >= LocalPhotoCreateGifUtil.CREATE_GIF_PHOTO_MIN_NUM) {
            this.mHasSaveGifInfo = true;
        } else {
            this.mGifPhotos.clear();
        }
        // Every photo reaching here becomes the comparison point for the next call, even when it
        // ended a run.
        localPhotoData.mHasDoGifCheck = true;
        this.mPreTmpGifPhoto = localPhotoData;
        // The run is split into orientation and rotation groups, and each group of sufficient size
        // is saved. Afterwards the collector is cleared so the next photo starts a fresh run.
        if (this.mHasSaveGifInfo && saveWhenFound) {
            final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> firstGroup = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();
            final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> secondGroup = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();
            this.divVerticalAndHorizonPic(this.mGifPhotos, firstGroup, secondGroup);
            this.saveSameOrietionPhotoGif(firstGroup, keepAllFrames);
            this.saveSameOrietionPhotoGif(secondGroup, keepAllFrames);
            this.mGifPhotos.clear();
            this.mPreTmpGifPhoto = null;
            this.mHasSaveGifInfo = false;
        }
    }

    /**
     * Groups below CREATE_GIF_PHOTO_MIN_NUM are dropped. Both branches save in reverse collection
     * order; only the thinning differs.
     */
    private void saveSameOrietionPhotoGif(final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> list, final boolean keepAllFrames) {
        if (list.size() >= LocalPhotoCreateGifUtil.CREATE_GIF_PHOTO_MIN_NUM) {
            if (keepAllFrames) {
                final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> reversedPhotos = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();
                for (int i = list.size() - 1; i >= 0; --i) {
                    reversedPhotos.add(list.get(i));
                }
                this.saveOneGifPhotos(reversedPhotos);
            } else {
                this.saveOneGifPhotos(this.getSuitablePhotosNum(list));
            }
        }
    }

    /**
     * Each time orientation or rotation changes, later photos switch to the other list, so
     * alternating runs merge. Example: vertical, vertical, horizontal, horizontal, vertical gives
     * lists 1, 1, 2, 2, 1.
     */
    private void divVerticalAndHorizonPic(final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> list, final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> firstGroup, final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> secondGroup) {
        if (list == null || firstGroup == null || secondGroup == null || list.size() == 0) {
            return;
        }
        int group = 1;
        final Iterator<LocalPhotoRecommendUtil.LocalPhotoData> iterator = list.iterator();
        while (iterator.hasNext()) {
            final LocalPhotoRecommendUtil.LocalPhotoData localPhotoData = iterator.next();
            // Both checks run for every photo so both trackers stay current. They are not reset
            // here, so the first photo is compared with whatever an earlier call left behind.
            final boolean picIsSameOrientation = this.picIsSameOrientation(localPhotoData);
            final boolean picIsSameRotate = this.picIsSameRotate(localPhotoData);
            if (!picIsSameOrientation || !picIsSameRotate) {
                group = ((group == 1) ? 2 : 1);
            }
            if (group == 1) {
                firstGroup.add(localPhotoData);
            } else {
                secondGroup.add(localPhotoData);
            }
        }
    }

    /**
     * Stops at the first photo whose orientation or rotation differs from the previous one; an
     * empty list returns false.
     */
    private boolean isGifPhotosIsSameOriention(final ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> list) {
        boolean picIsSameOrientation = false;
        boolean picIsSameRotate = false;
        for (int i = 0; i < list.size(); ++i) {
            picIsSameOrientation = this.picIsSameOrientation(list.get(i));
            picIsSameRotate = this.picIsSameRotate(list.get(i));
            if (!picIsSameOrientation || !picIsSameRotate) {
                break;
            }
        }
        // Resets the trackers so later splits or checks start without a previous photo.
        this.mLastPicOrientation = 0;
        this.mLastPicRotate = -1;
        return picIsSameOrientation && picIsSameRotate;
    }

    public void collectGifPhotos(final LocalPhotoRecommendUtil.LocalPhotoData localPhotoData, final boolean saveWhenFound) {
        this.collectGifPhotos(localPhotoData, saveWhenFound, false);
    }

    public void collectGifPhotos(final LocalPhotoRecommendUtil.LocalPhotoData localPhotoData) {
        this.collectGifPhotos(localPhotoData, false);
    }

    /**
     * A computed result is cached on the photo through mHasDoPeopleFaceCheck, so each file is
     * analysed at most once. When no bitmap can be loaded, false is returned and nothing is
     * cached, so a later call tries again.
     */
    private boolean isPhotoHasPeople(final LocalPhotoRecommendUtil.LocalPhotoData localPhotoData) {
        if (LocalPhotoCreateGifUtil.mCreateGifNeedPeople == 0) {
            return true;
        }
        if (localPhotoData == null) {
            return false;
        }
        if (localPhotoData.mHasDoPeopleFaceCheck) {
            return localPhotoData.mPhotoHasPeople;
        }
        final Bitmap bitmap = GifCoder.J(localPhotoData.mFilePath, null);
        if (bitmap == null) {
            return false;
        }
        final FaceDetect faceDetect = new AndroidFaceDetect();
        faceDetect.hA(true);
        faceDetect.aa(bitmap);
        localPhotoData.mHasDoPeopleFaceCheck = true;
        // The bcy() result decides, and it is stored in mPhotoHasPeople for later calls.
        if (faceDetect.bcy()) {
            localPhotoData.mPhotoHasPeople = true;
            return localPhotoData.mPhotoHasPeople;
        }
        return localPhotoData.mPhotoHasPeople = false;
    }

    static {
        // All thresholds are fixed when the class loads; a config change takes effect only after
        // the class is loaded again.
        CREATE_GIF_PHOTO_MIN_NUM = QzoneConfig.getInstance().getConfig("PhotoUpload", "localPhotoCreateGifPhotoMinNum", 2);
        CREATE_GIF_PHOTO_MAX_NUM = QzoneConfig.getInstance().getConfig("PhotoUpload", "localPhotoCreateGifPhotoMaxNum", 50);
        CREATE_GIF_PHOTO_FRAME_TIME1 = QzoneConfig.getInstance().getConfig("PhotoUpload", "localPhotoCreateGifPhotoFrameTime1", 200);
        CREATE_GIF_PHOTO_FRAME_TIME2 = QzoneConfig.getInstance().getConfig("PhotoUpload", "localPhotoCreateGifPhotoFrameTime2", 200);
        MAX_HOURS_PHOTO_TO_CREATE_GIF = QzoneConfig.getInstance().getConfig("PhotoUpload", "maxHoursPhotoCreateGif", 48);
        mCreateGifNeedPeople = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideCreateGifNeedPeople", 0);
        CREATE_GIF_PHOTO_GIF_SIZE = QzoneConfig.getInstance().getConfig("PhotoUpload", "localPhotoCreateGifPhotoGifSize", 512);
        GIF_FILE_MAX_SIZE = QzoneConfig.getInstance().getConfig("PhotoUpload", "CreateGifGifFileMaxSize", 10) * 1024 * 1024;
        mGifSizeForLongEdge = QzoneConfig.getInstance().getConfig("PhotoUpload", "CreateGifGifSizeForLongEdge", 0);
        mDefaultGifPhotoIntervalTime = QzoneConfig.getInstance().getConfig("PhotoUpload", "CreateGifPhotoIntervalTime", 5);
        mCutFramesNumber = QzoneConfig.getInstance().getConfig("PhotoUpload", "CreateGifPhotoCutFramesNumber", 20);
        mFramesTimeChanged = QzoneConfig.getInstance().getConfig("PhotoUpload", "CreateGifPhotoFrameTimesLimit", 5);
        mAutoCreateGifMaxNum = QzoneConfig.getInstance().getConfig("PhotoUpload", "AutoCreateGifMaxNum", 200);
        LocalPhotoCreateGifUtil.mAlbumAutoCreateGifDir = new File("/sdcard/tencent/Qzone/AlbumAutoCreateGif");
        LocalPhotoCreateGifUtil.AUTO_CREATE_GIF_POST_FIX = "_qzonegif";
        LocalPhotoCreateGifUtil.isSavingGifData = false;
    }
}
