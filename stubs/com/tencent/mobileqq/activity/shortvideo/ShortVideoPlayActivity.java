// Stand-in for the host's short video player (com.tencent.mobileqq.activity.shortvideo.ShortVideoPlayActivity): shows its title; what it was started with stays in
// its intent.
package com.tencent.mobileqq.activity.shortvideo;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class ShortVideoPlayActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText("视频播放");
        setContentView(title);
        return true;
    }
}
