/*
 * Covers the sending side: picking files leads to the send screen. Once the hotspot is reported
 * up, that screen's QR code must decode to a transfer code that names this user, the hotspot and
 * its password. Native graphics mode is on so the code's bitmap holds real pixels that ZXing can
 * read back. The second test sets the observer's page flags and a pending send, reports a state
 * change to the logic engine, and checks which dialog the application starts. Temporary files come
 * from a JUnit rule, which removes them after each test.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qlink.app.QlinkAppInterface;

import cooperation.qlink.QlinkHelper;
import cooperation.qlink.QlinkStandardDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QlinkSendTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Files picked on the choice screen go to the send screen, which starts the hotspot and shows the QR code. */
    @Test
    public void pickedFilesOpenSendScreenWithQrCode() throws Exception {
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        File file = folder.newFile("a.txt");
        Files.write(file.toPath(), "hello".getBytes());

        QlinkDefaultActivity choice = Robolectric.buildActivity(QlinkDefaultActivity.class, new Intent()).setup().get();
        // The picker's result carries the chosen paths as a string array list under
        // string_filepaths. The -1 passed below is Activity.RESULT_OK.
        Intent picked = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        picked.putStringArrayListExtra("string_filepaths", paths);
        choice.findViewById(R.id.send_btn).performClick();
        // The send click starts the picker for a result. That same intent is passed back to
        // receiveResult so the result matches the request.
        Intent picker = shadowOf(choice).getNextStartedActivityForResult().intent;
        shadowOf(choice).receiveResult(picker, -1, picked);
        // Advances the clock by 900 ms so any delayed start of the send screen has run before the
        // next started activity is read.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        Intent send = shadowOf(choice).getNextStartedActivity();
        assertEquals(QlinkSendDefaultActivity.class.getName(), send.getComponent().getClassName());

        QlinkSendDefaultActivity sender = Robolectric.buildActivity(QlinkSendDefaultActivity.class, send).setup().get();
        // Reads a view by its raw resource id and compares its text with the label expected for
        // the one picked file.
        assertEquals("已选1个文件", ((TextView) sender.findViewById(2131235190)).getText().toString());
        // The clock advance and the idle let the send screen's delayed setup run before the
        // hotspot report arrives.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        // The device's local-only hotspot comes up (no radio here: its report is handed to the engine).
        QlinkAppInterface.sInstance.getLogicEngine().notifyConnectResult(true, "AndroidShare_1234", "pw123456", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AndroidShare_1234", ((TextView) sender.findViewById(2131239490)).getText().toString());
        assertEquals("pw123456", ((TextView) sender.findViewById(2131236975)).getText().toString());

        // Copies the QR image's pixels as ARGB ints in row order, which is the layout
        // RGBLuminanceSource expects.
        Bitmap qr = ((BitmapDrawable) ((ImageView) sender.findViewById(2131239163)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code with nothing around it, and
        // UTF-8 sets how the decoded bytes become text.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), hints).getText();
        // The decoded text is used as the failure message, so a failed scheme check shows what was
        // actually read.
        assertTrue(text, text.startsWith("qqf2f://qf/?"));
        QlinkHelper.QRScanInfo info = QlinkHelper.parseQRScanInfo(text);
        // The parsed code must name this user (10001) as peer, carry the hotspot and password just
        // reported, and have connect mode 2.
        assertEquals("10001", info.peerUin);
        assertEquals("AndroidShare_1234", info.ssid);
        assertEquals("pw123456", info.preSharedKey);
        assertEquals("2", info.connectMode);
    }

    /** A send whose connection fails while no search or transfer page is shown gets the send variant of the failure dialog. */
    @Test
    public void failedConnectWhileSendingShowsSendDialog() {
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        QlinkAppInterface qlink = (QlinkAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qlink_plugin.apk");
        // Both page flags are cleared before a send is prepared, so the failure takes the path for
        // a send outside the search and transfer pages.
        qlink.getLoyalObs().setInSearchPage(false);
        qlink.getLoyalObs().setInTransPage(false);
        qlink.getLoyalObs().prepareSend(1234, "AndroidShare_1234", "pw123456", false);
        // Drops anything started so far, so the next started activity read below is the one caused
        // by the state change.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Reports state 0 to the engine. After idling, the application must have started the
        // standard dialog activity.
        qlink.getLogicEngine().notifyStateChanged(0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(dialog);
        assertEquals(QlinkStandardDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // str_type must be 9 and param_send must be true, which is the send variant named in the
        // test's description.
        assertEquals(9, dialog.getIntExtra("str_type", 0));
        assertTrue(dialog.getBooleanExtra("param_send", false));
    }
}
