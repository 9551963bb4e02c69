/*
 * Checks that opening the attachment screen on Wi-Fi with a small file downloads it into download/
 * under the app's files directory. A local HttpServer on a free port records the request path and
 * answers with a fixed body. Downloader.setServerBase sends requests there, and the path assertion
 * shows that only the path and query of file_url are kept. The screen ends its progress text with
 * the saved path, which the test polls for. tearDown stops the server and clears the base so no
 * other test is redirected.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MailAttachmentDownLoadAcitivtyTest {
    /**
     * Kept in a field so tearDown can stop it even when an assertion fails.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        Downloader.setServerBase(null);
    }

    @Test
    public void smallAttachmentOnWifiIsFetchedFromTheMailServerIntoTheDownloadFolder() throws Exception {
        final byte[] body = "attachment body".getBytes("UTF-8");
        // A one-element array so the handler lambda can record the request.
        final String[] asked = new String[1];
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked[0] = exchange.getRequestURI().toString();
            // The declared length matches the body, so the client reads exactly these 15 bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        Downloader.setServerBase("http://127.0.0.1:" + server.getAddress().getPort());
        ((QQAppInterface) BaseApplicationImpl.getApplication().getRuntime()).login("10001", null, null, null);
        // The active network is made a connected Wi-Fi network before the screen starts, the
        // condition this download runs under.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailAttachmentDownLoadAcitivty.class);
        intent.putExtra("file_url", "https://mail.example/cgi-bin/download?att=1&sid=s1");
        intent.putExtra("file_name", "report.txt");
        // file_size is the byte count as a decimal string, "15" here.
        intent.putExtra("file_size", String.valueOf(body.length));
        MailAttachmentDownLoadAcitivty screen = Robolectric.buildActivity(MailAttachmentDownLoadAcitivty.class, intent).setup().get();

        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/report.txt");
        TextView progress = (TextView) screen.findViewById(R.id.download_progress_txt);
        // The download finishes off the main thread, so each pass sleeps 10 ms and idles the main
        // looper to let posted progress updates reach the text view, for at most 300 passes.
        for (int i = 0; i < 300 && !progress.getText().toString().contains(saved.getPath()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The mail host of file_url is replaced by the server base; only path and query reach the
        // server.
        assertEquals("/cgi-bin/download?att=1&sid=s1", asked[0]);
        assertTrue(progress.getText().toString().contains(saved.getPath()));
        assertEquals("attachment body", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }
}
