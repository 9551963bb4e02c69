// Stand-in for the mail push server (the mail pieces' long connection): a loopback socket server
// that signs clients in with the session keys of the account server, answers heartbeats, and
// pushes new mails (148) and heartbeat probes (103) to a signed-in account.
package mailserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushServer implements Runnable {
    private final MailCgiServer accounts;
    private final ServerSocket serverSocket;
    private final Map<Long, DataOutputStream> connections = new HashMap<>();
    private final List<Integer> received = new ArrayList<>();
    private int serverMsgId = 1000;

    public PushServer(MailCgiServer accounts) throws IOException {
        this.accounts = accounts;
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "push-server");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        synchronized (this) {
            for (DataOutputStream out : connections.values()) {
                out.close();
            }
        }
    }

    /** The commands clients sent, in order. */
    public synchronized List<Integer> getReceived() {
        return new ArrayList<>(received);
    }

    public synchronized boolean isSignedIn(long vid) {
        return connections.containsKey(vid);
    }

    /** Pushes a new mail to the signed-in account; false when it is not connected. */
    public synchronized boolean pushMail(long vid, int seq, String subject) throws IOException {
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("z", seq);
        body.put("u", subject);
        return send(vid, 148, serverMsgId++, 0, body.toJSONString());
    }

    /** Probes the account's connection; the client answers 104. */
    public synchronized boolean sendDetect(long vid) throws IOException {
        return send(vid, 103, serverMsgId++, 0, "");
    }

    private synchronized boolean send(long vid, int cmd, int msgId, int retcode, String body) throws IOException {
        DataOutputStream out = connections.get(vid);
        if (out == null) {
            return false;
        }
        write(out, cmd, msgId, retcode, body);
        return true;
    }

    private static void write(DataOutputStream out, int cmd, int msgId, int retcode, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            out.writeInt(10 + bytes.length);
            out.writeShort(cmd);
            out.writeInt(msgId);
            out.writeInt(retcode);
            out.write(bytes);
            out.flush();
        }
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "push-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        long vid = 0;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int length = in.readInt();
                int cmd = in.readUnsignedShort();
                int msgId = in.readInt();
                long uin = in.readLong();
                in.readByte();
                byte[] device = new byte[in.readUnsignedShort()];
                in.readFully(device);
                byte[] body = new byte[length - 17 - device.length];
                in.readFully(body);
                synchronized (this) {
                    received.add(cmd);
                }
                if (cmd == 22) {
                    if (accounts.isSessionKey(uin, new String(body, StandardCharsets.UTF_8))) {
                        vid = uin;
                        synchronized (this) {
                            connections.put(vid, out);
                        }
                        write(out, 22, msgId, 0, "");
                    } else {
                        write(out, 22, msgId, 1, "{\"ret\":-10005}");
                    }
                } else if (cmd == 103 && vid != 0) {
                    write(out, 104, msgId, 0, "");
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (this) {
                connections.remove(vid);
            }
        }
    }
}
