// Stand-in for the host's photo picker (com.tencent.mobileqq.activity.photo.PhotoListActivity): shows its title; what it was started with stays in
// its intent.
package com.tencent.mobileqq.activity.photo;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class PhotoListActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText("选择照片");
        setContentView(title);
        return true;
    }
}
