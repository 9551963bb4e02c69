/*
 * Runs the nearby-transfer networking on ports the system picks. One worker loop turns incoming
 * datagrams into onData calls, and another accepts HTTP connections and hands each one to a pooled
 * worker. A served GET waits in pendingRequests under a fresh id until one of four things happens:
 * acceptFile or refuseFile answers from another thread, stop wakes it, or ten seconds pass. Only
 * an accepted path is streamed back. Downloads run on the same pool and hash the body as it is
 * written. start sets the sockets, pool and notifier that the other calls read, and before it they
 * return false or 0.
 */
package com.tencent.qlink.external;

import android.content.Context;

import com.tencent.qlink.core.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The transfer engine the processors drive: a UDP endpoint for the nearby commands and a small
 * HTTP server and client for the files. Results go to the QlinkJniNotifier given to start, in the
 * argument order the message sender and receiver read them.
 *
 * A command datagram is the 4-byte command followed by its data. A file is fetched with a GET of
 * the url the sender announced; the serving side asks the processor (onFileRequest) and answers
 * with the file it accepts, or 404 when it refuses.
 */
public class QlinkJniProxy {
    private static final String TAG = "QlinkJniProxy";
    /**
     * Chunk size of 16 KiB, used both for streaming a served file and for reading a download; one
     * progress callback fires per chunk.
     */
    private static final int BUFFER_SIZE = 16 * 1024;
    /**
     * How long a served request waits for the processor's answer before it is treated as refused
     * (404).
     */
    private static final long ACCEPT_TIMEOUT_MS = 10 * 1000;

    private final Context context;
    private QlinkJniNotifier notifier;
    private DatagramSocket udpSocket;
    private ServerSocket webSocket;
    private ExecutorService workers;
    /**
     * Volatile because the receive and accept loops read it without the lock; they end once it
     * turns false.
     */
    private volatile boolean running;

    /**
     * Ids start at 1 and only grow, so a pending id is never reused within one proxy.
     */
    private final AtomicLong nextRequestId = new AtomicLong(1);
    /** Requests waiting for the processor's acceptFile / refuseFile, by request id. */
    private final Map<Long, PendingRequest> pendingRequests = new ConcurrentHashMap<Long, PendingRequest>();

    /**
     * One served request's handoff: the serving thread waits on the latch, and the answering
     * thread writes path, sessionId and cookie before counting down, so the waiter sees them. A
     * null path after the wait means refused, timed out or stopped.
     */
    private static class PendingRequest {
        final CountDownLatch answered = new CountDownLatch(1);
        String path;
        long sessionId;
        long cookie;
    }

    public QlinkJniProxy(Context context) {
        this.context = context;
    }

    /**
     * Opens the command and file ports on any free port; the notifier gets onStart with them.
     */
    public synchronized boolean start(QlinkJniNotifier notifier) {
        // Calling start again while running keeps the old ports and notifier and reports success
        // without a second onStart.
        if (running) {
            return true;
        }
        this.notifier = notifier;
        try {
            // Port 0 lets the system choose a free port; getLocalPort below reads the chosen ones.
            udpSocket = new DatagramSocket(0);
            webSocket = new ServerSocket(0);
        } catch (Exception e) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "start failed: " + e);
            // The datagram socket may already be open when the server socket fails, so both are
            // closed before reporting.
            closeSockets();
            notifier.onStart(false, (short) 0, (short) 0);
            return false;
        }
        running = true;
        // A cached pool, because it holds the two endless loops plus one thread per served
        // connection and per download.
        workers = Executors.newCachedThreadPool();
        workers.execute(new Runnable() {
            @Override
            public void run() {
                receiveCommands();
            }
        });
        workers.execute(new Runnable() {
            @Override
            public void run() {
                acceptConnections();
            }
        });
        // Ports go out as shorts, web port first, so one above 32767 arrives negative: 50000
        // becomes -15536. sendData undoes this with & 0xFFFF.
        notifier.onStart(true, (short) webSocket.getLocalPort(), (short) udpSocket.getLocalPort());
        return true;
    }

    public synchronized void stop() {
        // Cleared before closing, so the loops woken by the close see it and exit.
        running = false;
        // Closing unblocks the pending receive and accept, which then throw and end their loops.
        closeSockets();
        if (workers != null) {
            workers.shutdownNow();
            workers = null;
        }
        // Wakes any serving thread still waiting, so it does not hold its connection for the rest
        // of the timeout.
        for (PendingRequest request : pendingRequests.values()) {
            request.answered.countDown();
        }
        pendingRequests.clear();
    }

    /**
     * 0 before start and after stop.
     */
    public int getWebPort() {
        return webSocket == null ? 0 : webSocket.getLocalPort();
    }

    public int getUdpPort() {
        return udpSocket == null ? 0 : udpSocket.getLocalPort();
    }

    private void closeSockets() {
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
        if (webSocket != null) {
            try {
                webSocket.close();
            } catch (Exception ignored) {
            }
            webSocket = null;
        }
    }

    // ---------------------------------------------------------------- commands (UDP)

    /** Sends one command to a peer; the notifier gets onSendData with the cookie. */
    public boolean sendData(int peerIp, short peerPort, int cmd, byte[] data, long cookie) {
        boolean ok = false;
        // Read once into a local because stop may null the field concurrently.
        DatagramSocket socket = udpSocket;
        if (socket != null) {
            // Datagram layout: the command as 4 big-endian bytes (ByteBuffer's default order),
            // then the data. Null data sends only the 4 bytes; cmd 5 with data {9} gives 00 00 00
            // 05 09.
            byte[] body = data == null ? new byte[0] : data;
            ByteBuffer packet = ByteBuffer.allocate(4 + body.length);
            packet.putInt(cmd).put(body);
            try {
                InetAddress address = InetAddress.getByName(QlinkNetworkUtil.intToIp(peerIp));
                // position() is the count of bytes written, 4 + body length. The mask turns the
                // signed short back into a port: -15536 becomes 50000.
                socket.send(new DatagramPacket(packet.array(), packet.position(), address, peerPort & 0xFFFF));
                ok = true;
            } catch (Exception e) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "sendData failed: " + e);
            }
        }
        // onSendData fires on failure too, including when not started; stop never clears notifier.
        if (notifier != null) {
            notifier.onSendData(ok, cookie);
        }
        return ok;
    }

    private void receiveCommands() {
        // One 64 KiB buffer is reused for every datagram; each command's data is copied out before
        // the next receive overwrites it.
        byte[] buffer = new byte[64 * 1024];
        while (running) {
            DatagramSocket socket = udpSocket;
            if (socket == null) {
                return;
            }
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (Exception e) {
                return;
            }
            // Datagrams under 4 bytes hold no full command and are dropped silently.
            if (packet.getLength() < 4) {
                continue;
            }
            ByteBuffer in = ByteBuffer.wrap(packet.getData(), packet.getOffset(), packet.getLength());
            int cmd = in.getInt();
            byte[] data = new byte[in.remaining()];
            in.get(data);
            // The sender's address and source port become onData's first arguments; the last
            // argument is always 0 here.
            int fromIp = QlinkNetworkUtil.ipToInt(packet.getAddress().getHostAddress());
            notifier.onData(fromIp, packet.getPort(), cmd, data, 0);
        }
    }

    // ---------------------------------------------------------------- files (HTTP server)

    private void acceptConnections() {
        while (running) {
            ServerSocket server = webSocket;
            if (server == null) {
                return;
            }
            final Socket socket;
            try {
                socket = server.accept();
            } catch (Exception e) {
                return;
            }
            // The pool is gone after stop, and the connection just accepted is then closed
            // unserved.
            ExecutorService pool = workers;
            if (pool == null) {
                closeQuietly(socket);
                return;
            }
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            });
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            // Only the request line is used; header lines are read and discarded up to the blank
            // line that ends them, or to end of stream.
            String requestLine = readLine(in);
            String line;
            do {
                line = readLine(in);
            } while (line != null && line.length() > 0);
            OutputStream out = socket.getOutputStream();
            // A missing request line (peer closed at once), or one that is not a GET with a
            // target, gets 400. For example, GET /f/1 HTTP/1.1 splits into three parts, and /f/1
            // goes to onFileRequest.
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !"GET".equals(parts[0])) {
                writeStatus(out, "400 Bad Request");
                return;
            }
            long requestId = nextRequestId.getAndIncrement();
            PendingRequest request = new PendingRequest();
            // Registered before onFileRequest so that an answer given inside the callback itself
            // finds it.
            pendingRequests.put(requestId, request);
            int peerIp = QlinkNetworkUtil.ipToInt(socket.getInetAddress().getHostAddress());
            notifier.onFileRequest(peerIp, socket.getPort(), parts[1], requestId);
            // The await result is ignored, since timeout and refusal both leave path null.
            // Removing after the wait makes a late acceptFile return false.
            request.answered.await(ACCEPT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            pendingRequests.remove(requestId);
            if (request.path == null) {
                writeStatus(out, "404 Not Found");
                return;
            }
            sendFile(out, request);
        } catch (Exception e) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "serve failed: " + e);
        } finally {
            closeQuietly(socket);
        }
    }

    private void sendFile(OutputStream out, PendingRequest request) throws Exception {
        File file = new File(request.path);
        // A missing path or a directory gets 404 and a failed onSendDone with -1, even though the
        // processor accepted.
        if (!file.isFile()) {
            writeStatus(out, "404 Not Found");
            notifier.onSendDone(false, -1, request.path, 0, 0, request.sessionId);
            return;
        }
        long total = file.length();
        // Content-Length is taken before streaming; the downloading side reads it as the total.
        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + total
                + "\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        long start = System.currentTimeMillis();
        long sent = 0;
        boolean ok = false;
        FileInputStream fis = new FileInputStream(file);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            // read returns -1 at end of file and never 0 with a non-empty buffer, so the loop ends
            // only at end of file.
            while ((n = fis.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                sent += n;
                int speed = speedOf(sent, start);
                // The same speed fills both speed slots, with 0 in the slot between cookie and the
                // second speed.
                notifier.onSendProgress(request.path, sent, total, speed, request.cookie, 0, speed, request.sessionId);
            }
            out.flush();
            ok = true;
        } finally {
            fis.close();
            // Runs on failure too: a write error mid-stream reports ok false with -1, and the
            // speed counts only the bytes sent so far.
            notifier.onSendDone(ok, ok ? 0 : -1, request.path, 0, speedOf(sent, start), request.sessionId);
        }
    }

    /** The processor serves the file of a pending request. */
    public boolean acceptFile(long requestId, long sessionId, String path, long cookie) {
        PendingRequest request = pendingRequests.get(requestId);
        // An unknown id (timed out, already answered or stopped) is rejected, and so is a null
        // path, which would read as a refusal.
        if (request == null || path == null) {
            return false;
        }
        // Fields are set before countDown so the waiting serve thread sees them once await
        // returns.
        request.path = path;
        request.sessionId = sessionId;
        request.cookie = cookie;
        request.answered.countDown();
        return true;
    }

    /** The processor refuses a pending request: the peer gets 404. */
    public boolean refuseFile(long requestId, long sessionId, String reason) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "refuseFile [" + sessionId + "] " + reason);
        PendingRequest request = pendingRequests.get(requestId);
        if (request == null) {
            return false;
        }
        // Only wakes the waiter, which answers 404 because path is still null; reason and
        // sessionId are only logged.
        request.answered.countDown();
        return true;
    }

    // ---------------------------------------------------------------- files (HTTP client)

    /**
     * Fetches url into savePath on a worker; the notifier gets onRecvStart, onRecvProgress and
     * onRecvDone (with the file's MD5, checked against md5 when one is given).
     */
    public boolean recvFile(final String url, final String savePath, final String md5,
                            final long sessionId, final long cookie) {
        ExecutorService pool = workers;
        // Refused when not running or when url or savePath is null, and then no callback fires.
        if (!running || pool == null || url == null || savePath == null) {
            return false;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                download(url, savePath, md5, sessionId, cookie);
            }
        });
        return true;
    }

    /** A peer's avatar is fetched as a file. */
    public boolean fetchPortrait(String url, String savePath, String md5, long sessionId, long cookie) {
        return recvFile(url, savePath, md5, sessionId, cookie);
    }

    private void download(String url, String savePath, String md5, long sessionId, long cookie) {
        long start = System.currentTimeMillis();
        long received = 0;
        String digest = null;
        boolean ok = false;
        // ret holds the HTTP status until the body is read. onRecvDone therefore gets 404 for a
        // refused fetch, -1 when no status arrived, 0 on success and -2 on an MD5 mismatch.
        int ret = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            ret = connection.getResponseCode();
            if (ret == 200) {
                // -1 when the server sent no length; progress then reports received as the total.
                long total = connection.getContentLength();
                notifier.onRecvStart(savePath, total, cookie, sessionId);
                File file = new File(savePath);
                File dir = file.getParentFile();
                // Missing parent folders are created. The mkdirs result is unchecked, so a failure
                // shows up when the output stream opens.
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                MessageDigest md = MessageDigest.getInstance("MD5");
                InputStream in = connection.getInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, n);
                        md.update(buffer, 0, n);
                        received += n;
                        int speed = speedOf(received, start);
                        notifier.onRecvProgress(savePath, received, total > 0 ? total : received, speed, cookie, 0, speed, sessionId);
                    }
                } finally {
                    fos.close();
                    in.close();
                }
                digest = toHex(md.digest());
                // A null or empty expected md5 accepts any content; the match ignores case against
                // the lower-case hex digest.
                ok = md5 == null || md5.length() == 0 || md5.equalsIgnoreCase(digest);
                ret = ok ? 0 : -2;
            }
        } catch (Exception e) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "recvFile failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Called exactly once per download, outside the try; digest is null unless the whole body
        // was read.
        notifier.onRecvDone(ok, ret, digest, savePath, 0, speedOf(received, start), sessionId);
    }

    // ---------------------------------------------------------------- helpers

    private static int speedOf(long bytes, long startMs) {
        // Clamped to at least 1 ms so it never divides by zero; the result is bytes per second,
        // e.g. 32768 bytes after 500 ms gives 65536, capped at Integer.MAX_VALUE.
        long ms = Math.max(1, System.currentTimeMillis() - startMs);
        return (int) Math.min(Integer.MAX_VALUE, bytes * 1000 / ms);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking keeps negative bytes positive, so byte 0xAB gives ab; an MD5 yields 32
            // lower-case characters.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Reads byte by byte so nothing past the line is taken from the socket. Each byte becomes one
     * char, CR is dropped and LF ends the line.
     */
    private static String readLine(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        // null only at end of stream with nothing read; a blank line returns an empty string,
        // which ends the header skip in serve.
        return c == -1 && sb.length() == 0 ? null : sb.toString();
    }

    private static void writeStatus(OutputStream out, String status) throws Exception {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.flush();
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (Exception ignored) {
        }
    }
}
