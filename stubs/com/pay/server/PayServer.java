// Stand-in for the pay servers (com.pay.server.PayServer): one loopback HTTP server for the pay SDK's calls (setting "pay.server") and the wallet plug-in's (setting "tenpay.server"); the wallet of an account (channels, balance, cards, bank list, orders) is answered from what it was given, every payment, top-up and transfer is refused as unpaid, and only markPaid (a test's own call) sets an order paid.
package com.pay.server;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PayServer {
    private final Map<String, JSONObject> wallets = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    private final Set<String> paidOrders = Collections.synchronizedSet(new HashSet<String>());
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private ServerSocket socket;

    /** Listens on a free loopback port; returns the base address the settings point at. */
    public String start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        serve(socket.accept());
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "pay-server");
        accept.setDaemon(true);
        accept.start();
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** The wallet of account uin: its fields (balance, bind_banks, banklist, qb_balance, channels, orders, ...) are what the info calls answer. */
    public void setWallet(String uin, JSONObject wallet) {
        wallets.put(uin, wallet);
    }

    public void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    /** The paths called so far, with the pay screens' command ("qpay_gate.cgi#6"). */
    public List<String> calls() {
        return new ArrayList<String>(calls);
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            String path = head.split(" ")[1];
            int length = 0;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                int r = in.read(body, n, length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            byte[] reply = answer(path, parseForm(new String(body, "UTF-8"))).toString().getBytes("UTF-8");
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + reply.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            out.write(reply);
            out.flush();
        } catch (Exception e) {
            // a broken call gets no answer: the client sees a network error
        } finally {
            try {
                client.close();
            } catch (IOException e) {
            }
        }
    }

    JSONObject answer(String path, Map<String, String> form) throws Exception {
        boolean tenpay = path.startsWith("/cgi-bin/");
        String cgi = path.substring(path.lastIndexOf('/') + 1);
        JSONObject req = tenpay && form.containsKey("req_text") ? new JSONObject(form.get("req_text")) : new JSONObject();
        String cmd = form.containsKey("cmd") ? form.get("cmd") : "";
        calls.add(tenpay ? cgi + "#" + cmd : cgi);
        String uin = form.containsKey("uin") ? form.get("uin") : req.optString("uin", form.get("openid"));
        JSONObject wallet = uin == null ? null : wallets.get(uin);
        boolean info = tenpay ? cgi.equals("qpay_info.cgi") || cgi.equals("qpay_cfg.cgi")
                || (cgi.isEmpty() || cgi.equals("qpay_gate.cgi")) && (cmd.equals("6") || cmd.equals("8") || cmd.equals("9"))
                : cgi.equals("balance") || cgi.equals("get_key") || cgi.equals("mp") || cgi.equals("query_order");
        JSONObject reply = new JSONObject();
        if (info && wallet != null) {
            reply = new JSONObject(wallet.toString());
            if (tenpay) {
                reply.put("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
            } else if (cgi.equals("query_order")) {
                reply.put("ResultCode", "0").put("ResultInfo", "");
            }
        } else if (info || !isPaid(form, req)) {
            return refuse(tenpay, info ? "没有这个账户" : "未支付");
        } else {
            reply.put("state", "paid").put("pay_state", "1");
        }
        return reply.put(tenpay ? "retcode" : "ret", tenpay ? (Object) "0" : (Object) 0).put(tenpay ? "retmsg" : "msg", "");
    }

    private boolean isPaid(Map<String, String> form, JSONObject req) {
        for (String key : new String[] {"order_no", "order", "token_id", "listid"}) {
            String order = form.containsKey(key) ? form.get(key) : req.optString(key, null);
            if (order != null && paidOrders.contains(order)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject refuse(boolean tenpay, String msg) throws Exception {
        JSONObject reply = new JSONObject();
        if (tenpay) {
            return reply.put("retcode", "66210001").put("retmsg", msg);
        }
        return reply.put("ret", 1001).put("msg", msg).put("state", "failed");
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        for (int c; (c = in.read()) >= 0; ) {
            head.write(c);
            last4 = (last4 << 8) | c;
            if (last4 == 0x0d0a0d0a) {
                break;
            }
        }
        return head.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String form) throws Exception {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
