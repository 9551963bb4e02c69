/*
 * Holds one album's display data on top of the base album record: cover, photo count, privacy
 * value and share flag. create and the two getters read and write the base's id and title fields.
 * The nested Privacy class turns a privacy value into the text shown for it.
 */
package com.syteria.album.business.model;

import cooperation.qzone.model.BaseBusinessAlbumInfo;

/**
 * An album a photo goes to, as the album chooser and the upload screen show it: its cover, how
 * many photos, who may see it, and whether it is shared.
 */
public class BusinessAlbumInfo extends BaseBusinessAlbumInfo {
    public String mCover;
    public int mTotal;
    public int mPrivacy;
    public int isShare;
    public boolean isIndividualityAlbum;

    /**
     * Makes an album with only its id set; cover, title, counts and flags stay at their defaults
     * until the caller fills them.
     */
    public static BusinessAlbumInfo create(String albumId) {
        BusinessAlbumInfo info = new BusinessAlbumInfo();
        info.mAlbumId = albumId;
        return info;
    }

    public String getId() {
        return mAlbumId;
    }

    public String getTitle() {
        return mTitle;
    }

    /** Who may see an album (its rights value). */
    public static class Privacy {
        public static final int ALL_USER = 1;
        public static final int QUESTION = 2;
        public static final int SELF = 3;
        public static final int QQ_FRIEND = 4;
        public static final int SPECIFIED_FRIEND = 5;
        public static final int EXCLUDED_FRIEND = 6;

        /**
         * Maps each of the six known privacy values to its display text; any other value, such as
         * 0 or 7, gets an empty string, so an unknown value shows no label.
         */
        public static String getDescription(int privacy) {
            switch (privacy) {
                case ALL_USER:
                    return "所有人可见";
                case QUESTION:
                    return "回答问题可见";
                case SELF:
                    return "仅自己可见";
                case QQ_FRIEND:
                    return "QQ好友可见";
                case SPECIFIED_FRIEND:
                    return "部分好友可见";
                case EXCLUDED_FRIEND:
                    return "部分好友不可见";
                default:
                    return "";
            }
        }
    }
}
