/*
 * Runs one app entry under Robolectric and prints what it leaves on screen. The test method builds
 * an explicit Intent from system properties and, if asked, signs an account in. It then drives the
 * entry as an Activity, Service or BroadcastReceiver, drains the main looper, and prints the decor
 * view tree, any dialog still showing, the latest toast and the next started activity. The nested
 * shadow classes are wired in through the Config annotation and replace Robolectric's own handling
 * of those platform classes.
 */
package com.tencent.tim;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: does the host's part under Robolectric. Starts the launcher, or the entry
 * named by -Dentry=CLASS with -Dextras="name=value;...", and prints what the screen shows.
 * An extra's value is a boolean (true/false), an int, a long (with L), or else a string.
 * -Duin=NUMBER signs that account in first, through the host's sign-in stand-in, as the host
 * starts plug-in entries only for a signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {Start.PlatformTabHost.class, Start.PlatformTabSpec.class, Start.PlatformActivityGroup.class, Start.NoSdkSandbox.class})
public class Start {
    /** Screens run on the platform's own TabHost (Robolectric's stand-in keeps tab indicators out of the tab widget). */
    @org.robolectric.annotation.Implements(android.widget.TabHost.class)
    public static class PlatformTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    // Declares no methods, so TabSpec's real platform code runs instead of Robolectric's built-in
    // shadow for it.
    @org.robolectric.annotation.Implements(android.widget.TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }

    /** A tab screen's current screen is the one its tabs run (Robolectric's stand-in keeps its own). */
    @org.robolectric.annotation.Implements(android.app.ActivityGroup.class)
    public static class PlatformActivityGroup extends org.robolectric.shadows.ShadowActivity {
    }

    /** A tab's screen runs in this app: no SDK sandbox stands on this device. */
    @org.robolectric.annotation.Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        /**
         * Always answers false, so every started intent is handled as an ordinary activity intent.
         */
        @org.robolectric.annotation.Implementation
        protected static boolean isSdkSandboxActivityIntent(android.content.Context context, Intent intent) {
            return false;
        }
    }

    @Test
    public void start() throws Exception {
        // Without -Dentry, the login entry activity is started.
        String entry = System.getProperty("entry", "com.tencent.mobileqq.activity.LoginEntryActivity");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), entry);
        String extras = System.getProperty("extras", "");
        // An empty extras property splits into one empty piece, which has no '=' and is skipped.
        // Names are trimmed but values are not.
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            // Quotes force a string: 'x=42' with quotes gives the string "42". A lone quote is too
            // short for this case and ends up as a plain string.
            if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) intent.putExtra(name, value.substring(1, value.length() - 1));
            else if (value.equals("true") || value.equals("false")) intent.putExtra(name, Boolean.parseBoolean(value));
            else if (value.matches("-?\\d{1,9}")) intent.putExtra(name, Integer.parseInt(value));
            else if (value.matches("-?\\d+L")) intent.putExtra(name, Long.parseLong(value.substring(0, value.length() - 1)));
            else intent.putExtra(name, value);
        }
        String uin = System.getProperty("uin");
        if (uin != null) {
            // Signs in before the entry class is built, so the entry's creation already sees the
            // account.
            com.tencent.common.app.BaseApplicationImpl.getApplication().getRuntime().login(uin, new byte[0], new android.os.Bundle(), null);
        }
        // An unknown entry throws ClassNotFoundException here. A class that is none of the three
        // kinds below skips every branch but still gets the dialog, toast and started-activity
        // report.
        Class<?> type = Class.forName(entry);
        System.out.println("== " + entry);
        if (Activity.class.isAssignableFrom(type)) {
            // setup() takes the activity through create, start, resume and visible. The idle then
            // runs posted work before the tree is printed.
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(activity.getWindow().getDecorView(), "");
        } else if (Service.class.isAssignableFrom(type)) {
            // Creates the service and delivers one start command with flags 0 and start id 1.
            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
            System.out.println("service started");
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            // The intent names its component, so the application delivers it to that receiver; the
            // idle lets delivery run.
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("broadcast delivered");
        }
        // A final drain so dialogs, toasts and activity starts posted by the entry have happened
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent off Robolectric's queue, so only the first
        // started activity is reported.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) System.out.println("-- started: " + next.getComponent().getClassName());
    }

    // Prints a view and its subtree depth-first, two spaces deeper per level.
    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids without a resource entry, such as ones set in code, fall back to their hex
                // value.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        // For any TextView, including buttons, the quoted text is never empty, even when the text
        // itself is.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A group with no id, no text and children is not printed itself, but its children still
        // print one level deeper. For example, an unnamed LinearLayout holding a TextView "Hi"
        // prints only an indented TextView "Hi" line.
        if (!id.isEmpty() || !text.isEmpty() || !(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
