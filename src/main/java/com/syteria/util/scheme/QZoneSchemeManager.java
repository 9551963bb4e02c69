/*
 * Turns a scheme string into an intent and starts it, reporting the outcome as one of three result
 * codes that SchemeInfo uses to decide on its backup page. The prefix checks run in order: the
 * event-tag prefix first, then http or https, and anything else becomes a plain view intent for
 * the system to route. Starting from a non-Activity context adds the new-task flag, and a missing
 * handler is caught instead of thrown.
 */
package com.syteria.util.scheme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syteria.feed.ui.activity.QZoneEventTagFeedActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * Opens the plug-in's scheme links: an event tag's page in its screen, web links in the host's
 * browser, other schemes with the app that takes them.
 */
public class QZoneSchemeManager {
    /**
     * 0 only when startActivity returned without throwing.
     */
    public static final int RESULT_HANDLED = 0;
    public static final int RESULT_EMPTY = -1;
    public static final int RESULT_NO_HANDLER = -2;

    public static int handleScheme(String scheme, Context context, Object extra) {
        return handleScheme(scheme, context, extra, null);
    }

    public static int handleScheme(String scheme, Context context, Object extra, Object extra2) {
        // A null or empty scheme, or no context, returns RESULT_EMPTY before any intent is made.
        if (scheme == null || scheme.length() == 0 || context == null) {
            return RESULT_EMPTY;
        }
        Intent intent;
        if (scheme.startsWith(QZoneSchemeConstans.SCHEME_EVENT_TAG_PAGE)) {
            // An event tag's page ("...eventtagpage?event_tag=uin_time_title"): the plug-in's own screen.
            intent = new Intent(context, QZoneEventTagFeedActivity.class).putExtra(QZoneEventTagFeedActivity.EVENT_TAG_INTENT_KEY,
                    Uri.parse(scheme).getQueryParameter("event_tag"));
        } else if (scheme.startsWith("http://") || scheme.startsWith("https://")) {
            intent = new Intent(context, QQBrowserActivity.class).putExtra("url", scheme);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        }
        // Android requires the new-task flag when an activity is started from an application or
        // service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return RESULT_HANDLED;
        } catch (ActivityNotFoundException e) {
            // For example, a custom scheme that no installed app claims ends here as
            // RESULT_NO_HANDLER.
            return RESULT_NO_HANDLER;
        }
    }

    public static int handleScheme(Activity activity, SchemeInfo info) {
        // A null info gives RESULT_EMPTY; otherwise the info's own fallback logic decides the
        // result.
        return info == null ? RESULT_EMPTY : info.jumpQzoneScheme(activity);
    }

    public static void startBrowserActivityForResult(Activity activity, String url, int requestCode, String from) {
        // The browser's result comes back to the activity's onActivityResult under requestCode,
        // and from is passed along as an extra.
        activity.startActivityForResult(new Intent(activity, QQBrowserActivity.class).putExtra("url", url)
                .putExtra("from", from), requestCode);
    }
}
