package com.syteria.album.business.model;

/**
 * One album's cached record, as an album's photo list hands it on.
 */
public class AlbumCacheData {
}
