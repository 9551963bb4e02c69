// Stand-in for the host's HTTP transfer engine (com.tencent.mobileqq.transfile.OldHttpEngine): a
// request is handed in process, on the communicator's worker thread, to the server replacement
// registered for its URL (host and path, ServerRegistry); the answer is written to the request's
// stream or file and handed to its listener. No network is used.
package com.tencent.mobileqq.transfile;

import com.tencent.mobileqq.utils.httputils.HttpCommunicator;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OldHttpEngine implements INetEngine {
    /** Request attribute: the request's headers. */
    public static final String KEY_REQ_PROPERTIES = "http.reqProperties";
    /** Request attribute: the full URL. */
    public static final String KEY_URL = "http.url";
    /** Response attribute: the response's headers. */
    public static final String KEY_RESP_PROPERTIES = "http.respProperties";

    /** Server replacements of the HTTP hosts the plug-ins call, registered when first used. */
    private static final String[][] SERVERS = {
        {"collector.velnelia.com/collector.fcg", "cooperation.qqfav.server.QfavCollectorServer"},
    };

    private final HttpCommunicator communicator;
    private final Set<NetReq> cancelled = ConcurrentHashMap.newKeySet();

    public OldHttpEngine(HttpCommunicator communicator, boolean useCache) {
        this.communicator = communicator;
        registerServers();
    }

    private static synchronized void registerServers() {
        for (String[] server : SERVERS) {
            if (ServerRegistry.isRegistered(server[0])) continue;
            try {
                ServerRegistry.register(server[0], (ServerRegistry.Server) Class.forName(server[1]).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // No replacement built: its requests fail as having no server.
            }
        }
    }

    /** The command a URL goes to: its host and path, without scheme, port or query. */
    public static String commandOf(String url) {
        String s = url == null ? "" : url;
        int scheme = s.indexOf("://");
        if (scheme >= 0) s = s.substring(scheme + 3);
        int query = s.indexOf('?');
        if (query >= 0) s = s.substring(0, query);
        int slash = s.indexOf('/');
        String host = slash >= 0 ? s.substring(0, slash) : s;
        String path = slash >= 0 ? s.substring(slash) : "/";
        int colon = host.indexOf(':');
        if (colon >= 0) host = host.substring(0, colon);
        return host + path;
    }

    public void sendReq(final NetReq req) {
        communicator.execute(() -> transfer(req));
    }

    public void cancelReq(NetReq req) {
        if (req != null) cancelled.add(req);
    }

    @SuppressWarnings("unchecked")
    private void transfer(NetReq req) {
        NetResp resp = new NetResp(req);
        if (cancelled.remove(req)) {
            return;
        }
        if (!(req instanceof HttpNetReq)) {
            resp.mResult = 1;
            resp.mErrCode = 9302;
            resp.mErrDesc = "not an http request";
        } else {
            HttpNetReq http = (HttpNetReq) req;
            ToServiceMsg request = new ToServiceMsg("http", "", commandOf(http.mReqUrl));
            request.putWupBuffer(http.mSendData == null ? new byte[0] : http.mSendData);
            request.addAttribute(KEY_URL, http.mReqUrl);
            request.addAttribute(KEY_REQ_PROPERTIES, new HashMap<String, String>(http.mReqProperties));
            if (http.mSendData != null) communicator.countFlow(1, http.mSendData.length);
            FromServiceMsg response = ServerRegistry.send(request);
            Object props = response.getAttribute(KEY_RESP_PROPERTIES);
            if (props instanceof Map) resp.mRespProperties.putAll((Map<String, String>) props);
            resp.mRespProperties.put("param_url", http.mReqUrl);
            if (!response.isSuccess()) {
                resp.mResult = 1;
                resp.mErrCode = response.getResultCode();
                resp.mErrDesc = response.getBusinessFailMsg();
            } else {
                byte[] body = response.getWupBuffer() == null ? new byte[0] : response.getWupBuffer();
                try {
                    if (http.mOutStream != null) {
                        http.mOutStream.write(body);
                    } else if (http.mOutPath != null) {
                        try (OutputStream out = new FileOutputStream(http.mOutPath, http.mStartDownOffset > 0)) {
                            out.write(body);
                        }
                    }
                    resp.mWrittenBlockLen = body.length;
                    resp.mTotalFileLen = http.mStartDownOffset + body.length;
                    communicator.countFlow(0, body.length);
                    if (req.mCallback != null) req.mCallback.onProgressUpdate(req, body.length, body.length);
                } catch (java.io.IOException e) {
                    resp.mResult = 1;
                    resp.mErrCode = 9301;
                    resp.mErrDesc = String.valueOf(e);
                }
            }
        }
        if (req.mCallback != null && !cancelled.remove(req)) {
            req.mCallback.handleResponse(resp);
        }
    }
}
