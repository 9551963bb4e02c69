/*
 * Plain holder pairing one photo with its album and the category it was found under.
 */
package com.syteria.album.business.model;

/** One photo of a photo category (people, places, ...) of the recent tab, with its album. */
public class PhotoCategorySinglePicInfo {
    public int categoryType;
    public String categoryId;
    public AlbumCacheData albumInfo;
    public CachePhotoInfo singlePicInfo;
}
