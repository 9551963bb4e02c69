/*
 * Fetches and caches login keys for the current account: a per-domain key for one fixed domain and
 * a general key, both taken from a TicketManager. The constructor registers a refresh listener and
 * starts a first fetch; each later refresh reposts that same fetch onto a handler thread. Each
 * request can answer at once through its returned Ticket or later through its WtTicketPromise, so
 * both paths write the same fields. onDestroy must be called to drop the listener registration.
 */
package com.syteria.common.account;

import android.text.TextUtils;

import com.syteria.util.QZLog;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.lang.ref.WeakReference;

import mqq.app.TicketManagerListener;
import mqq.manager.TicketManager;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WtTicketPromise;
import oicq.wlogin_sdk.tools.ErrMsg;

public class TicketLogic {

    private static final String TAG = "TicketLogic";
    private static final String QZONE_QQ_DOMAIN = "qzone.qq.com";

    private TicketManager ticketManager;
    private TicketManagerListener listener;

    /**
     * Both fields stay null until a non-null key arrives, from whichever of the two result paths
     * gets there first.
     */
    private String pskQzone;
    private String skey;

    /**
     * With a null manager nothing is registered and nothing is fetched, and the two-argument
     * getPsKey then always returns an empty string.
     */
    public TicketLogic(TicketManager ticketManager) {
        this.ticketManager = ticketManager;
        if (ticketManager != null) {
            listener = new TicketListener(this);
            ticketManager.registTicketManagerListener(listener);
            preGetQzoneKey();
        }
    }

    /**
     * Undoes the registration made in the constructor, using the same listener instance.
     */
    public void onDestroy() {
        if (ticketManager != null) {
            ticketManager.unregistTicketManagerListener(listener);
        }
    }

    /**
     * Both branches check the map and the domain entry before casting, because an immediate or
     * delivered Ticket may carry no key yet.
     */
    private void preGetQzoneKey() {
        QZLog.i(TAG, 1, "preGetKey.");

        if (ticketManager == null) {
            QZLog.w(TAG, "preGetKey error. ticketManager==null)");
            return;
        }

        String uin = LoginData.getInstance().getUinString();
        // 获取qzone psKey
        String[] domain = new String[]{QZONE_QQ_DOMAIN};

        QZLog.i(TAG, 1, "preGetKey. PSk ...");
        Ticket ticket = ticketManager.GetPskey(uin, 0x10L, domain, new WtTicketPromise() {

            @Override
            public void Done(Ticket ticket) {
                if (ticket == null || ticket._pskey_map == null
                        || ticket._pskey_map.get(QZONE_QQ_DOMAIN) == null) {
                    QZLog.w(TAG, "preGetKey. PSk Done. psk==null");
                } else {
                    QZLog.i(TAG, 1, "preGetKey. PSk Done. psk!=null");
                    pskQzone = new String((byte[]) ticket._pskey_map.get(QZONE_QQ_DOMAIN));
                }
            }

            @Override
            public void Failed(ErrMsg msg) {
                QZLog.e(TAG, "preGetKey. PSk Failed!!!");
            }

            @Override
            public void Timeout(ErrMsg msg) {
                QZLog.e(TAG, "preGetKey. PSk Timeout!");
            }

        });

        // The returned Ticket is the immediate path: when it already holds the key, the value is
        // stored here without waiting for Done.
        if (ticket == null || ticket._pskey_map == null
                || ticket._pskey_map.get(QZONE_QQ_DOMAIN) == null) {
            QZLog.w(TAG, "preGetKey. PSk none now..");
        } else {
            pskQzone = new String((byte[]) ticket._pskey_map.get(QZONE_QQ_DOMAIN));
            QZLog.i(TAG, 1, "preGetKey. PSk got!!");
        }

        // sk
        if (TextUtils.isEmpty(skey)) {
            QZLog.i(TAG, 1, "preGetKey. Sk ...");
            ticket = ticketManager.GetSkey(uin, 0x10L, new WtTicketPromise() {

                @Override
                public void Done(Ticket ticket) {
                    if (ticket == null || ticket._sig == null) {
                        QZLog.w(TAG, "preGetKey. Sk Done: skey == null ");
                    } else {
                        skey = new String(ticket._sig);
                        QZLog.i(TAG, 1, "preGetKey. Sk Done: skey != null ");
                    }
                }

                @Override
                public void Failed(ErrMsg msg) {
                    QZLog.e(TAG, "preGetKey. Sk failed." + msg);
                }

                @Override
                public void Timeout(ErrMsg msg) {
                    QZLog.e(TAG, "preGetKey. Sk timeout." + msg);
                }
            });

            if (ticket == null || ticket._sig == null) {
                QZLog.w(TAG, "preGetKey. Sk none now ***");
            } else {
                skey = new String(ticket._sig);
                QZLog.i(TAG, 1, "preGetKey. Sk got ***");
            }
        }

    }

    /**
     * Returns the manager's stored key for this uin and domain. When that key is empty, a prefetch
     * starts, but this call still returns the empty value, so the caller must ask again later.
     */
    String getPsKey(String uin, String domain) {
        QZLog.i(TAG, 2, "getPsKey");
        String qzoneKey = "";
        if (ticketManager != null) {
            qzoneKey = ticketManager.getPskey(uin, domain);

            if (TextUtils.isEmpty(qzoneKey)) {
                QZLog.i(TAG, 1, "key is empty.");
                preGetQzoneKey();
            }
        }
        return qzoneKey;
    }

    /**
     * The caller's promise receives any delayed result, and only an immediate answer is copied
     * into the return value. For example, with no key yet this returns an empty string and the key
     * reaches the promise's Done.
     */
    String getPsKey(String uin, String domain, WtTicketPromise promise) {
        QZLog.i(TAG, 2, "getPsKeyWithPromise");
        String qzoneKey = "";
        String[] domains = new String[]{domain};

        Ticket ticket = ticketManager.GetPskey(uin, 0x10L, domains,
                promise);

        // 返回立刻返回.
        if (ticket == null || ticket._pskey_map == null
                || ticket._pskey_map.get(domain) == null) {
            QZLog.w(TAG, "getPsKey didn't immediately return.");
        } else {
            QZLog.i(TAG, 1, "getPsKey immediately returned.");
            qzoneKey = new String((byte[]) ticket._pskey_map.get(domain));
        }

        return qzoneKey;
    }

    class TicketListener implements TicketManagerListener {
        /**
         * A weak reference lets the registered listener avoid keeping TicketLogic alive; once that
         * object is collected, a refresh does nothing.
         */
        private WeakReference<TicketLogic> refLogic;

        TicketListener(TicketLogic logic) {
            refLogic = new WeakReference<TicketLogic>(logic);
        }

        @Override
        public void onTicketRefreshed() {
            // The fetch is posted to a handler thread, so the refresh callback returns right away
            // and the key requests run off the caller's thread.
            QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {

                @Override
                public void run() {
                    QZLog.i(TAG, 1, "onTicketRefreshed.");

                    TicketLogic logic = refLogic.get();
                    if (logic != null) {
                        logic.preGetQzoneKey();
                    }
                }
            });

        }
    }

}
