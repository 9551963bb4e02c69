/*
 * Resolves resources by name at run time through Resources.getIdentifier in the app's own package,
 * so the code needs no compiled R ids. It also reports the end of a pay flow to
 * APAndroidPayAPI.onPayResult as an APPayResponseInfo. Every typed lookup goes through lookup,
 * which yields 0 when no resource of that name and type exists, and getDrawable and getString turn
 * that 0 into null or into the name. Both callBackError overloads and closePayment end in the same
 * report.
 */
package core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pay.api.APAndroidPayAPI;
import com.pay.api.APPayResponseInfo;

/**
 * The pay SDK's resources, looked up by name in the app's package, and the end of a pay flow as
 * a result code for the caller.
 */
public class ResUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * getIdentifier returns 0 for an unknown name, so callers test the result against 0.
     */
    static int lookup(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return lookup(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return lookup(context, name, "layout");
    }

    public static int getAnimId(Context context, String name) {
        return lookup(context, name, "anim");
    }

    public static int getColorId(Context context, String name) {
        return lookup(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return lookup(context, name, "drawable");
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        // A missing drawable gives null rather than calling getDrawable with id 0, which would
        // throw.
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /** The string named name, or the name itself when the app has none. */
    public static String getString(Context context, String name) {
        int id = lookup(context, name, "string");
        return id == 0 ? name : context.getString(id);
    }

    /** Ends the flow with resultCode (0 paid, 2 cancelled, else failed) and msg. */
    public static void callBackError(int resultCode, String msg) {
        APPayResponseInfo info = new APPayResponseInfo();
        info.resultCode = resultCode;
        // A null message is turned into an empty string, so the receiver never gets null.
        info.resultMsg = msg == null ? "" : msg;
        info.payChannel = -1;
        // payState follows the code: it is 0 only for result 0 and -1 for a cancel (2) or any
        // failure. The channel and provide state are always -1 here.
        info.payState = resultCode == 0 ? 0 : -1;
        info.provideState = -1;
        APAndroidPayAPI.onPayResult(info);
    }

    /** Ends the flow from the screen of pay channel fromType with resultCode. */
    public static void callBackError(int fromType, int resultCode) {
        // fromType only ends up in the message text: fromType 3 with code 2 reports code 2 with
        // the message "fromType=3".
        callBackError(resultCode, "fromType=" + fromType);
    }

    /** The user closed the pay screens: cancelled. */
    public static void closePayment() {
        callBackError(2, "cancel");
    }

    public static void recordBalance(String what, String qbBalance, String qdBalance) {
        // Only logs the two balances; nothing is stored.
        AppLogger.info("ResUtil", what + " qb=" + qbBalance + " qd=" + qdBalance);
    }
}
