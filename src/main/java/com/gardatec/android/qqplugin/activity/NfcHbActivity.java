/*
 * Shows a red-packet opening screen: it reads the packet's identifiers and credentials from the
 * launching intent, then either sends an open request or, for some channels in the intent's
 * detailinfo JSON, fills the opened-result views straight from that JSON. Requests go through
 * sendRequest, which builds a JSON body from the intent fields plus a session key, and
 * startRequestWithDialog. A response arrives in onCallback: a retcode of "0" is left alone, and
 * any other result is turned into an err_msg bundle, passed to notifyResult, and the activity
 * finishes. The layoutType field tags each PayStatReporter event and moves from 129 to 149 or 151
 * depending on the path taken.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dorrario.qres.R;
import com.gardatec.log.Logger;
import com.gardatec.android.qqplugin.net.HbServiceIds;
import com.gardatec.android.qqplugin.net.NetRequest;
import com.gardatec.android.qqplugin.util.PayStatReporter;
import com.gardatec.android.qqplugin.util.QQFaceFileUtil;
import com.gardatec.android.qqplugin.util.Utils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NfcHbActivity extends NetBaseActivity {

	/**
	 * Matched in onActivityResult: an OK result with this code resends the open request, using
	 * type 41 when channelTwo is set and type 1 otherwise.
	 */
	public static int shiMingRequestCode = 5001;
	public static int defaultBgHeight = 240;

	// the intent data
    private String groupId;
    private String groupType;
    private String groupUin;
    protected String listId = "";
    protected String hbName = "";
    protected String answer = "";
    protected String authKey = "";
    
    /**
     * Set only when detailinfo's channel is exactly 2; it makes sendRequest add channel "2" to the
     * body and makes retries use request type 41.
     */
    private boolean channelTwo = false;

    boolean hasThemeImage = false;
    private String themeImageUrl = ""; // image for the theme HB

    private boolean vipBgEnabled = false;
    private String vipBgImageUrl = ""; // image for the VIP HB to show

    protected int pendingAction = -1;
    
    /**
     * Returned by getLayoutType and passed to every PayStatReporter call: 129 by default, 149 once
     * a theme image URL is present, 151 when the result is shown from detailinfo.
     */
    private int layoutType = 129;
        
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getImmersiveConfig().enabled = false;
		setContentView(R.layout.ah);

		defaultHandlingEnabled = false;

        Intent intent = this.getIntent();
		uin = intent.getStringExtra("uin");
		listId = intent.getStringExtra("listid");
		groupId = intent.getStringExtra("groupid");
		groupType = intent.getStringExtra("grouptype");
		groupUin = intent.getStringExtra("groupuin");
		hbName = intent.getStringExtra("name");
		Logger.info("mName is " + hbName);
		answer = intent.getStringExtra("answer");
		authKey = intent.getStringExtra("authkey");
        Logger.info("authkey received: " + !TextUtils.isEmpty(authKey));

        themeImageUrl = intent.getStringExtra("cftImageUrl"); // for themeHb
        Logger.info("themeHb image url received from AIO is " + themeImageUrl);

        vipBgImageUrl = intent.getStringExtra("vipBgImage"); // for VIP hb

        new QQFaceFileUtil(new FaceFileListener(this));

        // the VIP background is only used when the channel carries the VIP bit
        if (!Utils.isEmpty(vipBgImageUrl) && (intent.getIntExtra("channel", 1) & ((1 << 3))) > 0) {
            // Example: a channel extra of 9 gives 9 & 8 = 8, so the flag is set; a missing extra
            // defaults to 1, and 1 & 8 = 0 leaves it clear.
            vipBgEnabled = true;
        } else {
            vipBgEnabled = false;
        }

		// vipBgEnabled has to be decided before this call, because initViews starts the background
		// image download only when that flag is set.
		initViews();

        if (!Utils.isEmpty(themeImageUrl)) {
            hasThemeImage = true;

            layoutType = 149;
        }
        Logger.info("theme is " + hasThemeImage);
        
        String detailinfo = intent.getStringExtra("detailinfo");
		// A theme image or an empty detailinfo always leads to the plain open request (type 1);
		// otherwise the channel inside detailinfo chooses the path.
		if (hasThemeImage || Utils.isEmpty(detailinfo)) {
			sendRequest(1);
		} else {
		    Logger.info("detailinfo received is " + detailinfo);
            try {
                JSONObject hbObj = new JSONObject(detailinfo);
                int channel = hbObj.optInt("channel");
                Logger.info("SEND CHANNEL IS " + channel);
                if (channel == 2) {
                    channelTwo = true;
                    sendRequest(41);
                } else if (channel == 4 || ((channel & ((1 << 2))) > 0 && channel > 8) ) {
                    String sender = hbObj.optString("send_name");
                    String sendBless = hbObj.optString("wishing");
                    String sendAmount = hbObj.optString("amount");
                    String headUrl = hbObj.optString("mch_icon");
                    String sagoteUin = hbObj.optString("send_uin");

                    // No request is sent on this path; the sender, wishing, amount and icon come
                    // only from detailinfo.
                    layoutType = 151;
                    showOpenedResult(sender, sendBless, sendAmount, sagoteUin, headUrl);
                } else {
                    sendRequest(1);
                }
            } catch (JSONException e) {
                // Unparseable detailinfo is treated like an empty one and falls back to request
                // type 1.
                e.printStackTrace();
                sendRequest(1);
            }
		}

	}

    /*
	 * 把所有涉及view在此初始化
	 */
	protected LinearLayout contentLayout;
	protected TextView tipText;
	protected boolean backPressed;
	protected ImageView avatarView;
	protected TextView sendNameText;
	protected TextView wishingText;
	protected TextView amountText;
	protected TextView amountUnitText;
    protected TextView amountSuffixText;
    protected ImageButton closeButton;
    protected ImageView openedIcon;
    protected RelativeLayout rootLayout;
    protected ViewGroup containerView;
    protected ImageView vipBgView;

	/**
	 * Looks up the views that later methods write to and attaches the close and outside-tap
	 * listeners; containerView and contentLayout are made clickable, so taps inside them do not
	 * reach rootLayout's listener.
	 */
	private void initViews() {

        closeButton = (ImageButton) findViewById(R.id.cl);
        closeButton.setOnClickListener(new CloseButtonClickListener(this));

        rootLayout = (RelativeLayout) findViewById(R.id.ix);
        rootLayout.setOnClickListener(new RootLayoutClickListener(this));

        containerView = (ViewGroup) findViewById(R.id.dh);
        containerView.setClickable(true);

        findViewById(R.id.ky);
        
        contentLayout = (LinearLayout) findViewById(R.id.dm);
        contentLayout.setClickable(true);

        tipText = (TextView) findViewById(R.id.dl);

        findViewById(R.id.jf);

        avatarView = (ImageView) findViewById(R.id.je);
        sendNameText = (TextView) findViewById(R.id.jg);
        wishingText = (TextView) findViewById(R.id.ns);
        amountText = (TextView) findViewById(R.id.di);
        amountUnitText = (TextView) findViewById(R.id.dj);
        amountSuffixText = (TextView) findViewById(R.id.dg);
        findViewById(R.id.dk);
        findViewById(R.id.dn);
        openedIcon = (ImageView) findViewById(R.id.fv);

        if (hasThemeImage) {
            findViewById(R.id.mn);
            findViewById(R.id.ew);
        }

        if (vipBgEnabled) {
            vipBgView = (ImageView) findViewById(R.id.dq);
            if (vipBgView != null) {
                new DownloadImageTask(this).execute(vipBgImageUrl);
            }
        }
    }


	private void showOpenedResult(String sender,
			String sendBless, String sendAmount, String address, String headUrl) {

		// The "show" event is always reported; the "success" event below is reported only when an
		// amount is present.
		PayStatReporter.report(uin, getLayoutType(), "redpackets.opened.show", "", "", 2, "", reportExtra);
		rootLayout.setVisibility(View.VISIBLE);

        // The sender name is put into a resource format string and cut to the 160 limit using the
        // view's paint; wishing text is cut the same way to 224, and an empty wishing leaves the
        // view blank.
        String tempStr = String.format(context.getResources().getString(R.string.db), sender);
        String sli = Utils.ellipsizeText(context, tempStr, 160, sendNameText.getPaint());
        sendNameText.setText(sli);
        wishingText.setText("");
		if (!TextUtils.isEmpty(sendBless)) {
		    sli = Utils.ellipsizeText(context, sendBless, 224, wishingText.getPaint());
		    wishingText.setText(sli);
		} 

        if (!TextUtils.isEmpty(sendAmount)) {
            amountText.setText(Utils.formatAmount(sendAmount));
            amountUnitText.setVisibility(View.VISIBLE);
            amountSuffixText.setVisibility(View.VISIBLE);
            PayStatReporter.report(uin, getLayoutType(), "redpackets.opened.success", "", "", 2, "", reportExtra);
        }

        new DownloadHeadImageTask(this).execute(headUrl);
        openedIcon.setVisibility(View.INVISIBLE);
        tipText.setText("给小伙伴也发个红包");
	}

    @Override
    protected int getLayoutType() {
        return layoutType;
    }

    /**
     * Builds the open-request body from the intent fields. putOpt skips null values, so an extra
     * missing from the intent is left out of the body instead of being sent as null.
     */
    protected void sendRequest(int requestType) {
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.putOpt("listid", listId);
            jsonBody.putOpt("groupid", groupId);
            jsonBody.putOpt("grouptype", groupType);
            jsonBody.putOpt("groupuin", groupUin);
            jsonBody.putOpt("name", hbName);
            jsonBody.putOpt("answer", answer);
            jsonBody.putOpt("authkey", authKey);
            jsonBody.putOpt("uin", uin);

            if (channelTwo) {
                jsonBody.putOpt("channel", "2");
            }

            // Called before the check below, which reads cftSkey and cftSkeyTime to choose the
            // key.
            restoreSkey();
            if (!TextUtils.isEmpty(cftSkey) && cftSkeyTime != 0) {
                // use CFT skey
                jsonBody.put("skey", cftSkey);
                jsonBody.putOpt("skey_type", "0");
                Logger.info("CFT skey is sent");
            } else {
                jsonBody.put("skey", qqSkey);
                jsonBody.putOpt("skey_type", qqSkeyType);

                // Gives a value from 0 to 15; for example, nextInt returning -37 gives abs 37, and
                // 37 % 16 = 5. Even Integer.MIN_VALUE, whose abs stays negative, gives 0.
                transSeq = Math.abs(new Random().nextInt()) % 16;
                Logger.info("random num is " + transSeq);

                Logger.info("QQ skey is sent");
            }

            // When the CFT skey branch is taken, transSeq is not regenerated and keeps the value
            // it already held.
            jsonBody.put("trans_seq", transSeq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent even if a JSONException stopped it partway, so it may hold only the
        // fields added before the failure.
        startRequestWithDialog(requestType, jsonBody, HbServiceIds.QQkPackageService,
                getString(R.string.dk));
    }


    @Override
    protected void onRequestStarted(NetRequest request) {
        Bundle bundle = new Bundle();
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.putOpt("err_msg", getString(R.string.aq));
        } catch (Exception e) {
        }
        bundle.putString("retmsg", tempJson.toString());
        notifyResult(-1, bundle);
        finish();
    }

	@Override
	public void onSuccess(String service, int cmdid, JSONObject data) {
		super.onSuccess(service, cmdid, data);
		if (handler == null) {
			return;
		}
	}

	@Override
    public void onCallback(String serviceId, int cmdId, JSONObject respJson, int errCode) {
        // A "0" retcode does nothing here; any other response, including a null one, reports an
        // error and finishes the activity.
        if (respJson != null && "0".equals(respJson.optString("retcode"))) {
        } else {
            Bundle bundle = new Bundle();
            int retCode = -1;
            String errMsg = "";
            if (respJson != null) {
                try {
                    // A missing or non-numeric retcode leaves retCode at -1. An empty retmsg then
                    // becomes "-1: 系统异常".
                    retCode = Integer.parseInt(respJson.optString("retcode"));
                } catch (NumberFormatException e) {

                }
                errMsg = respJson.optString("retmsg");
            }
            if ("".equals(errMsg)) {
                // Example: retcode "1002" with an empty retmsg gives err_msg "1002: 系统异常".
                errMsg = retCode + ": 系统异常";
            }
            JSONObject tempJson = new JSONObject();
            try {
                tempJson.putOpt("err_msg", errMsg);
            } catch (Exception e) {
            }
            bundle.putString("retmsg", tempJson.toString());
            notifyResult(retCode, bundle);
            finish();
        }
    }

	@Override
	public void onFailure(String service, int cmdid, JSONObject data) {
        super.onFailure(service, cmdid, data);
        if (handler == null) {
            return;
        }
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the close button's click listener, with backPressed set first,
        // and is consumed so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            closeButton.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Any result other than RESULT_OK, whatever the request code, reports RESULT_CANCELED and
        // finishes. An OK result with another request code is only logged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == shiMingRequestCode) {
                if (channelTwo) {
                    sendRequest(41);
                } else {
                    sendRequest(1);
                }
                Logger.debug("onActivityResult HB_ShiMing_BIND_RESULT_CODE");
            }
            Logger.debug("onActivityResult RESULT_OK");
        } else {
            Logger.debug("onActivityResult RESULT_CANCELED");
            Bundle bundle = new Bundle();
            bundle.putString("retmsg", "");
            notifyResult(Activity.RESULT_CANCELED, bundle);
            finish();
        }
    }

    @Override
    public Resources getResources() {
        // loadResources is called on every lookup, before the base resources are returned.
        SplitInstallHelper.loadResources(this, super.getResources());

        return super.getResources();
    }
}
