package com.syteria.album.business.model;

/**
 * One photo's or video's cached record in an album's photo list.
 */
public class PhotoCacheData {
}
