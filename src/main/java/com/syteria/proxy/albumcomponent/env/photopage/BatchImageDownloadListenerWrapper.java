package com.syteria.proxy.albumcomponent.env.photopage;

/** Hears a batch download of an album's pictures ({@link AlbumEnvPhotoListSection#downloadImage}). */
public interface BatchImageDownloadListenerWrapper {
}
