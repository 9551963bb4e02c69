/*
 * Runs a blur on one fixed bitmap. The constructor stores the image and a JavaBlurProcess, and
 * process applies that blur at the given radius. It keeps the latest output in _result, while
 * getImage returns the input bitmap.
 */
package com.syteria.util.image.effect;

import android.graphics.Bitmap;

public class StackBlurManager {
	static final int EXECUTOR_THREADS = Runtime.getRuntime().availableProcessors();

	private final Bitmap _image;
	private final BlurProcess _blurProcess;
	private Bitmap _result;
	private static volatile boolean hasRS = true;

	public StackBlurManager(Bitmap image) {
		_image = image;
		_blurProcess = new JavaBlurProcess();
	}

	public Bitmap process(int radius) {
		_result = _blurProcess.blur(_image, radius);
		return _result;
	}

	public Bitmap getImage() {
		return _image;
	}

}
