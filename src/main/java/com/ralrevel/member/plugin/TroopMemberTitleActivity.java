/*
 * Shows a member's level title and special title, with the special title's end date when there is
 * one. createIntent packs every value the screen might need into extras; doOnCreate reads back
 * only the level name, the special title and its expiry, and builds the text lines from them
 * without asking any server.
 */
package com.ralrevel.member.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevel.member.base.TroopMemberCardBaseActivity;

/** A member's titles in the group: the level title and the special title with its end. */
public class TroopMemberTitleActivity extends TroopMemberCardBaseActivity {

    /**
     * from and member_role are put in the intent for any reader of it; this screen does not read
     * them.
     */
    public static Intent createIntent(Context context, int from, String troopUin, String memberUin, int memberRole,
            String levelName, String uniqueTitle, int uniqueTitleExpire) {
        Intent intent = new Intent(context, TroopMemberTitleActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("troop_uin", troopUin);
        intent.putExtra("member_uin", memberUin);
        intent.putExtra("member_role", memberRole);
        intent.putExtra("level_name", levelName);
        intent.putExtra("unique_title", uniqueTitle);
        intent.putExtra("unique_title_expire", uniqueTitleExpire);
        return intent;
    }

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView level = new TextView(this);
        String levelName = getIntent().getStringExtra("level_name");
        level.setText("等级头衔: " + (TextUtils.isEmpty(levelName) ? "无" : levelName));
        list.addView(level);
        TextView unique = new TextView(this);
        String title = getIntent().getStringExtra("unique_title");
        int expire = getIntent().getIntExtra("unique_title_expire", 0);
        // An empty or missing title shows "无" and ignores the expiry; otherwise an expiry above 0
        // is taken as seconds and shown as a yyyy-MM-dd date.
        unique.setText("专属头衔: " + (TextUtils.isEmpty(title) ? "无" : title
                + (expire > 0 ? " (" + android.text.format.DateFormat.format("yyyy-MM-dd", expire * 1000L) + "到期)" : "")));
        list.addView(unique);
        setContentView(list);
        setTitle("群头衔");
        return true;
    }
}
