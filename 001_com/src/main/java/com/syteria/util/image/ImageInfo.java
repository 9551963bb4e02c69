package com.syteria.util.image;

/**
 * A local picture chosen for an upload: its file path.
 */
public class ImageInfo {

    public String mPath;
}
