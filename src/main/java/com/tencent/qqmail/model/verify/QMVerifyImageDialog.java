/*
 * Shows one reusable dialog for typing a verify code. showVerifyImage builds the dialog on its
 * first call only. On every call it resets the hint and input, binds the send button to this
 * call's verify and callback, shows the dialog and starts loading the image. loadImage fetches and
 * decodes the image on a background thread, then moves back to the main thread to set it and tell
 * the listener. Because the dialog and its views are kept, an earlier attempt's image stays
 * visible until the new one arrives.
 */
package com.tencent.qqmail.model.verify;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.download.listener.ImageDownloadListener;
import com.tencent.qqmail.utilities.thread.Threads;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Asks for the text of a verify (captcha) image: shows the image the server gave, takes the text
 * and hands the verify with it to the sender. A retry says the last text was wrong.
 */
public class QMVerifyImageDialog {
    private final Context context;
    private final int accountId;
    private final int folderId;
    private AlertDialog dialog;
    private ImageView imageView;
    private EditText codeInput;
    private TextView hint;

    /**
     * Hears the verify, with its text, to send again.
     */
    public interface SendVeifyCallBack {
        void onSend(QMVerify verify);
    }

    public QMVerifyImageDialog(Context context, int accountId, int folderId) {
        this.context = context;
        this.accountId = accountId;
        this.folderId = folderId;
    }

    public void showVerifyImage(int accountId, final QMVerify verify, int retryCount, final SendVeifyCallBack callback,
                                final ImageDownloadListener listener) {
        // Built once and kept, so a retry reuses the same views instead of stacking a second
        // dialog.
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            hint = new TextView(context);
            layout.addView(hint);
            imageView = new ImageView(context);
            layout.addView(imageView);
            codeInput = new EditText(context);
            codeInput.setHint("请输入图中的字符");
            layout.addView(codeInput);
            // The button listeners given here are null; the send listener is set on each call
            // below.
            dialog = new AlertDialog.Builder(context).setTitle("请输入验证码").setView(layout)
                    .setNegativeButton("取消", null).setPositiveButton("发送", null).create();
        }
        // retryCount 1 is the first ask and leaves the hint blank; 2 or more shows the wrong-code
        // text.
        hint.setText(retryCount > 1 ? "验证码错误，请重新输入" : "");
        // Clears the text left over from the previous attempt.
        codeInput.setText("");
        // Replaced on every call, so a retry sends this call's verify and callback rather than the
        // first call's.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The typed text goes into the caller's own verify object before the callback; an
                // AlertDialog button click also closes the dialog.
                verify.setVerifyCode(codeInput.getText().toString());
                callback.onSend(verify);
            }
        });
        dialog.show();
        // Started after show, so the dialog is already up with the old or empty image while the
        // new one loads.
        loadImage(verify.getImageUrl(), listener);
    }

    private void loadImage(final String url, final ImageDownloadListener listener) {
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream whether decoding works or not.
                try (InputStream in = new URL(url).openStream()) {
                    // A body that is not an image decodes to null, and that null still goes down
                    // the success path below.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may only be touched on the main thread, hence the hop back.
                    Threads.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                            listener.onSuccessInMainThread(url, bitmap, null);
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    Threads.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorInMainThread(url, e);
                        }
                    });
                }
            }
        });
    }
}
