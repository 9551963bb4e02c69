// Stand-in for the host's QR code helper (com.tencent.biz.qrcode.util.QRUtils): encodes text as a QR
// bit matrix with zxing.
package com.tencent.biz.qrcode.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRUtils {

    /** The matrix of text, size pixels wide (a negative size gives the smallest), or null. */
    public static BitMatrix encode(String text, int size) {
        try {
            int side = Math.max(size, 0);
            return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
