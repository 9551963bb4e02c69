package com.syteria.requestengine.request;

public class WnsRequest {
    private WnsResponse response;
    private String what;
    private QZoneTask task;

    public get_video_float_layer_rsp rsp;

    public void getParameter(String arg0) {
    }

    public WnsResponse getResponse() {
        return response;
    }

    public String getWhat() {
        return what;
    }

    public void setTask(QZoneTask arg0) {
        this.task = arg0;
    }
}
