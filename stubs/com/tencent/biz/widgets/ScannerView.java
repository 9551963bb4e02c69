// Stand-in for the host's QR scanner view (com.tencent.biz.widgets.ScannerView): the camera is a
// device function; here no camera opens (openCamera reports a camera error), and a code handed to
// decodeText is decoded and reported to the scan listener as the camera's result would be.
package com.tencent.biz.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScannerView extends FrameLayout {

    public interface ScannerListener {
        void onCameraReady();

        void onCameraError();

        void onScanSucceed(String content);

        void onScanFailed();
    }

    public interface FileDecodeListener {
        void onDecodeSucceed(String content);

        void onDecodeFailed();
    }

    private ScannerListener scanListener;
    private FileDecodeListener fileDecodeListener;
    private boolean decoding;
    private final Rect viewFinder = new Rect();

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanListener(ScannerListener listener) {
        scanListener = listener;
    }

    public void setFileDecodeListener(FileDecodeListener listener) {
        fileDecodeListener = listener;
    }

    public void setViewFinder(int left, int top, int right, int bottom) {
        viewFinder.set(left, top, right, bottom);
    }

    public void openCamera() {
        if (scanListener != null) scanListener.onCameraError();
    }

    public void closeCamera() {
        decoding = false;
    }

    public void startDecode() {
        decoding = true;
    }

    public boolean isDecoding() {
        return decoding;
    }

    /** A code the camera read: reported when decoding is on. */
    public void decodeText(String content) {
        if (!decoding || scanListener == null) return;
        decoding = false;
        if (content == null || content.length() == 0) {
            scanListener.onScanFailed();
        } else {
            scanListener.onScanSucceed(content);
        }
    }
}
