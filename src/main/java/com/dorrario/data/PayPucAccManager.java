/*
 * Keeps merchants' public accounts and the payer's follow choices in one private SharedPreferences
 * file. savePubAccInfo stores the list and st from a successful getPuinInfo answer. queryPubAccs
 * later finds the account whose puin the pay result names and posts it to a handler.
 * showPubAccDialog then offers it unless the payer already followed or declined it. Writes and
 * lookups run on the caller's executor. The dialog sits in one static field, so only the last one
 * shown is tracked, and onDestory closes it.
 */
package com.dorrario.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dorrario.data.ImageDownloadManager.ImageDownloadItem;
import com.dorrario.protocol.Wallet.OpenPay.PuinItem;
import com.dorrario.protocol.Wallet.OpenPay.RespGetPuinInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;

/**
 * The merchants' public accounts a payer may follow after paying. OpenPayServer.getPuinInfo
 * gives the list and a state token (st) that the next request sends back; both are kept per
 * device. After a payment, the merchant of the order picks its account, and the pay page offers
 * to follow it once per account.
 */
public class PayPucAccManager {
    private static final String PREFS = "dorrario_pub_acc";
    /**
     * Shared by all callers: set in showPubAccDialog, cleared on dismiss or in onDestory, and read
     * by updatePubAccIcon.
     */
    private static AlertDialog dialog;

    /** A merchant's public account, carried in the pay bundle under "payaccitem". */
    public static class PubAccItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public long puin;
        public String name;
        public String icon;
        /**
         * Not saved with the list; queryPubAccs fills it from the pay bundle.
         */
        public String bargainorId;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSt(Context context) {
        // Empty string until a successful answer has been saved.
        return prefs(context).getString("st", "");
    }

    /** Keeps the new st and the accounts of the answer. */
    public static void savePubAccInfo(ExecutorService executor, final Context context, final RespGetPuinInfo rsp) {
        // Only answers with ret 0 are kept; after an error the previous st and list stay.
        if (rsp == null || rsp.ret != 0) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONArray list = new JSONArray();
                if (rsp.items != null) {
                    for (PuinItem item : rsp.items) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("puin", item.puin);
                            json.put("name", item.name);
                            json.put("icon", item.icon);
                        } catch (Exception e) {
                            continue;
                        }
                        list.put(json);
                    }
                }
                // The new list replaces the saved one completely, so accounts missing from this
                // answer are forgotten. st and list are written in one edit.
                prefs(context).edit().putString("st", rsp.st).putString("accounts", list.toString()).apply();
            }
        });
    }

    /**
     * Looks up the public account of the merchant named in data ("bargainor_id", with "puin" as
     * the account when the pay server gave it) and hands it to handler as message what.
     */
    public static void queryPubAccs(final Bundle data, ExecutorService executor, final Context context,
            final Handler handler, final int what) {
        if (data == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long puin = 0;
                try {
                    // A missing "puin" reads as "0", which findItem never matches, so nothing is
                    // posted. A non-numeric value also ends the lookup without a message.
                    puin = Long.parseLong(data.getString("puin", "0"));
                } catch (NumberFormatException e) {
                    return;
                }
                PubAccItem item = findItem(context, puin);
                if (item != null) {
                    item.bargainorId = data.getString("bargainor_id");
                    // The message carries the item as obj; nothing is sent when no account
                    // matches.
                    handler.obtainMessage(what, item).sendToTarget();
                }
            }
        });
    }

    static PubAccItem findItem(Context context, long puin) {
        try {
            // A missing list reads as "[]". Any JSON error gives null, the same as no match.
            JSONArray list = new JSONArray(prefs(context).getString("accounts", "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject json = list.getJSONObject(i);
                // puin 0 never matches, even for a saved entry whose puin is 0 or absent; optLong
                // gives 0 in both cases.
                if (json.optLong("puin") == puin && puin != 0) {
                    PubAccItem item = new PubAccItem();
                    item.puin = puin;
                    item.name = json.optString("name");
                    item.icon = json.optString("icon");
                    return item;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** Followed already, or declined once: not offered again. */
    public static boolean isBound(Context context, String uin, long puin) {
        // Keys join uin and puin; for example, uin "10" and puin 5 give "bound_10_5". An empty uin
        // gives one key shared by every call without a uin.
        return prefs(context).getBoolean("bound_" + uin + "_" + puin, false)
                || prefs(context).getBoolean("declined_" + uin + "_" + puin, false);
    }

    /** Records that the payer did not follow the account offered. */
    public static void saveUnchosenPubAcc(ExecutorService executor, final Context context, final String uin, final PubAccItem item) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is written on the executor, so an isBound call made right after may
                // still see false.
                prefs(context).edit().putBoolean("declined_" + uin + "_" + item.puin, true).apply();
            }
        });
    }

    /** Records that the payer follows the account. */
    public static void bindPubAcc(ExecutorService executor, final Context context, final String uin, final PubAccItem item) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                prefs(context).edit().putBoolean("bound_" + uin + "_" + item.puin, true).apply();
            }
        });
    }

    /**
     * Offers to follow the account in pubAccItem; false when pubAccItem is no account, the account is followed
     * already, or the page is closing. The icon loads through downloadManager.
     */
    public static boolean showPubAccDialog(Activity activity, Object pubAccItem, Bundle pubAccBundle, int invokerId, int payType,
            ImageDownloadManager downloadManager, ImageDownloadManager.ImageDownloadListener listener) {
        if (!(pubAccItem instanceof PubAccItem) || activity == null || activity.isFinishing()) {
            return false;
        }
        final PubAccItem item = (PubAccItem) pubAccItem;
        // A missing bundle or missing "uin" falls back to the empty uin.
        String uin = pubAccBundle == null ? "" : pubAccBundle.getString("uin", "");
        if (isBound(activity, uin, item.puin)) {
            return false;
        }
        // The icon download starts before the dialog is built, with the item attached as its tag;
        // no icon URL means no download.
        if (downloadManager != null && !TextUtils.isEmpty(item.icon)) {
            ImageDownloadItem icon = new ImageDownloadItem();
            icon.url = item.icon;
            icon.listener = listener;
            icon.tag = item;
            downloadManager.download(icon);
        }
        // Any earlier dialog in the field is replaced without being closed. The dismiss listener
        // clears the field again.
        dialog = new AlertDialog.Builder(activity).setTitle(item.name)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        dialog = null;
                    }
                }).create();
        dialog.show();
        return true;
    }

    /** Shows the downloaded icon in the open dialog. */
    public static void updatePubAccIcon(ImageDownloadItem item, Bundle pubAccBundle) {
        // Does nothing when no dialog is open, the download failed, or it gave no drawable.
        if (dialog != null && item != null && item.success && item.drawable != null) {
            dialog.setIcon(item.drawable);
        }
    }

    public static void onDestory() {
        if (dialog != null) {
            // The field is cleared here as well as in the dismiss listener, so it is null once
            // this returns.
            dialog.dismiss();
            dialog = null;
        }
    }
}
