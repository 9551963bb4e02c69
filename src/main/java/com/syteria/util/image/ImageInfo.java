package com.syteria.util.image;

/**
 * A local picture chosen for an upload: its file path and the description typed for it.
 */
public class ImageInfo {

    public String mPath;
    public String mDescription;
}
