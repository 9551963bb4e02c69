package com.pay.ui.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pay.ui.common.APActivity;

import core.AccountSession;

/**
 * Base of the pay screens of one launch: where the launch came from (source), which screen
 * started the channel choice (channelTag), the launch's mode, and the pay channel screens it leads
 * to.
 */
public class APRecoChannelActivity extends APActivity {
    public static String source = "";
    public static String channelTag = "";
    /** The save account screen's mode, set before a balance top-up starts it. */
    public static int saveMode;

    protected int mode;
    protected int payChannel;
    protected int srcType;
    protected Activity mOutActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = AccountSession.getSavedMode();
        mOutActivity = getOutActivity();
    }

    /** The purchase is set: the channel to pay with comes next. */
    protected void toPay() {
        startActivity(new Intent(this, APChannelActivity.class));
        applyTransition(1);
    }

    /** The phone-bill pay screen. */
    protected void showHfPay() {
        startActivity(new Intent(this, APHFPayActivity.class));
        applyTransition(1);
    }

    /** The prepaid phone card screens: the face value first. */
    protected void showMobileCard() {
        startActivity(new Intent(this, APMCardValueActivity.class));
        applyTransition(1);
    }

    /** The Q card: its number and password. */
    protected void showQCard() {
        startActivity(new Intent(this, APMCardInputActivity.class));
        applyTransition(1);
    }
}
