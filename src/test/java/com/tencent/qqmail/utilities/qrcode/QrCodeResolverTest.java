/*
 * Feeds decoded QR texts to QrCodeResolver and checks what the user is offered. Some kinds open a
 * dialog whose buttons are found by their text and clicked; others start an activity at once.
 * Started intents are read from the activity's shadow, and the dialog comes from
 * ShadowDialog.getLatestDialog. The vCard test runs a local mail CGI server that turns the card
 * into a contact, so it polls for the started activity in real time.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqmail.activity.compose.ComposeMailActivity;
import com.tencent.qqmail.activity.contacts.ContactsFragmentActivity;
import com.tencent.qqmail.activity.qrcode.QrCodeInfoActivity;
import com.tencent.qqmail.activity.webviewexplorer.WebViewExplorer;
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mailserver.MailCgiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrCodeResolverTest {
    /**
     * JUnit creates a new test object for each test, so every test gets a freshly built activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly. It
     * returns null when nothing matches, so a missing button shows up as a NullPointerException on
     * performClick.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void telShowsTheFormattedNumberAndDialsTheRawOne() {
        // Upper-case TEL: is accepted as well as lower case. The mobile number is shown split
        // 3-4-4, and the call button starts ACTION_DIAL.
        QrCodeResolver.resolve(activity, "TEL:13812345678", null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        assertNotNull(findText(root, "138-1234-5678"));
        findText(root, "呼叫").performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

        // A number starting with 020 is shown as that 3-digit prefix, a dash, then the remaining 8
        // digits.
        QrCodeResolver.resolve(activity, "tel:02012345678", null);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "020-12345678"));
    }

    @Test
    public void mailtoComposesWithCcAndBcc() {
        // cc and bcc come from the query string, and the address before the question mark becomes
        // arg_to.
        QrCodeResolver.resolve(activity, "mailto:a@b.com?cc=c@d.com&bcc=e@f.com", null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "写邮件").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposeMailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a@b.com", intent.getStringExtra("arg_to"));
        assertEquals("c@d.com", intent.getStringExtra("arg_cc"));
        assertEquals("e@f.com", intent.getStringExtra("arg_bcc"));
    }

    @Test
    public void webOpensTheBrowserAndPlainTextTheInfoPage() {
        // The URL reaches WebViewExplorer unchanged, upper-case letters included.
        QrCodeResolver.resolve(activity, "https://Example.com/A", null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewExplorer.class.getName(), web.getComponent().getClassName());
        assertEquals("https://Example.com/A", web.getStringExtra("url"));

        // mailto: with no address starts no activity, so the next started activity checked below
        // comes from the following line.
        QrCodeResolver.resolve(activity, "mailto:", null);
        // This link, passed with an image path, opens QrCodeInfoActivity instead of the browser
        // and also shows a dialog offering 保存到相册.
        QrCodeResolver.resolve(activity, "http://weixin.qq.com/x", "/sdcard/x.png");
        assertEquals(QrCodeInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存到相册"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void vcardIsParsedByTheServerIntoAContact() throws Exception {
        // The server is stopped only after the loop, since the contact is made from the server's
        // answer while the request runs.
        MailCgiServer server = new MailCgiServer();
        QMHttpUtil.setServer(server.getUrl());
        // The two TEL lines give a two-item list in order, and BDAY 19900102 becomes 1990-01-02.
        // Only the QQ IMPP entry is kept; the aim one does not fill skype.
        QrCodeResolver.resolve(activity, "BEGIN:VCARD\nVERSION:3.0\nFN:张三\nTEL;TYPE=CELL:123\nTEL:456\n"
                + "BDAY:19900102\nIMPP:QQ:10001\nIMPP:aim:x\nEND:VCARD", null);
        Intent intent = null;
        // Up to 50 rounds of 100 ms, idling the main looper so the server's answer can start the
        // contacts screen.
        for (int i = 0; i < 50 && intent == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
        assertEquals(ContactsFragmentActivity.class.getName(), intent.getComponent().getClassName());
        HashMap<String, Object> contact = (HashMap<String, Object>) intent.getSerializableExtra("arg_add_contact");
        assertEquals("张三", contact.get("name"));
        assertEquals(Arrays.asList("123", "456"), contact.get("tel"));
        assertEquals("1990-01-02", contact.get("birthday"));
        assertEquals(Arrays.asList("10001"), (List<String>) contact.get("qq"));
        assertNull(contact.get("skype"));
    }
}
