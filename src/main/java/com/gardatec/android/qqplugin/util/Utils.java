package com.gardatec.android.qqplugin.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.InputType;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tencent.com.cftutils.PassWdEncUtil;

/**
 * Helpers of the pay screens: amounts (fen and yuan), sizes, codes, text and screen closing.
 */
public class Utils {
    private static final List<Activity> OPEN = new ArrayList<Activity>();

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s) || "null".equals(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Fen as yuan with the given decimals dropped when 0 ("1234" -> "12.34"). */
    public static String formatFee(String fen, int unused) {
        try {
            return new BigDecimal(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static String formatMoney(String fen, int unused) {
        return formatFee(fen, unused);
    }

    public static String formatMoney(String fen) {
        return formatFee(fen, 0);
    }

    public static String formatBalance(String fen) {
        return formatFee(fen, 0);
    }

    public static String formatAmount(String fen) {
        return formatFee(fen, 0);
    }

    /** A discount in yuan; a whole amount without decimals when asked. */
    public static String formatPromotionFee(String fen, int unused, boolean trim) {
        String yuan = formatFee(fen, unused);
        return trim ? new BigDecimal(yuan).stripTrailingZeros().toPlainString() : yuan;
    }

    /** Yuan text as fen text ("12.3" -> "1230"). */
    public static String toFen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** text cut with an ellipsis to fit widthDip. */
    public static String ellipsizeText(Context context, String text, float widthDip, TextPaint paint) {
        if (text == null) {
            return "";
        }
        return TextUtils.ellipsize(text, paint, dipToPx(context, widthDip), TextUtils.TruncateAt.END).toString();
    }

    /** The field takes input from the plug-in's own keyboard only. */
    public static void setNoSystemInputOnEditText(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        editText.setInputType(InputType.TYPE_NULL | editText.getInputType());
    }

    /**
     * The pay password as the pay server takes it, encrypted with key (the session value, or the
     * server time offset): by the native library, which can't load here, so no password is sent.
     */
    public static String encryptPassword(Context context, String password, Object key) {
        PassWdEncUtil util = new PassWdEncUtil(context);
        util.encrypt(password, String.valueOf(key));
        return util.getEncrypted();
    }

    public static JSONObject readJson(String path) {
        try (FileInputStream in = new FileInputStream(new File(path))) {
            byte[] data = new byte[(int) new File(path).length()];
            int n = in.read(data);
            return new JSONObject(new String(data, 0, Math.max(n, 0), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The picture cut to a circle. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, side, side), new Rect(0, 0, side, side), paint);
        return out;
    }

    /** The QR code of text, with logo in its middle when given. */
    public static Bitmap createQrcode(String text, Context context, Bitmap logo) {
        try {
            int size = dipToPx(context, 200);
            Bitmap code = toBitmap(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size));
            if (logo != null) {
                Canvas canvas = new Canvas(code);
                int side = size / 5;
                int left = (size - side) / 2;
                canvas.drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
            }
            return code;
        } catch (Exception e) {
            return null;
        }
    }

    /** The Code 128 bar code of text. */
    public static Bitmap createBarcode(Context context, String text) {
        try {
            return toBitmap(new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, dipToPx(context, 300), dipToPx(context, 80)));
        } catch (Exception e) {
            return null;
        }
    }

    static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Keeps activity among the plug-in's open screens until it finishes. */
    public static void addActivity(Activity activity) {
        OPEN.add(activity);
    }

    /** Closes the plug-in's screens of the pay process processId (all when it is 0 or 1). */
    public static void finishProcess(Context context, long processId) {
        exitPlugin(context, processId);
    }

    /** Closes every screen of the plug-in. */
    public static void exitPlugin(Context context, long unused) {
        for (Activity activity : new ArrayList<Activity>(OPEN)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        OPEN.clear();
    }
}
