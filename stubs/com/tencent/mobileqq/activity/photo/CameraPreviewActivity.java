// Stand-in for the host's camera preview (com.tencent.mobileqq.activity.photo.CameraPreviewActivity): shows its title; what it was started with stays in
// its intent.
package com.tencent.mobileqq.activity.photo;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class CameraPreviewActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText("拍照预览");
        setContentView(title);
        return true;
    }
}
