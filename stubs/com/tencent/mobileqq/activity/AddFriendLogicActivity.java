// Stand-in for the host's add-friend screen (com.tencent.mobileqq.activity.AddFriendLogicActivity): shows the extras it was started with.
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class AddFriendLogicActivity extends BaseActivity {
    public static Intent createAddFriendIntent(Context context, int type, String uin, String extraUin, int sourceId, int subSourceId,
            String nickName, String msg, String remark, String backText, String extra) {
        Intent intent = new Intent(context, AddFriendLogicActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uin", uin);
        intent.putExtra("extra", extraUin);
        intent.putExtra("source_id", sourceId);
        intent.putExtra("sub_source_id", subSourceId);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("msg", msg);
        intent.putExtra("remark", remark);
        intent.putExtra("back_text", backText);
        return intent;
    }

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
