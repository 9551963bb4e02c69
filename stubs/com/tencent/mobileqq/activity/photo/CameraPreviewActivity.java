// Stand-in for the host's camera preview (com.tencent.mobileqq.activity.photo.CameraPreviewActivity): shows the
// captured photo and a send button (its text from PhotoConst.CUSTOM_SENDBTN_TEXT) that hands the photo on to the
// screen named by PhotoConst.DEST_ACTIVITY_CLASS_NAME, with the extras it was started with.
package com.tencent.mobileqq.activity.photo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

import java.util.ArrayList;

public class CameraPreviewActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("拍照预览");
        root.addView(title);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
        if (paths != null && !paths.isEmpty()) {
            ImageView photo = new ImageView(this);
            photo.setImageBitmap(BitmapFactory.decodeFile(paths.get(0)));
            root.addView(photo);
        }
        Button send = new Button(this);
        String sendText = getIntent().getStringExtra("PhotoConst.CUSTOM_SENDBTN_TEXT");
        send.setText(sendText != null ? sendText : "发送");
        send.setOnClickListener(v -> {
            String dest = getIntent().getStringExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME");
            if (dest != null) {
                startActivity(new Intent().setClassName(this, dest).putExtras(getIntent()));
            }
            finish();
        });
        root.addView(send);
        setContentView(root);
        return true;
    }
}
