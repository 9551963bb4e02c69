/*
 * Opens PayActivity with a token and a ResultReceiver and submits a password with no pay server
 * started. It then waits for the error dialog and confirms it, and checks that the receiver got a
 * non-zero code and that the activity's result is cancelled.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void orderIsNotPaidWithoutTheTenpayServersAnswer() throws Exception {
        // MIN_VALUE marks that no result arrived, so the last check can tell a missing answer
        // apart from a real code.
        final int[] code = {Integer.MIN_VALUE};
        // With a null handler, the receiver runs onReceiveResult on the thread that sends the
        // result.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                code[0] = resultCode;
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("token_id", "T1");
        intent.putExtra("receiver", receiver);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertTrue(pay.infoView.getText().toString().contains("token_id: T1"));

        pay.passwordEdit.setText("123456");
        pay.submitButton.performClick();
        AlertDialog error = null;
        // Up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each time so a dialog
        // posted by the submit's work can show.
        for (int i = 0; i < 100 && error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                error = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull(error);
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(code[0] != 0 && code[0] != Integer.MIN_VALUE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }
}
