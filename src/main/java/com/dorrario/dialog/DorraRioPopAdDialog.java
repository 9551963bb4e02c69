/*
 * Builds a vertical pop-up in code from a downloaded picture and a PopWndInfo: the picture, an
 * optional description line and a button. Tapping the picture or the button runs the same onClick.
 * onClick closes the dialog and, when the item has a basic part, reports the click and opens its
 * url through DorraRioUtils. A tap outside only closes it.
 */
package com.dorrario.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrario.activity.BaseActivity;
import com.dorrario.protocol.Wallet.Public.PopWndInfo;
import com.dorrario.utils.DorraRioUtils;

/**
 * The activity pop-up of the wallet home: the downloaded picture, its text and a button that
 * opens the activity's page.
 */
public class DorraRioPopAdDialog extends Dialog implements View.OnClickListener {
    private final BaseActivity activity;
    private final PopWndInfo info;
    Button button;

    public DorraRioPopAdDialog(BaseActivity activity, Bitmap picture, PopWndInfo info) {
        super(activity);
        this.activity = activity;
        this.info = info;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(picture);
        // The picture takes clicks too, so it behaves exactly like the button.
        image.setOnClickListener(this);
        content.addView(image);
        // The text view is left out when description is empty or null, so the button then sits
        // right under the picture.
        if (!TextUtils.isEmpty(info.description)) {
            TextView text = new TextView(activity);
            text.setText(info.description);
            content.addView(text);
        }
        button = new Button(activity);
        // An empty or null button_name falls back to the fixed default label.
        button.setText(TextUtils.isEmpty(info.button_name) ? "去看看" : info.button_name);
        button.setOnClickListener(this);
        content.addView(button);
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first, so the dialog closes even when there is no basic part to open.
        dismiss();
        if (info.basic != null) {
            // The click report carries basic.id as text; id 42 becomes "42".
            DorraRioUtils.report("", "index_popup.click", "wallet", 0, 0, "" + info.basic.id, "", "", "");
            DorraRioUtils.openUrl(activity, info.basic.url);
        }
    }
}
