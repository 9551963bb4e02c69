/*
 * Static builders that put the given values into intents under fixed extra names. The receiving
 * screens read those names, so both sides must change together. Plug-in screens are addressed by
 * class-name strings through setClassName, so renaming those classes means updating the constants.
 * VIP pages open in the host's browser activity.
 */
package com.syteria.common.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * Builds the intents of the plug-in's jumps to its own screens and to the VIP page.
 */
public class IntentFactory {
    public static final String PUBLISH_MOOD_TAB = "com.syteria.publish.ui.activity.QZonePublishMoodTabActivity";
    public static final String PUBLISH_MOOD = "com.syteria.publish.ui.activity.QZonePublishMoodActivity";
    public static final String UPLOAD_PHOTO = "com.syteria.publish.ui.activity.QZoneUploadPhotoActivity";

    /** The VIP page for {@code uin}; whether the account is VIP stays with the host. */
    public static Intent getOpenVipIntent(Context context, String aid, String source, boolean isSelf, long uin,
            boolean needTitle) {
        // Every argument becomes an extra, even when it is null or false.
        return new Intent(context, QQBrowserActivity.class).putExtra("aid", aid).putExtra("source", source)
                .putExtra("isSelf", isSelf).putExtra("uin", uin).putExtra("needTitle", needTitle);
    }

    /** ... with the screen that sends the user there ({@code refer}, none when null). */
    public static Intent getOpenVipIntent(Context context, String aid, String source, String refer, boolean isSelf, long uin,
            boolean needTitle) {
        Intent intent = getOpenVipIntent(context, aid, source, isSelf, uin, needTitle);
        // A null refer leaves the extra absent rather than set to null.
        if (refer != null) {
            intent.putExtra("refer", refer);
        }
        return intent;
    }

    public static void startOpenVipActivityForResult(Context context, Intent intent, int requestCode) {
        // Only an Activity can receive a result. Any other context starts the page in a new task,
        // as Android requires outside an activity, and requestCode is ignored.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void startOpenVipActivityForResult(Activity activity, Intent intent, int requestCode, boolean needResult) {
        // When needResult is false, requestCode goes unused and no result comes back.
        if (needResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** The publish tabs (mood, photo, video...) opened in {@code mode}, for the screen {@code refer} from {@code source}. */
    public static Intent getPublishMoodTabActivityIntent(Activity activity, int mode, boolean extraFlag, String refer,
            int source) {
        // Carries the same extras as the mood editor and differs only in the target class.
        return new Intent().setClassName(activity, PUBLISH_MOOD_TAB).putExtra("mode", mode)
                .putExtra("extraFlag", extraFlag).putExtra("refer", refer).putExtra("source", source);
    }

    /** The mood editor opened in {@code mode} (0 words, 1 pick photos, 2 take a photo). */
    public static Intent getPublishMoodIntent(Activity activity, int mode, boolean extraFlag, String refer, int source) {
        return new Intent().setClassName(activity, PUBLISH_MOOD).putExtra("mode", mode)
                .putExtra("extraFlag", extraFlag).putExtra("refer", refer).putExtra("source", source);
    }

    public static Intent getQZoneUploadPhotoActivityIntent(Context context, int source, Object album, Object photos,
            int requestCode) {
        // requestCode travels as an extra, separate from any code the start call uses.
        Intent intent = new Intent().setClassName(context, UPLOAD_PHOTO).putExtra("source", source)
                .putExtra("requestCode", requestCode);
        // Values that are not Serializable, null included, are left out without notice.
        if (album instanceof java.io.Serializable) {
            intent.putExtra("album", (java.io.Serializable) album);
        }
        if (photos instanceof java.io.Serializable) {
            // The key is the receiving screen's own name for the chosen images.
            intent.putExtra("QZoneUploadPhotoActivity.key_selected_image_path", (java.io.Serializable) photos);
        }
        return intent;
    }
}
