// Stand-in for the native QR scanner (com.tencent.qbar.QbarNative): scans an 8-bit luminance image
// with zxing and hands the last decoded text to the decode call.
package com.tencent.qbar;

import android.graphics.Point;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class QbarNative {
    private static Result lastResult;

    public static int Init(int searchMode, int decodeMode, int codeFormat, String charset, String encoding) {
        return 0;
    }

    public static int SetReaders(int[] readers, int count) {
        return 0;
    }

    public static String GetVersion() {
        return "zxing";
    }

    /** Returns 1 when a code is found in the image, else 0. */
    public static synchronized int ScanImage(byte[] gray, int width, int height, int mode) {
        lastResult = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(gray, width, height, 0, 0, width, height, false);
            lastResult = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Writes the type and text of the last code found; returns 0, or -1 when none was found. */
    public static synchronized int a(StringBuilder type, StringBuilder data, Point[] points) {
        if (lastResult == null) {
            return -1;
        }
        type.append(lastResult.getBarcodeFormat().name());
        data.append(lastResult.getText());
        ResultPoint[] found = lastResult.getResultPoints();
        for (int i = 0; found != null && i < found.length && i < points.length; i++) {
            points[i].set((int) found[i].getX(), (int) found[i].getY());
        }
        return 0;
    }

    public static synchronized int Release() {
        lastResult = null;
        return 0;
    }
}
