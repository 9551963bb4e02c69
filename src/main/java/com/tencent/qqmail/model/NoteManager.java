/*
 * Talks to the mail server's note CGI for the default mail account. updateCatalogs fetches the
 * catalog list, parses it into QMNNoteCategory objects, saves it and reports the outcome to a
 * MailManagerDelegate; getCategories and getCatalogName then read the saved list. uploadNote sends
 * one note with every field URL-encoded and only logs failures. Each request resolves the account
 * id afresh, falling back to 0 when there is no default mail account.
 */
package com.tencent.qqmail.model;

import android.util.Log;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.account.model.QQMailAccount;
import com.tencent.qqmail.model.qmdomain.QMNNoteCategory;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.NetworkCallbacks;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;
import com.tencent.qqmail.utilities.qmnetwork.NetworkErrorListener;
import com.tencent.qqmail.utilities.qmnetwork.NetworkResponseListener;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkManager;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The notes of the default mail account on the mail server's note CGI (t=catalog_list answers
 * {"catalogs":[{"id","name"}]}, t=save takes a note), with their catalogs kept in NoteStorage.
 */
public final class NoteManager {
    private static final String TAG = "NoteManager";
    private static final NoteManager instance = new NoteManager();

    private NoteManager() {
    }

    /**
     * getInstance and sharedInstance return the same eagerly created singleton.
     */
    public static NoteManager getInstance() {
        return instance;
    }

    public static NoteManager sharedInstance() {
        return instance;
    }

    /**
     * The storage is looked up on each call with the application context instead of being kept in
     * a field.
     */
    private static NoteStorage storage() {
        return NoteStorage.sharedInstance(QMApplicationContext.sharedInstance());
    }

    private static int accountId() {
        // Read fresh on every request, so a change of default account applies to the next call;
        // with no default mail account, the id is 0.
        QQMailAccount account = AccountManager.shareInstance().getAccountList().getDefaultMailAccount();
        return account == null ? 0 : account.getId();
    }

    public ArrayList<QMNNoteCategory> getCategories() {
        return storage().getCatalogs();
    }

    /** The catalog's name, or null when there is no such catalog. */
    public String getCatalogName(String catalogId) {
        // Linear scan of the saved catalogs; if ids repeat, the first match wins. A null catalogId
        // matches nothing, because equals(null) is false.
        for (QMNNoteCategory category : getCategories()) {
            if (category.getCatalogId().equals(catalogId)) {
                return category.getCatalogName();
            }
        }
        return null;
    }

    /**
     * Fetches the catalogs from the server and keeps them; with no catalog used yet, the server's
     * first catalog becomes the last used. The delegate gets the catalogs or the error.
     */
    public void updateCatalogs(final MailManagerDelegate delegate) {
        NetworkCallbacks callbacks = new NetworkCallbacks();
        callbacks.setOnSuccess(new NetworkResponseListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response) {
                // A body that is not a JSON object, or that lacks a catalogs array, is reported as
                // an HTTP_STATUS NetworkError carrying the raw body, and nothing is saved.
                Object json = response.getResponseJson();
                JSONArray list = json instanceof JSONObject ? ((JSONObject) json).getJSONArray("catalogs") : null;
                if (list == null) {
                    delegate.handleError(new NetworkError(NetworkError.HTTP_STATUS, "no catalogs: " + response.getBody()));
                    return;
                }
                ArrayList<QMNNoteCategory> categories = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // The id and name are read as strings; a missing key gives null.
                    JSONObject item = list.getJSONObject(i);
                    categories.add(new QMNNoteCategory(item.getString("id"), item.getString("name")));
                }
                // An empty array is still saved, and then no last catalog is picked. For example,
                // with [{"id":"a"},{"id":"b"}] and no last id yet, "a" becomes the last used
                // catalog; an existing last id is kept even if the server no longer lists it.
                storage().saveCatalogs(categories);
                if (NoteStorage.getLastCatalogId() == null && !categories.isEmpty()) {
                    NoteStorage.setLastCatalogId(categories.get(0).getCatalogId());
                }
                // extra is always null for this call.
                delegate.handleData(categories, null);
            }
        });
        callbacks.setOnError(new NetworkErrorListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
                // Transport errors go straight to the delegate; nothing is saved and the last
                // catalog is untouched.
                delegate.handleError(error);
            }
        });
        QMNetworkManager.sendRequest(accountId(), "note", "t=catalog_list", callbacks);
    }

    /** Sends the note to the server; a failure is logged, the note stays on the phone. */
    public void uploadNote(String noteId, String catalogId, String subject, String content) {
        // No success callback is set, so a saved note produces no notice.
        NetworkCallbacks callbacks = new NetworkCallbacks();
        callbacks.setOnError(new NetworkErrorListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
                QMLog.log(Log.WARN, TAG, "upload note failed: " + error);
            }
        });
        // Each value is URL-encoded, so &, = or spaces in the subject or content cannot split the
        // query; a subject "a&b" goes out as a%26b.
        QMNetworkManager.sendRequest(accountId(), "note", "t=save&id=" + encode(noteId) + "&catalog="
                + encode(catalogId) + "&subject=" + encode(subject) + "&content=" + encode(content), callbacks);
    }

    private static String encode(String value) {
        try {
            // null becomes an empty parameter rather than the text "null". Java always supports
            // UTF-8, so the catch only wraps the checked exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
