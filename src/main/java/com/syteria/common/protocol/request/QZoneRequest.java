/*
 * A subclass passes its command name to the constructor and fills req, and the sender stores the
 * server's answer in rsp. The command name is read in two forms: getRequestCmd prefixes it for the
 * server, while uniKey and getReportEventName use the bare name. A string-keyed parameter map and
 * a refer value let callers attach extra data to the request and read it back later.
 */
package com.syteria.common.protocol.request;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the feed plug-in: a command name, the request struct {@link #req}, and after the
 * answer the response struct {@link #rsp}. The business looper sends it.
 */
public class QZoneRequest {
    public static final String CMD_PREFIX = "QzoneNewService.";

    public JceStruct req;
    public JceStruct rsp;
    private String cmdString;
    private final boolean needLogin;
    private String refer;
    /**
     * A repeated key replaces the earlier value, and a key that was never added reads back as
     * null.
     */
    private final Map<String, Object> parameters = new HashMap<String, Object>();

    public QZoneRequest(String cmdString) {
        // A request built with only a command name always needs login.
        this(cmdString, true);
    }

    public QZoneRequest(String cmdString, boolean needLogin) {
        this.cmdString = cmdString;
        this.needLogin = needLogin;
    }

    public String getCmdString() {
        return cmdString;
    }

    public void setCmdString(String cmdString) {
        this.cmdString = cmdString;
    }

    /** The command as the server knows it. */
    public String getRequestCmd() {
        String cmd = getCmdString();
        // The prefix is added only once: "addComment" becomes "QzoneNewService.addComment", while
        // a name that already starts with the prefix is kept. This lets setCmdString take either
        // form.
        return cmd != null && cmd.startsWith(CMD_PREFIX) ? cmd : CMD_PREFIX + cmd;
    }

    /** The key the request and response structs travel under. */
    public String uniKey() {
        // Unlike getRequestCmd, this returns the bare command name without the service prefix.
        return cmdString;
    }

    public String getReportEventName() {
        return getCmdString();
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public JceStruct getReq() {
        return req;
    }

    public void addParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public Object getParameter(String key) {
        return parameters.get(key);
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }
}
