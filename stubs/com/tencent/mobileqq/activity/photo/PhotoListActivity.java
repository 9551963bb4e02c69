// Stand-in for the host's photo picker (com.tencent.mobileqq.activity.photo.PhotoListActivity): lists the
// pictures of the device's camera and pictures folders, each with a check box (at most
// PhotoConst.MAXUM_SELECTED_NUM), and a send button (its text from PhotoConst.CUSTOM_SENDBTN_TEXT) that hands the
// chosen paths on to the screen named by PhotoConst.DEST_ACTIVITY_CLASS_NAME, with the extras it was started with.
package com.tencent.mobileqq.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class PhotoListActivity extends BaseActivity {
    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择照片");
        root.addView(title);
        int max = getIntent().getIntExtra("PhotoConst.MAXUM_SELECTED_NUM", 1);
        for (String dir : new String[] {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            if (files == null) continue;
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (!file.isFile() || !(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) continue;
                CheckBox box = new CheckBox(this);
                box.setText(file.getName());
                box.setOnCheckedChangeListener((button, checked) -> {
                    if (!checked) {
                        selected.remove(file.getPath());
                    } else if (selected.size() < max) {
                        selected.add(file.getPath());
                    } else {
                        button.setChecked(false);
                    }
                });
                root.addView(box);
            }
        }
        Button send = new Button(this);
        String sendText = getIntent().getStringExtra("PhotoConst.CUSTOM_SENDBTN_TEXT");
        send.setText(sendText != null ? sendText : "发送");
        send.setOnClickListener(v -> {
            String dest = getIntent().getStringExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME");
            if (dest != null && !selected.isEmpty()) {
                startActivity(new Intent().setClassName(this, dest).putExtras(getIntent())
                        .putStringArrayListExtra("PhotoConst.PHOTO_PATHS", selected));
                finish();
            }
        });
        root.addView(send);
        setContentView(root);
        return true;
    }
}
