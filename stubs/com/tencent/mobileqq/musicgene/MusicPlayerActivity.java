// Stand-in for the host's music player screen (com.tencent.mobileqq.musicgene.MusicPlayerActivity): shows its title; what it was started with stays in
// its intent.
package com.tencent.mobileqq.musicgene;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class MusicPlayerActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText("音乐播放");
        setContentView(title);
        return true;
    }
}
