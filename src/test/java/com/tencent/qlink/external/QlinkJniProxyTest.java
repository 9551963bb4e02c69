package com.tencent.qlink.external;

import com.tencent.qlink.core.QlinkLogicProcessor;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkNetworkUtil;
import com.tencent.qlink.core.QlinkProtocolProcessor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Two transfer endpoints on loopback: commands through the nearby channel, files over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class QlinkJniProxyTest {
    /**
     * The loopback address as an int, which is the form the protocol methods take for a peer
     * address.
     */
    private static final int LOOPBACK = QlinkNetworkUtil.ipToInt("127.0.0.1");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every engine an Endpoint starts is added here so tearDown can stop it, even after a failed
     * assertion.
     */
    private final List<QlinkJniProxy> engines = new ArrayList<>();

    /** One endpoint: the engine, its notifier and protocol processor, and what its processor was told. */
    private class Endpoint {
        final QlinkJniProxy engine = new QlinkJniProxy(RuntimeEnvironment.getApplication());
        /**
         * Filled by callbacks and drained by next. The blocking queue lets the test wait without
         * any locking of its own.
         */
        final LinkedBlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
        /**
         * Not final because it is assigned after the proxy is built. The proxy reads it only when
         * a call arrives.
         */
        QlinkProtocolProcessor protocol;
        /**
         * When null, file requests are refused. Tests change it between receives.
         */
        String servedPath;
        long selfUin;

        Endpoint(long selfUin) {
            this.selfUin = selfUin;
            QlinkLogicProcessor processor = (QlinkLogicProcessor) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{QlinkLogicProcessor.class}, (p, m, args) -> {
                        switch (m.getName()) {
                            case "getSelfUin":
                                return this.selfUin;
                            case "sendBytes":
                                // The five arguments are cast and passed in order to onC2cData, so
                                // this branch depends on sendBytes having exactly that parameter
                                // shape.
                                protocol.onC2cData((Integer) args[0], (Short) args[1], (Integer) args[2], (byte[]) args[3], (Long) args[4]);
                                return null;
                            case "onFileRequest":
                                if (servedPath != null) {
                                    // Passes args[3] through as the first argument and the fixed
                                    // value 7 as both of the others, whatever ids the receiver
                                    // used.
                                    engine.acceptFile((Long) args[3], 7L, servedPath, 7L);
                                } else {
                                    engine.refuseFile((Long) args[3], 7L, "no file");
                                }
                                return null;
                            // Object methods also reach this handler. hashCode gets a fixed 0,
                            // while equals and toString fall to the default branch and get false
                            // and null.
                            case "hashCode":
                                return 0;
                            default:
                                // Only receive and send-done callbacks are recorded, each as its
                                // name paired with the raw argument array, which next unpacks.
                                if (m.getName().startsWith("onRecv") || m.getName().equals("onSendDone")) {
                                    calls.add(new Object[]{m.getName(), args});
                                }
                                // Other methods get the zero value of their return type, because
                                // returning null from a primitive-returning proxy method would
                                // throw when unboxed.
                                Class<?> r = m.getReturnType();
                                if (r == boolean.class) return false;
                                if (r == int.class) return 0;
                                if (r == long.class) return 0L;
                                if (r == short.class) return (short) 0;
                                return null;
                        }
                    });
            // The protocol processor is built and started first, then the engine is started with a
            // notifier wrapping the same processor. If engine.start returns false, the test fails
            // at construction.
            protocol = new QlinkProtocolProcessor(processor, engine);
            protocol.start();
            assertTrue(engine.start(new QlinkJniNotifier(processor)));
            engines.add(engine);
        }

        /**
         * Waits up to 10 s per call for the named callback and returns its arguments. Calls with
         * other names met on the way are dropped for good, so a test must wait for callbacks in
         * the order they arrive.
         */
        Object[] next(String name) throws InterruptedException {
            while (true) {
                Object[] call = calls.poll(10, TimeUnit.SECONDS);
                assertNotNull("no " + name, call);
                if (name.equals(call[0])) return (Object[]) call[1];
            }
        }
    }

    @After
    public void tearDown() {
        for (QlinkJniProxy engine : engines) engine.stop();
    }

    @Test
    public void commandsReachThePeerWithSenderUinTokenAndFiles() throws Exception {
        Endpoint sender = new Endpoint(10001L);
        Endpoint receiver = new Endpoint(20002L);
        // The UDP port is cast to short because the protocol methods take a short port. The cast
        // keeps the low 16 bits, so a port above 32767 becomes a negative short.
        short port = (short) receiver.engine.getUdpPort();

        sender.protocol.sendScanContactInfo(LOOPBACK, port, 20002L, "token-1", 4321, (short) 8080, 2, 0);
        Object[] scan = receiver.next("onRecvScanContactInfo");
        // scan[2] must be the sender's own uin 10001, not the 20002 addressed here. It is followed
        // by 4321, the token, port 8080 and 2.
        assertEquals(10001L, scan[2]);
        assertEquals(4321, scan[3]);
        assertEquals("token-1", scan[4]);
        assertEquals((short) 8080, scan[5]);
        assertEquals(2, scan[6]);

        QlinkMessage.NBFileSendInfo file = new QlinkMessage.NBFileSendInfo();
        file.setMsgId(55L);
        file.setFileName("a.txt");
        file.setFileSize(3L);
        file.setFileUrl("http://127.0.0.1:1/?s=55");
        ArrayList<QlinkMessage.NBFileSendInfo> files = new ArrayList<>(Arrays.asList(file));
        // The file info must carry its id, name and URL across the channel. Its size is set but
        // not checked.
        sender.protocol.sendNearbyInfoRespSecretly(LOOPBACK, port, 20002L, files, null);
        Object[] info = receiver.next("onRecvNearbyFileInfo");
        @SuppressWarnings("unchecked")
        List<QlinkMessage.NBFileSendInfo> got = (List<QlinkMessage.NBFileSendInfo>) info[3];
        assertEquals(1, got.size());
        assertEquals(55L, got.get(0).getMsgId());
        assertEquals("a.txt", got.get(0).getFileName());
        assertEquals("http://127.0.0.1:1/?s=55", got.get(0).getFileUrl());

        sender.protocol.sendExitCmd(LOOPBACK, port, 1, 0);
        // Argument 3 of the exit callback must carry the 1 sent here.
        assertEquals(1, receiver.next("onRecvExitCmd")[3]);
    }

    @Test
    public void aFileMovesBetweenTwoEnginesAndItsDigestIsChecked() throws Exception {
        Endpoint sender = new Endpoint(10001L);
        Endpoint receiver = new Endpoint(20002L);
        // 100 KiB whose byte i is the low 8 bits of i*31, so a shifted or truncated copy would not
        // match.
        byte[] content = new byte[100 * 1024];
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31);
        File source = folder.newFile("photo.jpg");
        Files.write(source.toPath(), content);
        sender.servedPath = source.getPath();
        // The URL points at the sender engine's own web port, which serves servedPath through the
        // accept branch above.
        String url = "http://127.0.0.1:" + sender.engine.getWebPort() + "/?s=7";
        // The "in" folder does not exist yet, so the successful read below shows that the receive
        // created it.
        File target = new File(folder.getRoot(), "in/photo.jpg");

        assertTrue(receiver.engine.recvFile(url, target.getPath(), null, 7L, 7L));
        // The outcome of recvFile arrives later through onRecvDone. Argument 0 is the success flag
        // and argument 3 the target path.
        Object[] done = receiver.next("onRecvDone");
        assertEquals(true, done[0]);
        assertEquals(target.getPath(), done[3]);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        // The sender must also report success through onSendDone.
        assertEquals(true, sender.next("onSendDone")[0]);

        // The same file again, announced with a digest it doesn't have: the receive fails.
        assertTrue(receiver.engine.recvFile(url, target.getPath(), "00000000000000000000000000000000", 8L, 8L));
        assertEquals(false, receiver.next("onRecvDone")[0]);

        // A refused request: the receiver is told it failed.
        sender.servedPath = null;
        assertTrue(receiver.engine.recvFile(url, new File(folder.getRoot(), "x").getPath(), null, 9L, 9L));
        Object[] refused = receiver.next("onRecvDone");
        assertEquals(false, refused[0]);
        // After the refusal no file named x exists, so a refused receive leaves nothing on disk.
        assertFalse(new File(folder.getRoot(), "x").exists());
    }
}
