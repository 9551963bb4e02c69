/*
 * Tracks asynchronous IPC commands sent through a DingdongIpcSender and hands each reply or
 * timeout to the caller's callback. sendAsync stamps the bundle with a rising sequence number,
 * records a PendingRequest under that number and arms a timer for the earliest expiry. The remote
 * result callback or handleResult removes the entry by that number, and onTimerFired sweeps out
 * expired entries and re-arms the timer for the next one. The sender exists only between onStart,
 * which builds it later on the main thread, and onStop.
 */
package com.sydatra.manager;

import android.os.Bundle;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongTimer;
import com.sydatra.ipc.DingdongIpcSender;
import com.sydatra.util.DingdongHelper;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class DingdongIpcManager extends DingdongBaseManager implements DingdongTimer.TimerListener {
    private static final int REQUEST_TIMER_ID = 1;
    /**
     * Null until the runnable posted by onStart has run, and null again after onStop; every send
     * path checks it and fails while it is null.
     */
    private DingdongIpcSender sender;
    private long seqCounter = 0L;
    /**
     * Earliest known expiry in epoch milliseconds, or 0 when no timer is armed; sendAsync and
     * onTimerFired keep it in step with the scheduled timer.
     */
    private long nextTimeout = 0L;
    private final Hashtable<Long, PendingRequest> pendingRequests = new Hashtable<>();
    
    public interface IpcCallback {
        void onResult(int resultCode, Bundle request, Bundle response);
    }
    
    class PendingRequest {
        public final Bundle bundle;

        /**
         * Held weakly, so a caller that keeps no other reference to its callback gets neither the
         * result nor the timeout call.
         */
        public final WeakReference<IpcCallback> callbackRef;

        public final long expireTime;
        
        public PendingRequest(Bundle bundle, IpcCallback callback, long timeout) {
            this.bundle = bundle;
            this.callbackRef = new WeakReference<>(callback);
            this.expireTime = System.currentTimeMillis() + timeout;
        }
    }
    
    private RemoteResultCallback resultCallback = new RemoteResultCallback() {
        @Override
        public void onResult(Bundle bundle) {
            // Replies are matched by the sequence number sendAsync wrote; a reply whose entry was
            // already removed by a timeout or by handleResult is dropped.
            Long seq = bundle.getLong("_cmd_seq_");
            PendingRequest pending = pendingRequests.get(seq);
            if (pending != null) {
                pendingRequests.remove(seq);
                IpcCallback cb = pending.callbackRef.get();
                if (cb != null) {
                    cb.onResult(bundle.getInt("_result_code_"), pending.bundle, bundle);
                }
            }
        }
    };
    
    public DingdongIpcManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }
    
    @Override
    public void onStart(Bundle args) {
        if (!started) {
            DingdongHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    sender = new DingdongIpcSender(appInterface.getApplication().getBaseContext());
                    sender.connect();
                }
            });
            // Set before the posted runnable runs, so sendAsync and callSync can fail right after
            // onStart until the sender has been built.
            started = true;
        }
    }
    
    @Override
    public void onStop() {
        if (started) {
            if (sender != null) {
                sender.disconnect();
                sender = null;
            }
            DingdongTimer.cancelAll(this);
            started = false;
        }
    }
    
    public boolean isConnected() {
        return sender != null && sender.isConnected();
    }
    
    @Override
    public void onTimerFired(int timerId, int extraLong, int extraInt) {
        // Example: with entries expiring at now-5, now+300 and now+800 ms, the first is removed
        // and told -1 with a null response, and the timer is re-armed for 300 ms.
        long newTimeout = 0L;
        if (!pendingRequests.isEmpty()) {
            ArrayList<PendingRequest> timedOut = new ArrayList<>();
            Iterator<PendingRequest> it = pendingRequests.values().iterator();
            // Drop expired requests and find the earliest remaining expiry.
            while (it.hasNext()) {
                PendingRequest pending = it.next();
                if (pending.expireTime <= System.currentTimeMillis()) {
                    timedOut.add(pending);
                    it.remove();
                } else if (0L == newTimeout || pending.expireTime < newTimeout) {
                    newTimeout = pending.expireTime;
                }
            }
            // Callbacks run only after the sweep, so a callback that sends again does not change
            // the table while its fail-fast iterator is in use.
            if (!timedOut.isEmpty()) {
                Iterator<PendingRequest> it2 = timedOut.iterator();
                while (it2.hasNext()) {
                    PendingRequest timedOutReq = it2.next();
                    IpcCallback cb = timedOutReq.callbackRef.get();
                    if (cb != null) {
                        cb.onResult(-1, timedOutReq.bundle, null);
                    }
                }
            }
        }
        nextTimeout = newTimeout;
        if (0L != nextTimeout && nextTimeout > System.currentTimeMillis()) {
            DingdongTimer.schedule(1, nextTimeout - System.currentTimeMillis(), 1, this);
        }
    }
    
    public Bundle callSync(Bundle params) {
        if (sender != null) {
            // Sync calls carry no sequence number and never enter the pending table.
            params.putBoolean("_async_call_", false);
            return sender.sendCommandSync(params);
        }
        return null;
    }
    
    public boolean sendAsync(Bundle params, long timeout, IpcCallback callback) {
        if (sender != null) {
            seqCounter++;
            params.putLong("_cmd_seq_", seqCounter);
            params.putBoolean("_async_call_", true);
            if (callback != null) {
                PendingRequest pending = new PendingRequest(params, callback, timeout);
                pendingRequests.put(seqCounter, pending);
                // A timer is armed only when this request expires before the current earliest one;
                // with nextTimeout at now+8000, a 5000 ms request moves it to now+5000 and
                // schedules a 5000 ms timer.
                if (0L == nextTimeout || pending.expireTime < nextTimeout) {
                    nextTimeout = pending.expireTime;
                    DingdongTimer.schedule(1, timeout, 1, this);
                }
            }
            sender.sendCommand(params, resultCallback);
            return true;
        }
        return false;
    }
    
    public boolean handleResult(Bundle response) {
        if (sender != null) {
            Long seq = response.getLong("_cmd_seq_");
            PendingRequest pending = pendingRequests.get(seq);
            if (pending != null) {
                pendingRequests.remove(seq);
                // When the removed request held the earliest deadline, rerunning the sweep picks
                // the next deadline, or 0, so the timer follows the entries that remain.
                if (nextTimeout == pending.expireTime) {
                    onTimerFired(1, 1, 1);
                }
            }
            // The sender's cancelPending decides the return value, whether or not a local entry
            // was found.
            return sender.cancelPending(response);
        }
        return false;
    }
}
