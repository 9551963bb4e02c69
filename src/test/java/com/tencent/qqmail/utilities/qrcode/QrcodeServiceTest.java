/*
 * Tests QR code recognition two ways: through QrcodeService's messenger protocol, and by calling
 * ServerQrcodeRecognizer directly on a generated code. The messenger test registers a reply
 * messenger on its own HandlerThread, sends recognize requests for a blank PNG, and takes each
 * reply from a blocking queue. The direct test encodes text with ZXing and expects the recognizer
 * to return exactly that text.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class QrcodeServiceTest {
    /**
     * Renders text as a 200×200 ZXing QR matrix into a bitmap, black for set modules and white
     * elsewhere, so the recognizer gets a readable code.
     */
    private static Bitmap qrBitmap(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return bitmap;
    }

    @Test
    public void answersEachFileOverTheMessenger() throws Exception {
        // A blank 20×20 PNG holds no code, so every reply must carry no result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        QrcodeService service = Robolectric.buildService(QrcodeService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(null));
        final BlockingQueue<Bundle> results = new ArrayBlockingQueue<>(2);
        // Replies arrive on their own thread, so the test thread can block on the queue without
        // stopping their delivery.
        HandlerThread replies = new HandlerThread("replies");
        replies.start();
        // Message 0 only carries replyTo, telling the service where to send results; replies come
        // back as what 2 and requests go out as what 1.
        Message register = Message.obtain(null, 0);
        register.replyTo = new Messenger(new Handler(replies.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    // Copies the data, since the Message is recycled once handleMessage returns.
                    results.add(new Bundle(msg.getData()));
                }
            }
        });
        messenger.send(register);
        for (int i = 0; i < 2; i++) {
            Message recognize = Message.obtain(null, 1);
            recognize.getData().putString("filepath", "file://" + file.getPath());
            messenger.send(recognize);
            Bundle result = results.poll(10, TimeUnit.SECONDS);
            assertEquals("file://" + file.getPath(), result.getString("filepath"));
            assertNull(result.getString("result"));
        }
        assertEquals(Boolean.FALSE, ServerQrcodeRecognizer.getInstance().resultCache.get(file.getPath()));
        service.onDestroy();
        replies.quit();
    }

    @Test
    public void decodesTheCodeInABitmap() throws Exception {
        ServerQrcodeRecognizer recognizer = ServerQrcodeRecognizer.getInstance();
        assertEquals("tel:13812345678", recognizer.recogniseQRCode("x", qrBitmap("tel:13812345678"), true));
        // A blank bitmap holds no code, so recognition returns null.
        assertNull(recognizer.recogniseQRCode("y", Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888), true));
        recognizer.release();
    }
}
