/*
 * Wraps ExifInterface so the path the EXIF data was read from stays available to callers.
 */
package com.syteria.util.image;

import android.media.ExifInterface;

import java.io.IOException;

public class ExtendExifInterface extends ExifInterface {
	private String mFilePath;
	public ExtendExifInterface(String filename) throws IOException {
		super(filename);
		mFilePath = filename;
	}
	
	public String getFilePath() {
		return mFilePath;
	}

}
