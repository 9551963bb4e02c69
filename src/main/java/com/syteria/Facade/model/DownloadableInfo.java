/*
 * A plain holder that FacadeCacheData.createFrom fills when a facade has a file url.
 */
package com.syteria.Facade.model;

/** A picture of a decoration to download: its url and size. */
public class DownloadableInfo {
    public String fileUrl;
    public int imageWidth;
    public int imageHeight;
}
