/*
 * Base for handlers that send service requests through the troop member card servlet and route
 * replies back to observers. A request goes out through sendPbRequest, which length-prefixes its
 * buffer, or through sendUniRequest, which encodes a UniPacket. Both attach the shared
 * actionListener, so the reply comes back through onHandleResponse into the subclass's onReceive.
 * Results reach observers in one of two ways. One is a one-shot delivery by an id stored in the
 * request extras and looked up in the main or worker map. The other is a broadcast to every app
 * observer matching getObserverClass, posted on that observer's thread handler.
 */
package com.ralrevel.member.base;

import android.os.Looper;

import com.qq.jce.wup.UniPacket;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.compatible.ActionListener;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.ralrevel.TroopAppInterface;
import com.ralrevel.member.utils.ProtoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mqq.app.NewIntent;
import mqq.os.MqqHandler;

public abstract class BusinessHandler {
    public static String TAG = BusinessHandler.class.getName();

    private static final String OBSERVER_CLASS_KEY = BusinessObserver.class.getName();
    protected static final String SEND_TIME_KEY = "sendtimekey";
    private static final boolean DEBUG_FLAG = false;
    /**
     * Shared by all handlers; broadcasts always post here, so those observer callbacks run on the
     * main looper's thread.
     */
    private static MqqHandler mainHandler = new MqqHandler(Looper.getMainLooper());
    private static MqqHandler workerHandler = new MqqHandler(ThreadManager.getSubThreadHandler().getLooper());
    /**
     * One-shot observers keyed by the id a request carries under OBSERVER_CLASS_KEY.
     * dispatchToObserver removes the entry when it delivers, so each fires at most once per entry.
     * Both maps are guarded by synchronizing on the map itself.
     */
    private Map<Long, BusinessObserver> mainObservers = new HashMap<>();
    private Map<Long, BusinessObserver> workerObservers = new HashMap<>();
    /**
     * Request id for UniPacket requests, advanced on every sendUniRequest call whether or not the
     * packet is then sent.
     */
    public static volatile int seq = 0;
    protected ActionListener actionListener = new ActionListener() {
        public void onRecvResp(ToServiceMsg req, FromServiceMsg resp) {
            // A null response is dropped, which lets onHandleResponse read resp without a null
            // check.
            if (resp != null) {
                BusinessHandler.this.onHandleResponse(resp.isSuccess(), req, resp, null);
            }
        }
    };

    public final TroopAppInterface app;
    protected Set<String> serviceCmds;

    protected BusinessHandler(TroopAppInterface app) {
        this.app = app;
    }

    public ToServiceMsg createToServiceMsg(String cmd) {
        return new ToServiceMsg("mobileqq.service", this.app.getCurrentAccountUin(), cmd);
    }

    public abstract void onReceive(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data);

    public final void sendMsg(ToServiceMsg msg) {
        sendPbRequest(msg, 30000L);
    }

    public void onHandleResponse(boolean success, ToServiceMsg req, FromServiceMsg resp, Exception ex) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("handle response success = ").append(success).append(" req = ").append(req).append(" resp = ").append(resp).append(" ex = ").append(ex).toString());
        }
        // The raw reply buffer is passed as the data argument, so subclasses parse it themselves.
        onReceive(req, resp, resp.getWupBuffer());
    }

    public final void sendPbRequest(ToServiceMsg msg, long mills) {
        // The flag is set even when no buffer is present, although nothing is sent in that case.
        msg.extraData.putBoolean("req_pb_protocol_flag", true);
        if (msg.getWupBuffer() != null) {
            // The prefix counts itself: a 10-byte payload becomes a 14-byte array whose first four
            // bytes carry 14, followed by the payload from offset 4.
            byte[] newBuf = new byte[(((int) msg.getWupBuffer().length) + 4)];
            PkgTools.DWord2Byte(newBuf, 0, ((long) msg.getWupBuffer().length) + 4);
            PkgTools.copyData(newBuf, 4, msg.getWupBuffer(), msg.getWupBuffer().length);
            msg.putWupBuffer(newBuf);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, new StringBuilder().append("PB cmd: req cmd: ").append(msg.getServiceCmd()).toString());
            }
            // Attaching the listener is what routes the servlet's reply back into
            // onHandleResponse.
            msg.actionListener = this.actionListener;
            NewIntent intent = new NewIntent(this.app.getApplication(), TroopMemCardServlet.class);
            intent.putExtra(ToServiceMsg.class.getSimpleName(), msg);
            this.app.startServlet(intent);
            // The send time is recorded after the servlet is started, under SEND_TIME_KEY in the
            // same extras.
            msg.extraData.putLong(SEND_TIME_KEY, System.currentTimeMillis());
        }
    }

    public void sendUniRequest(ToServiceMsg req) {
        String cmd = req.getServiceCmd();
        boolean needSend = false;
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.setRequestId(seq++);

        // Only this command is encoded; for any other command the packet is discarded and nothing
        // is sent.
        if ("ProfileService.GroupMngReq".equals(cmd)) {
            needSend = ProtoUtils.buildGroupMngPacket(req, packet);
        }

        if (needSend) {
            req.putWupBuffer(packet.encode());
            req.actionListener = this.actionListener;
            NewIntent servletIntent = new NewIntent(this.app.getApplication(), TroopMemCardServlet.class);
            servletIntent.putExtra(ToServiceMsg.class.getSimpleName(), req);
            this.app.startServlet(servletIntent);
            req.extraData.putLong(SEND_TIME_KEY, System.currentTimeMillis());
        }
    }

    protected final void dispatchToObserver(ToServiceMsg req, int what, boolean success, Object data) {
        if (req.extraData.containsKey(OBSERVER_CLASS_KEY)) {
            BusinessObserver observer = null;
            MqqHandler handler = mainHandler;
            long observerId = req.extraData.getLong(OBSERVER_CLASS_KEY);
            // The main-thread map is checked first and wins on a shared id. An id found in neither
            // map falls through to a broadcast.
            synchronized (this.mainObservers) {
                observer = this.mainObservers.remove(Long.valueOf(observerId));
            }
            if (observer == null) {
                synchronized (this.workerObservers) {
                    observer = this.workerObservers.remove(Long.valueOf(observerId));
                    handler = workerHandler;
                }
            }
            if (observer != null) {
                postUpdate(what, success, data, false, observer, handler);
                return;
            }
        }
        notifyObservers(what, success, data);
    }

    public final void notifyObservers(int what, boolean success, Object data) {
        notifyAllObservers(what, success, data, false);
    }

    public final void notifyAllObservers(int what, boolean success, Object data, boolean atFront) {
        // The loop holds the lock on the app's observer list. Each update is only posted here and
        // runs later on the main thread.
        synchronized (this.app.observers) {
            for (BusinessObserver observer : this.app.observers) {
                // A null observer class means the broadcast reaches no one.
                if (getObserverClass() != null && getObserverClass().isAssignableFrom(observer.getClass())) {
                    postUpdate(what, success, data, atFront, observer, mainHandler);
                }
            }
        }
    }

    private void postUpdate(final int what, final boolean success, final Object data, boolean atFront, final BusinessObserver observer, MqqHandler handler) {
        Runnable r = new Runnable() {
            public void run() {
                observer.onUpdate(what, success, data);
            }
        };
        // atFront lets an update jump ahead of messages already queued on the handler.
        if (atFront) {
            handler.postAtFrontOfQueue(r);
        } else {
            handler.post(r);
        }
    }

    protected abstract Class<? extends BusinessObserver> getObserverClass();

    /*
     *使用qq封装的jce包进行解析
     */
    public final <T> T decodePacket(byte[] wupBuffer, String functionName, T CacheClass) {
        UniPacket packet = new UniPacket(true);
        // Any decode failure prints the stack trace and yields null instead of throwing.
        try {
            packet.setEncodeName("utf-8");
            packet.decode(wupBuffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return (T) packet.getByClass(functionName, CacheClass);
    }

    /**
     * Hook for subclasses to drop commands before handling; the default lets every command
     * through.
     */
    protected boolean isCmdFiltered(String cmd) {
        return false;
    }

    public void onDestroy() {
    }
}
