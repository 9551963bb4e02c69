/*
 * Shows up to twenty of a member's messages in a group, newest first, as a scrolling list of
 * time-stamped lines. The screen is built once in doOnCreate from the group and member uins in the
 * intent, and it closes right away when either one or the app is missing. The messages come
 * straight from the group's message table, filtered by sender, ordered by time and limited in the
 * query itself.
 */
package com.ralrevel.member.plugin;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.persistence.EntityManager;
import com.ralrevel.member.base.TroopMemberCardBaseActivity;

import java.util.List;

/** A member's last messages in the group, newest first, from the account's message table of the group. */
public class RecentSaidActivity extends TroopMemberCardBaseActivity {
    public static final int MAX_MESSAGES = 20;

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        String troopUin = getIntent().getStringExtra("troop_uin");
        String memberUin = getIntent().getStringExtra("member_uin");
        // finish() is followed by return true, so no layout or query runs for a screen that is
        // closing.
        if (troopApp == null || troopUin == null || memberUin == null) {
            finish();
            return true;
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<MessageRecord> said = null;
        EntityManager em = troopApp.getEntityManagerFactory().createEntityManager();
        try {
            // The table is chosen by the group uin with type 1; the limit is passed as a string,
            // so only MAX_MESSAGES rows come back.
            said = em.query(MessageRecord.class, MessageRecord.getTableName(troopUin, 1), false, "senderuin=?",
                    new String[]{memberUin}, null, null, "time desc", String.valueOf(MAX_MESSAGES));
        } catch (RuntimeException e) {
            // A failed query shows the same "no messages" line as an empty result rather than
            // closing the screen.
            said = null;
        } finally {
            em.close();
        }
        if (said == null || said.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无发言");
            list.addView(empty);
        } else {
            for (MessageRecord record : said) {
                TextView line = new TextView(this);
                // record.time is in seconds and DateFormat takes milliseconds, hence the factor of
                // 1000.
                line.setText(DateFormat.format("MM-dd HH:mm", record.time * 1000) + "  " + record.msg);
                list.addView(line);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        setTitle("最近发言");
        return true;
    }
}
