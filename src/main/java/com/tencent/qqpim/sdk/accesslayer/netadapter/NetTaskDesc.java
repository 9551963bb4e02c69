/*
 * Holds the settings for one network send: link type, retry count, server address and port,
 * connect and read timeouts, and the payload bytes. The constructor is private, so instances come
 * only from createSimple or create. Create sets every field except the read timeout, which stays
 * 30 unless setReadTimeout is called afterwards.
 */
package com.tencent.qqpim.sdk.accesslayer.netadapter;

public class NetTaskDesc {

    /**
     * 同步提交任务描述
     */

    private NetTaskDesc() {
        // These calls repeat the field initialisers, and create overwrites all five right away.
        setNetType(0);/*网络类型*/
        setRetryTimes(5);/*发送包重试次数*/
        setAddress("");/*服务器地址*/
        setPort(-1);/*服务器端口*/
        setTimeout(15);/*超时时间*/
    }

    /**
     * - 创建一个最简单的网络发包参数
     *
     * @param nettype
     * @param nrettimes
     * @param strUrl
     * @return
     */
    public static NetTaskDesc createSimple(int nettype, int nrettimes, String strUrl) {
        // Example: createSimple(1, 3, url) gives type 1, 3 retries, that address, no payload, port
        // -1 and a timeout of 15.
        return create(nettype, nrettimes, null, strUrl, -1, 15);
    }

    /**
     * - 创建网络发送
     *
     * @param nettype
     * @param nrettimes
     * @param compPaylod
     * @param url
     * @param nPort
     * @param nTimeout
     * @return
     */
    public static NetTaskDesc create(int nettype, int nrettimes, byte compPaylod[], String url, int nPort, int nTimeout) {
        NetTaskDesc ndesc = new NetTaskDesc();
        ndesc.setNetType(nettype);
        ndesc.setRetryTimes(nrettimes);
        ndesc.setPayload(compPaylod);
        ndesc.setAddress(url);
        ndesc.setPort(nPort);
        ndesc.setTimeout(nTimeout);
        return ndesc;
    }

    private String address = "";
    /**
     * -1 is the port createSimple passes when none is given.
     */
    private int port = -1;
    /**
     * 超时时间
     */
    private int timeout = 15;
    /**
     * 读取超时时间
     */
    private int readTimeout = 30;
    /**
     * 网络链接类型
     */
    private int netType = 0;
    /**
     * 发送失败后重试发送次数
     */
    private int retryTimes = 5;
    /**
     * 发送数据包的内容
     */
    private byte compPaylod[] = null;


    /**
     * Private, so after construction the timeout stays at whatever create received.
     */
    private void setTimeout(int ntimeout) {
        timeout = ntimeout;
    }


    /*
     * 设置发送的网络类型
     */
    public void setNetType(int type) {
        netType = type;
    }

    /**
     * 设置网络重试次数
     *
     * @param times
     */
    public void setRetryTimes(int times) {
        retryTimes = times;
    }

    /**
     * 设置读取超时时间
     *
     * @param timeout
     */
    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }


    /*
     * 获取发送的网络类型
     */
    public int getNetType() {
        return netType;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public byte[] getPayload() {
        return compPaylod;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public void setPayload(byte[] payload) {
        this.compPaylod = payload;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
