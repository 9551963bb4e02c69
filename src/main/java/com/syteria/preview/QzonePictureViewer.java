package com.syteria.preview;

/**
 * The viewer of the pictures of feeds and albums (PictureViewerFactory's modes 0 to 9): shows the
 * list it is given, from the given picture on.
 */
public class QzonePictureViewer extends BasePictureViewer {
}
