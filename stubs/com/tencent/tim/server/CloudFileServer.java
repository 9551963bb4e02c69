// Stand-in for the cloud-file server (the files the cloud-file SDK fetches by id): keeps the files
// put to it, by cloud id, and hands their content back, in process or over HTTP on loopback
// (started on first use: GET <address()><cloud id in hex> answers the file, or 404).
package com.tencent.tim.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CloudFileServer {
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static HttpServer http;

    public static synchronized void put(byte[] cloudId, byte[] content) {
        FILES.put(Arrays.toString(cloudId), content.clone());
    }

    /** The content of the file, or null when the server has none of that id. */
    public static synchronized byte[] get(byte[] cloudId) {
        byte[] content = FILES.get(Arrays.toString(cloudId));
        return content == null ? null : content.clone();
    }

    public static synchronized void clear() {
        FILES.clear();
    }

    /** The address a file is fetched from, its cloud id in hex appended. */
    public static synchronized String address() throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/files/", CloudFileServer::serve);
            http.start();
        }
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/files/";
    }

    public static String hex(byte[] cloudId) {
        StringBuilder sb = new StringBuilder();
        for (byte b : cloudId) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] cloudId = new byte[name.length() / 2];
        for (int i = 0; i < cloudId.length; i++) {
            cloudId[i] = (byte) Integer.parseInt(name.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] content = get(cloudId);
        if (content == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }
        exchange.close();
    }
}
