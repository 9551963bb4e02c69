package com.tencent.qqpim.sdk.utils.net;

import com.tencent.qqpim.sdk.utils.log.Plog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 向同步服务器 POST 二进制数据，返回应答体，HTTP 状态码写入 statusCode
 */
public class QQPimHttpUtil {
    private static final String TAG = "QQPimHttpUtil";
    private static volatile boolean networkConnectRefuse = false;

    public static boolean isNetworkConnectRefuse() {
        return networkConnectRefuse;
    }

    public static void setNetworkConnectRefuse(boolean refuse) {
        networkConnectRefuse = refuse;
    }

    public static byte[] post(byte[] data, String url, AtomicInteger statusCode) {
        return sendHttpData(data, url, statusCode);
    }

    public static byte[] sendHttpData(byte[] data, String url, AtomicInteger statusCode) {
        if (data == null || url == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.close();
            int code = conn.getResponseCode();
            if (statusCode != null) {
                statusCode.set(code);
            }
            if (code != 200) {
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            is.close();
            return out.toByteArray();
        } catch (ConnectException e) {
            setNetworkConnectRefuse(true);
            Plog.e(TAG, "sendHttpData() refused " + e.toString());
            return null;
        } catch (Exception e) {
            Plog.e(TAG, "sendHttpData() " + e.toString());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
