/*
 * Routes wallet commands through the host's MSF servlet calls. send stores the protocol, request
 * and observer under a new sequence number and starts the servlet with only that number in the
 * intent. onSend looks the number up to fill the outgoing packet, and onReceive removes it and
 * hands the response to the protocol. init must run before any send, because send reads the static
 * appInterface.
 */
package com.dorrario.activity.sso;

import android.content.Intent;

import com.dorrario.activity.DorraRioAppInterface;
import com.dorrario.server.WalletServer;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import mqq.app.MSFServlet;
import mqq.app.NewIntent;
import mqq.app.Packet;

/**
 * Carries the wallet commands over the host channel: the protocol fills the packet, and the
 * answer goes back to the protocol with the observer that sent the request.
 */
public class DorraRioServlet extends MSFServlet {
    private static final String KEY_REQUEST = "dorrario_request";
    private static final AtomicInteger SEQ = new AtomicInteger();
    /**
     * Entries live from send until onReceive removes them; the intent carries only their key,
     * never the objects.
     */
    private static final Map<Integer, Pending> PENDING = new ConcurrentHashMap<Integer, Pending>();
    private static DorraRioAppInterface appInterface;

    static class Pending {
        final DorraRioBaseProtocol protocol;
        final ToServiceMsg request;
        final DorraRioUIObserver observer;

        Pending(DorraRioBaseProtocol protocol, ToServiceMsg request, DorraRioUIObserver observer) {
            this.protocol = protocol;
            this.request = request;
            this.observer = observer;
        }
    }

    /** Binds the servlet to the plug-in's runtime; the wallet servers' replacement takes the commands. */
    public static void init(DorraRioAppInterface app) {
        appInterface = app;
        WalletServer.register();
    }

    static void send(DorraRioBaseProtocol protocol, ToServiceMsg request, DorraRioUIObserver observer) {
        // The sequence starts at 1, so 0 never matches an entry. 0 is what getIntExtra returns
        // when the extra is missing.
        int seq = SEQ.incrementAndGet();
        PENDING.put(seq, new Pending(protocol, request, observer));
        NewIntent intent = new NewIntent(appInterface.getApplication(), DorraRioServlet.class);
        intent.putExtra(KEY_REQUEST, seq);
        appInterface.startServlet(intent);
    }

    @Override
    public void onSend(Intent intent, Packet packet) {
        Pending pending = PENDING.get(intent.getIntExtra(KEY_REQUEST, 0));
        if (pending == null) {
            return;
        }
        // The SSO command comes from the request built in request(), that is, getCmd(). It is set
        // before the protocol adds its servant, function and body.
        packet.setSSOCommand(pending.request.getServiceCmd());
        pending.protocol.fillServicePacket(pending.request, packet);
    }

    @Override
    public void onReceive(Intent intent, FromServiceMsg response) {
        // remove rather than get, so a second answer for the same sequence finds nothing and is
        // ignored.
        Pending pending = PENDING.remove(intent.getIntExtra(KEY_REQUEST, 0));
        if (pending != null) {
            pending.protocol.onResponse(pending.observer, response);
        }
    }
}
