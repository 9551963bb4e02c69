package com.syteria.proxy.albumcomponent.model;

import com.syteria.album.business.model.PhotoCacheData;

import java.util.ArrayList;

/**
 * The photos of an album's list taken on one day.
 */
public class SameDayPhoto {
    /** The day's photos, in list order; the first carries the day's select-all state. */
    public ArrayList<PhotoCacheData> photos = new ArrayList<PhotoCacheData>();
}
