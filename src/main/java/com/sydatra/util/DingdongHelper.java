/*
 * Static helpers used across the plugin for main-thread posting, time and spelling formatting,
 * exchange-data handoff, toasts, dialogs, and lookups of account names and labels. Methods that
 * need app state fetch the plugin's DingdongAppInterface from the host application's runtime on
 * every call. They take managers from it by numeric id and cast the result, so they work only once
 * that runtime and its managers exist.
 */
package com.sydatra.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongTime;
import com.sydatra.manager.DingdongAccountManager;
import com.sydatra.manager.DingdongExchangeDataManager;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQToast;

import java.util.UUID;

public class DingdongHelper {
    /**
     * Always posts, even when called from the main thread, so the action runs on a later loop turn
     * rather than inline.
     */
    public static void runOnMainThread(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public static void postToMainThread(Runnable action, long delayMs) {
        Handler handler = new Handler(Looper.getMainLooper());
        // A delay of exactly zero uses a plain post; any other value goes to postDelayed.
        if (0 == delayMs) {
            handler.post(action);
        } else {
            handler.postDelayed(action, delayMs);
        }
    }
    
    public static String formatWeekday(int weekday) {
        return DingdongTime.getInstance().getShortTime(weekday);
    }

    public static String formatMonth(int month) {
        return DingdongTime.getInstance().getFullTime(month);
    }
    
    public static String toPinyin(String input, int flag) {
        return ChnToSpell.toSpell(input, flag);
    }
    
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
    
    /**
     * Stores the object with the manager under id 7 and returns the string that manager gives
     * back; fromExchangeData passes such a string to the same manager's getExchangeData.
     */
    public static String toExchangeData(Object data) {
        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        return ((DingdongExchangeDataManager) app.getDingdongManager(7)).putExchangeData(data);
    }
    
    public static Object fromExchangeData(String data) {
        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        return ((DingdongExchangeDataManager) app.getDingdongManager(7)).getExchangeData(data);
    }
    
    public static void showToastRes(int resId, int type) {
        Context ctx = BaseApplicationImpl.getApplication().getBaseContext();
        QQToast toast = QQToast.makeText(ctx, type, resId, 4000);
        // The y offset is 5 dp less than the one showToastText uses, which is the same dimension
        // on its own.
        toast.showWithYOffset(ctx.getResources().getDimensionPixelSize(2131101749)
                        - (int) DisplayUtils.dp2px(ctx, 5.0F));
    }

    public static void showToastText(String text, int type) {
        Context ctx = BaseApplicationImpl.getApplication().getBaseContext();
        QQToast.makeText(ctx, type, text, 4000)
                        .showWithYOffset(ctx.getResources().getDimensionPixelSize(2131101749));
    }
    
    public static void showConfirmDialog(Context ctx, String message, String negText, String posText,
                    DialogInterface.OnClickListener clickListener, DialogInterface.OnDismissListener dismissListener) {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(ctx, 230);
        dialog.setMessage(message);
        // Both buttons share one click listener, which tells them apart by the which argument it
        // receives.
        dialog.setNegativeButton(negText, clickListener);
        dialog.setPositiveButton(posText, clickListener);
        dialog.setOnDismissListener(dismissListener);
        TextView msgView = dialog.getMessageTextView();
        ViewGroup.LayoutParams params = msgView.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the centered message spans the dialog's
        // width.
        params.width = -1;
        msgView.setLayoutParams(params);
        msgView.setGravity(Gravity.CENTER);
        dialog.show();
    }

    public static void showTitledDialog(Context ctx, String title, String message, String negText,
                    String posText, DialogInterface.OnClickListener clickListener,
                    DialogInterface.OnDismissListener dismissListener) {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(ctx, 230);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negText, clickListener);
        dialog.setPositiveButton(posText, clickListener);
        dialog.setOnDismissListener(dismissListener);
        TextView msgView = dialog.getMessageTextView();
        TextView titleView = dialog.getTitleTextView();
        ViewGroup.LayoutParams params = msgView.getLayoutParams();
        // With a title view and no message, the message view is hidden and the title is centered
        // below a 28 dp top margin; the title's params must be RelativeLayout.LayoutParams or the
        // cast throws.
        if (titleView != null && message == null) {
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView
                            .getLayoutParams();
            titleParams.setMargins(0, dpToPx(ctx, 28), 0, 0);
            titleView.setLayoutParams(titleParams);
            titleView.setGravity(Gravity.CENTER);
            msgView.setVisibility(View.GONE);
        } else {
            params.width = -1;
            msgView.setLayoutParams(params);
            msgView.setGravity(Gravity.CENTER);
        }
        dialog.show();
    }
    
    public static int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 1.5, 5 dp gives 7.5
        // + 0.5 = 8.
        return (int) (dp * density + 0.5F);
    }
    
    public static String getAccountName(String uin) {
        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        DingdongAccountManager.AccountData account = ((DingdongAccountManager) app.getDingdongManager(3)).getTroopName(uin);
        // Falls back to the uin itself when the account manager returns no data for it.
        return account != null ? account.name : uin;
    }

    public static String getAccountNameByUin(String uin) {
        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        DingdongAccountManager.AccountData account = ((DingdongAccountManager) app.getDingdongManager(3)).getDiscussInfo(uin);
        return account != null ? account.name : uin;
    }
    
    public static String getDisplayName(int type, String ownerUin, String memberUin) {
        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        DingdongAccountManager accountManager = (DingdongAccountManager) app
                        .getDingdongManager(3);
        DingdongAccountManager.AccountData account;
        // Type 1 reads troop member data and type 2 discussion member data, both scoped by
        // ownerUin; any other type looks the member up as a buddy and ignores ownerUin.
        if (type == 1) {
            account = accountManager.getTroopMemberInfo(ownerUin, memberUin);
        } else if (type != 2) {
            account = accountManager.getBuddyAccount(memberUin);
        } else {
            account = accountManager.getDiscussMemberInfo(ownerUin, memberUin);
        }
        // The remark wins over the name, and the uin is returned when both are empty or no data
        // exists.
        if (account != null) {
            if (!TextUtils.isEmpty(account.remark)) {
                return account.remark;
            }
            if (!TextUtils.isEmpty(account.name)) {
                return account.name;
            }
        }
        return memberUin;
    }
    
    public static String getLabelText(int type, String ownerUin) {
        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        // Types 1 and 2 join a string resource with the owner's name, found through getAccountName
        // or getAccountNameByUin; every other type yields an empty string.
        if (type == 1) {
            return app.getApplication().getString(2131626298) + getAccountName(ownerUin);
        } else if (type != 2) {
            return "";
        } else {
            return app.getApplication().getString(2131626297) + getAccountNameByUin(ownerUin);
        }
    }
    
    public static String getPromptText(int type) {
        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        // Types 1 and 2 each get their own string resource; every other type shares a third.
        if (type == 1) {
            return app.getApplication().getString(2131626228);
        } else if (type != 2) {
            return app.getApplication().getString(2131626217);
        } else {
            return app.getApplication().getString(2131626219);
        }
    }
    
    public static boolean isCurrentAccount(String uin) {
        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        // A null uin throws here, because equals is called on it.
        return uin.equals(app.getCurrentAccountUin());
    }
    
    /** An empty uin or the signed-in account's own: a member that cannot be managed. */
    public static boolean isSpecialUin(String uin) {
        // isEmpty is also true for null, and the || stops there, so isCurrentAccount never
        // receives a null uin.
        return android.text.TextUtils.isEmpty(uin) || isCurrentAccount(uin);
    }

    /** An attachment task starts on the main thread, which drives its states. */
    public static void submitTask(Runnable task) {
        // A zero delay makes postToMainThread use a plain post, so the task always runs on a later
        // main-loop turn.
        postToMainThread(task, 0);
    }

    public static void noOp(String msg, int enable) {}
}
