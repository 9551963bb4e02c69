// Part of the host message channel's stand-in (com.tencent.qphone.base.remote): the in-process
// replacement of the servers. A part's server replacement registers for the commands it owns;
// each request (ToServiceMsg) goes to the one that owns its command and its answer
// (FromServiceMsg) goes back the way the request came.
package com.tencent.qphone.base.remote;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerRegistry {
    /** Answers one command: reads the request, fills the response, returns the decoded answer or null. */
    public interface Server {
        Object handle(ToServiceMsg request, FromServiceMsg response) throws Exception;
    }

    /** Result code of a command that no server replacement owns. */
    public static final int RESULT_NO_SERVER = 2901;
    /** Result code of a server replacement that failed. */
    public static final int RESULT_SERVER_ERROR = 1001;
    /** Attribute of the response that holds the answer the server returned. */
    public static final String KEY_DATA = "serverRegistry.data";

    private static final Map<String, Server> SERVERS = new ConcurrentHashMap<>();

    /** Server replacements that register their commands when loaded (one line a part). */
    private static final String[] SERVER_CLASSES = {
        "dingdongserver.ScheduleServer",
        "dingdongserver.FeedsServer",
        "dingdongserver.FileServer",
        "weiyunserver.WeiyunServer",
    };

    static {
        for (String name : SERVER_CLASSES) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                // That part's replacement is not in the build.
            }
        }
        // the parts' server replacements that register by a call
        com.tencent.tim.server.TeamSpaceServer.register();
    }

    public static void register(String serviceCmd, Server server) {
        SERVERS.put(serviceCmd, server);
    }

    public static boolean isRegistered(String serviceCmd) {
        return SERVERS.containsKey(serviceCmd);
    }

    public static void unregister(String serviceCmd) {
        SERVERS.remove(serviceCmd);
    }

    public static FromServiceMsg send(ToServiceMsg request) {
        FromServiceMsg response = new FromServiceMsg(request.getUin(), request.getServiceCmd());
        Server server = request.getServiceCmd() == null ? null : SERVERS.get(request.getServiceCmd());
        if (server == null) {
            response.setBusinessFail(RESULT_NO_SERVER, "no server for " + request.getServiceCmd());
            return response;
        }
        try {
            Object data = server.handle(request, response);
            if (data != null) response.addAttribute(KEY_DATA, data);
        } catch (Exception e) {
            response.setBusinessFail(RESULT_SERVER_ERROR, String.valueOf(e));
        }
        return response;
    }
}
