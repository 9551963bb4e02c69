// Stand-in for the host's public-account browser (com.tencent.biz.pubaccount.PublicAccountBrowser): shows the extras it was started with.
package com.tencent.biz.pubaccount;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class PublicAccountBrowser extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
