/*
 * One lazily built instance sits behind double-checked locking on a volatile field. TaskManager
 * uses its timeout for both connect and read and passes each address through resolve.
 */
package com.tencent.wscl.wsdownloader.core.engine.config;

/**
 * 下载配置。serverUrl 是下载服务器的地址设置：任务地址的协议和主机换成它，默认指向本机回环地址。
 */
public class DownloadConfig {
    private static volatile DownloadConfig instance;

    private String serverUrl = "http://127.0.0.1:18080";
    private int connectTimeoutMs = 15000;

    public static DownloadConfig getInstance() {
        if (instance == null) {
            synchronized (DownloadConfig.class) {
                if (instance == null) {
                    instance = new DownloadConfig();
                }
            }
        }
        return instance;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    /**
     * 把任务地址的协议和主机换成配置的下载服务器，路径和参数保留
     */
    public String resolve(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return serverUrl + (path < 0 ? "/" : url.substring(path));
    }
}
