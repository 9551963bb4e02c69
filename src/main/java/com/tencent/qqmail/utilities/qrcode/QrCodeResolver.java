/*
 * Turns the text decoded from a QR code into an action. Phone numbers and mailto links get an
 * action sheet, web links open in the in-app browser, and vCards are sent to a server for parsing
 * before the add-contact page opens. Three excluded hosts get an explanatory dialog instead of the
 * browser, and anything left unhandled is shown as plain text through showResultInfo. Prefix and
 * host checks run on a lowercased copy, while the original text is what gets shown, dialed or
 * sent. The package-private helpers are shared with the listener and callback classes, which call
 * back into showResultInfo, openContactPage and showTip.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.activity.contacts.ContactsFragmentActivity;
import com.tencent.qqmail.activity.qrcode.QrCodeInfoActivity;
import com.tencent.qqmail.activity.webviewexplorer.WebViewExplorer;
import com.tencent.qqmail.model.mail.MailAccountManager;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.ui.ActionSheetBuilder;
import com.tencent.qqmail.utilities.ui.ActionSheetListener;
import com.tencent.qqmail.utilities.ui.TipsView;
import com.tencent.qqmail.qmui.dialog.DialogClickListener;
import com.tencent.qqmail.qmui.dialog.QmDialogBuilder;
import com.tencent.qqmail.utilities.text.TextUtil;
import com.tencent.qqmail.utilities.qmnetwork.NetworkCallbacks;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkManager;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class QrCodeResolver {
    /**
     * Log tag shared by every class in this package.
     */
    final static String TAG = QrCodeResolver.class.getSimpleName();

    private QrCodeResolver() {
    }

    /**
     * Expects input that is already lowercased; resolve passes resultLowerCase.
     */
    private static boolean isVcard(String text) {
        return text.startsWith("begin:vcard");
    }

    public static void resolve(Activity activity, String result, String originPath) {
        // Null or empty text, or a missing activity, ends the call without any UI, event or log.
        if (TextUtils.isEmpty(result) || activity == null) {
            return;
        }

        // Locale.US keeps the lowercasing independent of the device locale, so prefixes like
        // "tel:" match consistently.
        String resultLowerCase = result.toLowerCase(Locale.US);
        // elapsedRealtime is monotonic, so the duration logged at the end is unaffected by
        // wall-clock changes.
        long startTime = SystemClock.elapsedRealtime();

        boolean succ = false;
        if (resultLowerCase.startsWith("tel:")) {
            //处理电话号码二维码
            String number = result.substring(4, result.length());
            // Taken from the original text, so "TEL:123" also yields "123". phoneNum only becomes
            // the formatted sheet title; number stays unformatted for the add-contact and copy
            // actions.
            String phoneNum = result.substring(4, result.length());
            // A number that already contains a dash is shown as is. Branch order matters: an
            // 11-digit number starting with 1 is grouped 3-4-4, so "13812345678" becomes
            // "138-1234-5678".
            if (phoneNum.indexOf("-") == -1) {
                int length = phoneNum.length();
                if (length == 11 && phoneNum.startsWith("1")) {
                    phoneNum = phoneNum.substring(0, 3) + "-" +
                            phoneNum.substring(3, phoneNum.length() - 4) + "-" +
                            phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
                }
                else if (phoneNum.startsWith("0") && length >= 8) {
                    // Numbers starting with 0 keep their last eight digits as one group, so
                    // "01012345678" becomes "010-12345678". Lengths that no branch covers stay
                    // unchanged.
                    phoneNum = phoneNum.substring(0, length - 8) + "-" +
                            phoneNum.substring(length - 8, phoneNum.length());
                }
                else if (length == 8) {
                    //do nothing
                }
                else if (length == 10 && phoneNum.startsWith("400")) {
                    // "4001234567" becomes "400-123-4567".
                    phoneNum = phoneNum.substring(0, 3) + "-" +
                            phoneNum.substring(3, phoneNum.length() - 4) + "-" +
                            phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
                }
            }
            // Only "tel:" with nothing after it gives an empty string here. That case falls
            // through to the plain text page below.
            if (TextUtils.isEmpty(phoneNum)) {
                QMLog.log(Log.WARN, TAG, "tel format illeagle, result: " + result);
                succ = false;
            }
            else {
                List<String> list = new ArrayList<>();
                // The listener gets the raw text, used for the dial URI and as fallback, plus the
                // unformatted number.
                ActionSheetListener listener = new TelActionListener(activity, result, number);
                list.add(activity.getString(R.string.qrcode_dial));
                list.add(activity.getString(R.string.qrcode_add_contact));
                list.add(activity.getString(R.string.qrcode_copy));
                // Items appear in the order added, and the listener matches them by label.
                showActionSheet(activity, phoneNum, list, listener);
                succ = true;
            }
            if (succ) {
                DataCollector.logEvent("Event_Bar_Recognize_Phonenum");
            }
        }
        else if (resultLowerCase.startsWith("mailto:")) {
            //处理邮箱二维码
            Map<String, String> map = parseMailtoParams(result);
            // to is null when nothing follows "mailto:", which sends the text to the plain text
            // page below.
            String emailTo = map.get("to");
            String emailCc = map.get("cc");
            String emailBcc = map.get("bcc");
            if (TextUtils.isEmpty(emailTo)) {
                QMLog.log(Log.WARN, TAG, "mailto format illegal, result: " + result);
                succ = false;
            }
            else {
                List<String> list = new ArrayList<>();
                ActionSheetListener listener = new MailActionListener(activity, emailTo, emailCc, emailBcc, result);
                list.add(activity.getString(R.string.qrcode_compose_mail));
                list.add(activity.getString(R.string.qrcode_add_contact));
                list.add(activity.getString(R.string.qrcode_copy));
                showActionSheet(activity, emailTo, list, listener);
                succ = true;
            }
            if (succ) {
                DataCollector.logEvent("Event_Bar_Recognize_Email");
            }
        }
        else {
            // Parsed from the lowercased text, so the scheme and host comparisons are
            // case-insensitive.
            Uri uri = Uri.parse(resultLowerCase);
            String scheme = uri.getScheme();
            String authority = uri.getHost();

            // http(s) links on the three excluded hosts skip the browser and are handled by the
            // dialogs in the final branch.
            boolean isWeb = ("http".equals(scheme) || "https".equals(scheme))
                    && !"weixin.qq.com".equals(authority)
                    && !"wx.gardatec.com".equals(authority)
                    && !"vac.qq.com".equals(authority);

            if (isWeb) {
                //打开网页
                succ = openWebView(activity, result);
                // A link that fails to open leaves succ false and falls through to the plain text
                // page.
                if (succ) {
                    // Links on this host log an extra event in addition to the generic URL event.
                    if (resultLowerCase.startsWith("http://qm.qq.com") ||
                            resultLowerCase.startsWith("https://qm.qq.com")) {
                        DataCollector.logEvent("Event_Bar_Recognize_QQ");
                    }
                    DataCollector.logEvent("Event_Bar_Recognize_Url");
                }
            }
            else if (isVcard(resultLowerCase)) {
                // A result of 0 only logs a warning; the request is sent regardless.
                int accountId = MailAccountManager.sharedInstance().getDefaultMailAccountId();
                if (accountId == 0) {
                    QMLog.log(Log.WARN, TAG, "handleVcard cannot get accountId");
                }
                // The original-case text is filled in as the content. What the user sees next is
                // decided by VcardResponseCallback and VcardErrorCallback, so succ stays false in
                // this branch.
                String url = TextUtil.fillTemplate("t=vcard.json&content=$content$", "content", result);
                NetworkCallbacks callbacks = new NetworkCallbacks();
                callbacks.setOnSuccess(new VcardResponseCallback(activity, result));
                callbacks.setOnError(new VcardErrorCallback(activity, result));
                QMNetworkManager.sendRequest(accountId, "vcard", url, callbacks);
            }
            else {
                // The host is checked again because this branch is also reached by non-http
                // schemes, for example any scheme whose host is one of these.
                String authority2 = Uri.parse(resultLowerCase).getHost();
                if ("weixin.qq.com".equals(authority2) || "wx.gardatec.com".equals(authority2)) {
                    //暂不支持微信
                    String title = activity.getString(R.string.qrcode_not_support_weixin_title);
                    String msg = activity.getString(R.string.qrcode_not_support_weixin);
                    String okBtn = activity.getString(R.string.qrcode_confirm);
                    String savePicBtn = activity.getString(R.string.qrcode_save_to_gallery);
                    // SaveImageListener receives the original image path. showDialog adds its
                    // button before the confirm button.
                    showDialog(activity, title, msg,
                            okBtn, new DismissDialogListener(),
                            savePicBtn, new SaveImageListener(originPath, activity));
                    succ = true;
                    DataCollector.logEvent("Event_Bar_Recognize_Wechat");
                }
                else if ("vac.qq.com".equals(Uri.parse(resultLowerCase).getHost())) {
                    //暂不支持QQ
                    String title = activity.getString(R.string.qrcode_not_support_qq_title);
                    String msg = activity.getString(R.string.qrcode_not_support_qq);
                    String okBtn = activity.getString(R.string.qrcode_confirm);
                    // Passing null for the extra button leaves confirm as the only action.
                    showDialog(activity, title, msg,
                            okBtn, new CloseDialogListener(),
                            null, null);
                    succ = true;
                    DataCollector.logEvent("Event_Bar_Recognize_QQ");
                }
            }
        }
        // vCard text is excluded because the callbacks report its outcome later, not succ.
        if (!succ && !isVcard(resultLowerCase)) {
            showResultInfo(activity, result);
            DataCollector.logEvent("Event_Bar_Recognize_Text");
        }

        // The elapsed time covers only the work done inside this call.
        long endTime = SystemClock.elapsedRealtime();
        QMLog.log(Log.INFO, TAG, "resolve qrcode elapse: " + (endTime - startTime) + "ms");
    }

    /**
     * Returns false after showing a toast when the browser screen cannot be started, which lets
     * resolve fall back to the plain text page.
     */
    private static boolean openWebView(Activity activity, String result) {
        boolean succ = false;
        try {
            activity.startActivity(WebViewExplorer.createIntent(result, null, 0, false));
            succ = true;
        } catch (Exception e) {
            QMLog.logException(Log.WARN, TAG, "start webview error!!", e);
            Toast.makeText(QMApplicationContext.sharedInstance(),
                    R.string.qrcode_webview_fail, Toast.LENGTH_SHORT).show();
        }
        return succ;
    }

    /**
     * Splits a server-returned vCard property on "__" and each piece on "=". Example:
     * "X-APPLE-OMIT-YEAR=1604__1604-03-15" gives {X-APPLE-OMIT-YEAR=1604, value=1604-03-15}. A
     * piece with no '=' or with more than one is stored under "value", so the last such piece
     * wins. Keys keep their case.
     */
    static Map<String, String> parseVcardParams(String value) {
        // 大多数情况下key-value用'='号连接, 无'='号则为value
        Map<String, String> params = new HashMap<>();
        String[] strings = value.split("__");
        for (String string : strings) {
            String[] kv = string.split("=");
            if (kv.length == 2) {
                params.put(kv[0], kv[1]);
            }
            else {
                params.put("value", kv[0]);
            }
        }
        return params;
    }

    /**
     * Last-resort display of the raw text. If even the info screen cannot start, a generic
     * not-supported dialog with a single confirm button is shown instead.
     */
    static void showResultInfo(Activity activity, String result) {
        try {
            activity.startActivity(QrCodeInfoActivity.createIntent(result));
        } catch (Exception e) {
            QMLog.logException(Log.WARN, TAG, "start QRcodeInfoActivity error!!", e);
            String title = activity.getString(R.string.qrcode_tips_title);
            String msg = activity.getString(R.string.qrcode_not_support_all);
            String okBtn = activity.getString(R.string.qrcode_confirm);
            showDialog(activity, title, msg,
                    okBtn, new DismissOnClickListener(),
                    null, null);
        }
    }

    private static Map<String, String> parseMailtoParams(String raw) {
        Pattern p = Pattern.compile("[:?&]");
        String[] split = p.split(raw);
        QMLog.log(Log.INFO, TAG, "mailto split: " + Arrays.toString(split));

        String to = null;
        String cc = null;
        String bcc = null;

        // For "mailto:" alone, String.split drops trailing empty strings and leaves one element,
        // so to stays null.
        if (split != null && split.length > 1) {
            to = split[1];
            if (split.length > 2) {
                p = Pattern.compile("=");
                for (int i = 2; i < split.length; ++i) {
                    String[] param = p.split(split[i]);
                    // A pair like "cc=" splits to one element and is ignored, as are other names.
                    // A repeated cc or bcc keeps the last value.
                    if (param != null && param.length > 1) {
                        String name = param[0];
                        String value = param[1];
                        if ("cc".equalsIgnoreCase(name)) {
                            cc = value;
                        }
                        else if ("bcc".equalsIgnoreCase(name)) {
                            bcc = value;
                        }
                    }
                }
            }
        }

        QMLog.log(Log.INFO, TAG, "mailto, to: " + to + ", cc: " + cc + ", bcc: " + bcc);
        // All three keys are always present, with null for anything not found.
        Map<String, String> map = new HashMap<>();
        map.put("to", to);
        map.put("cc", cc);
        map.put("bcc", bcc);
        return map;
    }

    /**
     * Looks up a TipsView directly from a BaseActivity, or from the BaseFragment hosted at
     * R.id.fragment_id. If neither is found, no tip is shown and no error is raised.
     */
    static void showTip(Activity activity, boolean success, int continueRes) {
        TipsView tipsView = null;
        if (activity instanceof BaseActivity) {
            tipsView = ((BaseActivity) activity).getTips();
        }
        else {
            if (activity instanceof moai.fragment.app.FragmentActivity) {
                moai.fragment.app.FragmentActivity supportActivity = ((moai.fragment.app.FragmentActivity) activity);
                moai.fragment.app.Fragment fragment = supportActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_id);
                if (fragment instanceof BaseFragment) {
                    tipsView = ((BaseFragment) fragment).getTips();
                }
            }
        }
        if (tipsView != null) {
            if (success) {
                tipsView.showSuccess(continueRes);
            }
            else {
                tipsView.showError(continueRes);
            }
        }
    }

    /**
     * Returns false instead of throwing when the add-contact screen cannot be started, so callers
     * can fall back to showResultInfo. The map is handed to the intent builder with its keys
     * unchanged.
     */
    static boolean openContactPage(Activity activity, String raw, Map<String, Object> map) {
        boolean succ = false;
        try {
            activity.startActivity(ContactsFragmentActivity.createAddContactIntent(map));
            succ = true;
        } catch (Exception e) {
            QMLog.logException(Log.WARN, TAG, "start contact error, result: " + raw, e);
            succ = false;
        }
        return succ;
    }

    /**
     * Items appear in list order; the click listener later identifies them by their label text.
     */
    private static void showActionSheet(Activity activity, String title, List<String> itemList,
                                        ActionSheetListener listener) {
        ActionSheetBuilder builder = new ActionSheetBuilder(activity);
        builder.setTitle(title);
        for (int i = 0, size = itemList.size(); i < size; i++) {
            builder.addItem(itemList.get(i));
        }
        builder.setOnSheetItemClickListener(listener);
        builder.build().show();
    }

    private static void showDialog(Activity activity, String title, String msg, String okBtn,
                                   DialogClickListener okListener,
                                   String extraBtn, DialogClickListener extraListener) {
        QmDialogBuilder builder = new QmDialogBuilder(activity)
                .setTitle(title).setMessage(msg);
        // The extra action is added only when both its label and its listener are given, and it
        // goes before the confirm action.
        if (!TextUtils.isEmpty(extraBtn) && extraListener != null) {
            builder.addAction(extraBtn, extraListener);
        }
        if (!TextUtils.isEmpty(okBtn)) {
            builder.addAction(okBtn, okListener);
        }
        builder.create().show();
    }

}
