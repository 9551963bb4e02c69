/*
 * Puts AccountSession's order number on the system clipboard as plain text labelled "order", then
 * confirms with a short toast.
 */
package core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** Copies the order number to the clipboard. */
public class CopyOrderClickListener implements View.OnClickListener {
    private final Context context;

    public CopyOrderClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast appears.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("order", String.valueOf(AccountSession.getOrderNo())));
            Toast.makeText(context, "订单号已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
