/*
 * Shows the result screen after a successful payment, or first opens a six-digit password change
 * screen and builds the result screen only when that screen returns with request code 10.
 * showSuccessPage reads the "success" JSON extra into fields and then takes one of three paths:
 * finish at once, broadcast the raw data and finish, or build the detail page with fee, promotion,
 * refund and bill-number rows. The detail path may also start a silent transaction query for the
 * ad area. It then sends a callback request through the messenger, and applySubscribeInfo can
 * later fill the subscribe row from a bundle. Closing goes through finishWithResult, which packs
 * the transaction fields into a JSON "retmsg" and reports result code 0.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dorrario.qres.R;
import com.tencent.smtt.sdk.WebView;
import com.gardatec.log.Logger;
import com.gardatec.android.qqplugin.net.ApiUrls;
import com.gardatec.android.qqplugin.net.DeviceInfoUtil2;
import com.gardatec.android.qqplugin.control.NameValueText;
import com.gardatec.android.qqplugin.util.BroadcastHelper;
import com.gardatec.android.qqplugin.util.PayStatReporter;
import com.gardatec.android.qqplugin.util.SessionManager;
import com.gardatec.android.qqplugin.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many values used below, such as uin, tokenId, totalFee, channelType, processId, messenger and
 * handler, are inherited from NetBaseActivity and must already be set when showSuccessPage runs.
 */
public class PaySuccessActivity extends NetBaseActivity implements View.OnClickListener
{
	protected LinearLayout rootLayout;
	private RelativeLayout contentContainer;
	private LinearLayout bottomLayout;
	private LinearLayout middleLayout;

	private NameValueText transactionText;
	private NameValueText payTimeText;
	private NameValueText billNoText;
	protected RelativeLayout	 subscribeLayout;	 //公众号收听标签
	ImageView SubscribeIcon; //公众号logo
	protected CheckBox subscribeCheck; //公众号收听
	protected TextView subscribeText; //公众号标题

	protected LinearLayout refundLayout;

	/**
	 * When true, the close button opens a reset-password dialog instead of finishing.
	 */
	protected boolean forgetPass;// 是否忘记密码。

	protected String transactionId;
	protected String payTime;
	protected String spData;
	protected String callbackUrl;

	private TextView titleText;
	
	/**
	 * Read from the launch intent, with 2 as the default, and passed unchanged to every stat
	 * report.
	 */
	protected int processFlag;

	private String subMchId = "";
	private String businessId = "";
	
	/**
	 * Set from "is_ivr_succ". When true, the page switches to the verify layout and the
	 * fast-finish path is skipped.
	 */
	private boolean ivrSucceeded = false;
	
	 WebView adWebView; //广告页
	 String adUrl ;
	/**
	 * Set in showSuccessPage: 15dp normally, 10dp when the screen width is below 640. It is reused
	 * as the left margin when the subscribe icon is hidden.
	 */
	int padding=0;//边距

	/**
	 * Taken from the "sp_billno" JSON field, or parsed out of the decoded sp_data by setupBillNo
	 * when that field is blank.
	 */
	private String spBillNo = null;

	protected NameValueText promotionFeeText;
	protected String tipsText;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window animation and the no-title feature are set here because requestWindowFeature
		// must come before setContentView, which runs later in initLayout.
		getWindow().setWindowAnimations(R.style.d);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		BroadcastHelper.getInstance(this).register(resultReceiver);

		// When the guide starts, the window is made transparent and no page is built yet;
		// onActivityResult with request 10 calls showSuccessPage afterwards.
		if (this.launchSixPassGuide()) {
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
		} else 
			showSuccessPage();
	}

	/**
	 * Runs from onCreate or after the password screen returns, and assigns every view field that
	 * the other methods use.
	 */
	void showSuccessPage()
	{

		Logger.info("PaySuccessActivity mAdDisplay:"+adDisplay);
		Intent intent = getIntent();
		processFlag = intent.getIntExtra("process_flag", 2);

		String before_desc = null;
		String after_desc  = null;
		String refund_desc = null;

		try
		{
			String successData = intent.getStringExtra("success");
			Logger.debug("success:" + successData);
			// A malformed string raises JSONException, which is only printed, so every field keeps
			// its earlier value.
			JSONObject object = new JSONObject(successData);
			subMchId = object.optString("sub_mch_id");
			businessId = object.optString("business_id");
			Logger.debug("sub_mch_id:" + subMchId + ",business_id" + businessId);
			payTime = object.optString("pay_time");
			ivrSucceeded = object.optBoolean("is_ivr_succ");
			transactionId = object.optString("transaction_id");
			spData = object.optString("sp_data");
			spBillNo = object.optString("sp_billno");
			callbackUrl = object.optString("callback_url");
			JSONArray refundArray = object.optJSONArray("refund");
			// Only the first refund entry is read. With no array, all three descriptions stay null
			// and the refund block is never made visible.
			if( refundArray != null && refundArray.length()>0){
			    before_desc = refundArray.getJSONObject(0).optString("before_desc");
			    after_desc = refundArray.getJSONObject(0).optString("after_desc");
			    refund_desc = refundArray.getJSONObject(0).optString("refund_desc");
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		Logger.info("sp_data=" + spData);
		// Fast finish: no page is built. The show event is reported, the process is ended, and the
		// result is delivered with the transaction fields that were parsed.
		if (ivrSucceeded == false && fastFinish)
		{
			PayStatReporter.report(uin, processFlag, "pay.success.show", tokenId, totalFee, channelType, sourceFlag, messenger);
			Utils.finishProcess(context, processId);
			finishWithResult();
			finish();
			return;
		}

		// 当showPage 为false的时候，发送广播。
		if (showPage == false)
		{
			// The raw success string is sent under "data" inside the "retData" bundle. No
			// notifyResult call is made on this path.
			Intent broadIntent = new Intent("com.gardatec.android.qqplugin.PAYSUCC");
			Bundle broadBundle = new Bundle();
			broadBundle.putString("data", intent.getStringExtra("success"));
			broadIntent.putExtra("retData", broadBundle);

			Utils.finishProcess(context, processId);

			BroadcastHelper.getInstance(context).sendBroadcast(broadIntent);

			finish();
			return;
		}

		forgetPass = intent.getBooleanExtra("forget_pass", false);

		// Must run before any findViewById below, because it sets the content view and inflates
		// the body layout.
		initLayout();
		
		
		rootLayout = (LinearLayout) findViewById(R.id.md);
		
		refundLayout = (LinearLayout) findViewById(R.id.ir);
		// The refund block is shown only when refund_desc is non-empty. before_desc and after_desc
		// may still be empty strings.
		if(refund_desc != null && refund_desc.length()> 0){
		    refundLayout.setVisibility(View.VISIBLE);
		    TextView refundText1 = (TextView) findViewById(R.id.is);
		    TextView refundText2 = (TextView) findViewById(R.id.i);
		    TextView refundText3 = (TextView) findViewById(R.id.as);
		    refundText3.setText(before_desc);
		    refundText2.setText(after_desc);
		    refundText1.setText(refund_desc);
		}
		
		
		contentContainer = (RelativeLayout) findViewById(R.id.hq);
		bottomLayout = (LinearLayout) findViewById(R.id.hl);

		middleLayout = (LinearLayout) findViewById(R.id.hr);
		
		// 实付
		NameValueText payFee = (NameValueText) findViewById(R.id.lz);
		payFee.setValueText(Utils.formatFee(totalFee, 0) + " 元");
		// 购买金额 ，就是原价
		NameValueText originTotal=(NameValueText) findViewById(R.id.fy);
		promotionFeeText=(NameValueText)findViewById(R.id.kg);
		Logger.debug("进入支付成功页---mPromotionFlag:"+promotionFlag+",mPromotionFee:"+promotionFee
				+",mTotalFee:"+totalFee+",mOriginalTotal:"+originalTotal);
		// The promotion rows are hidden unless the flag is "1" and the fee parses above zero. For
		// example, a promotionFee of "0.00" hides both the original-total row and the discount
		// row.
		if(Utils.isEmpty(promotionFlag)||!promotionFlag.equals("1")
		 ||Utils.isEmpty(promotionFee)||!(Double.parseDouble(promotionFee)>0)){//无优惠    
			promotionFeeText.setVisibility(View.GONE);
			originTotal.setVisibility(View.GONE);
		}else{//有优惠
			String real_total=Utils.formatFee(originalTotal, 0)+"元";
			Logger.debug("进入支付成功页，有优惠--real_total:"+real_total);
			originTotal.setValueText(real_total);
			// Any type other than "2" uses the formatted string resource. Type "2" shows the
			// voucher wording built inline.
			if(Utils.isEmpty(promotionType)||!promotionType.equals("2"))//红包
				promotionFeeText.setValueText(String.format(getResources().getString(R.string.fg), Utils.formatPromotionFee(promotionFee, 0,true)));
			else//代金券
				promotionFeeText.setValueText("已用"+Utils.formatPromotionFee(promotionFee, 0,false)+"元券");
		}
		

		// 商品名称
		NameValueText productName = (NameValueText) findViewById(R.id.lw);
		productName.setValueText(goodsName);
		// 订单号
		NameValueText tenOrder = (NameValueText) findViewById(R.id.lv);
		tenOrder.setValueText(orderNo);

		// 支付方式
		NameValueText payMethod = (NameValueText) findViewById(R.id.lx);
		payMethod.setValueText(payMethodName);

		payTimeText = (NameValueText) findViewById(R.id.mb);
		payTimeText.setValueText(payTime);

		transactionText = (NameValueText) findViewById(R.id.ma);
		transactionText.setValueText(transactionId);
		// Also assigns billNoText, which the margin loop below relies on.
		setupBillNo();
		//公众号收听标签
		subscribeLayout = (RelativeLayout) findViewById(R.id.jo);
		subscribeCheck = (CheckBox) findViewById(R.id.jl);
		subscribeText = (TextView) findViewById(R.id.jn);
		SubscribeIcon = (ImageView) findViewById(R.id.jm);
		Logger.info("mSubscribeTxt:"+(subscribeText != null)+",mSubscribeIcon:"+(SubscribeIcon != null));
		SessionManager.getInstance().refresh();
		
		PayStatReporter.report(uin, processFlag, "pay.success.show", tokenId, totalFee, channelType, sourceFlag, messenger);
		
			
		// The verify layout is applied after all the rows are filled, so it only hides sections
		// that are already populated.
		if (ivrSucceeded)
		{
			showVerifyPage();
		}
		
		Logger.info("PaySuccessActivity mAdDisplay2:"+adDisplay);
		// With adDisplay equal to 1, the ad web view's parent is hidden and a transaction query is
		// started. The web view gets this activity as its click listener.
		if(adDisplay==1){
				adWebView = (WebView)findViewById(R.id.ap);
				adWebView.setOnClickListener(this);
				((ViewGroup) adWebView.getParent()).setVisibility(View.GONE);
				adWebView.setWebViewClient(new AdWebViewClient(this));
				
				sendTransactionQuery();
		}
		// 获取边距数值
		padding = Utils.dipToPx(context, 15.0F);
		// The narrower 10dp padding applies when the screen width is below 640.
		if (Utils.getScreenWidth(context) < 640)
			padding = Utils.dipToPx(context, 10.0F);
		Logger.info("成功页padding:"+padding);
		
		if (contentContainer != null)
			contentContainer.setPadding(padding, 0, padding, 0);

		// Each row gets the same side margins as the container padding. Null rows are skipped.
		// Each cast to LinearLayout params sits inside its own try, so one failure does not stop
		// the remaining rows.
		View[] fixSafeLeftViews = { payFee,originTotal, promotionFeeText,productName, tenOrder, payMethod, payTimeText, transactionText, billNoText };
		for (int i = 0; i < fixSafeLeftViews.length; i++) {
			try {
				if (fixSafeLeftViews[i] != null) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fixSafeLeftViews[i].getLayoutParams();
					layoutParams.leftMargin = padding;
					layoutParams.rightMargin = padding;
					fixSafeLeftViews[i].setLayoutParams(layoutParams);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		setLeftMargin(SubscribeIcon, padding);

		// processId is switched to 1111 before the old process is ended, so any later
		// finishProcess call, such as the one from the close button, uses 1111.
		long oldProcessId = processId;
		processId = 1111L;
		Utils.finishProcess(context, oldProcessId);

		// Runs last. It hides the subscribe row and only shows it again through
		// applySubscribeInfo.
		sendCallback();
	}
	private void initLayout()
	{
		// When isSupportStatus returns 1, the first content child is pushed down by the status bar
		// height. The visible frame top can be 0 before layout, so Utils.getStatusBarHeight is
		// used as a fallback.
		setContentView(R.layout.be);
		Logger.info("是否支持顶部栏："+isSupportStatus());
		if(isSupportStatus() == 1){
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int top = frame.top;
			Logger.info("顶部栏高度1："+top);
			if(top<=0){
				top =Utils.getStatusBarHeight(context);
			}
			Logger.info("顶部栏高度2："+top);
			
			ViewGroup content=(ViewGroup)findViewById(android.R.id.content);
			View contentChild = content.getChildAt(0);
			if(contentChild!=null){
				contentChild.setPadding(0, top, 0, 0);
			}
		}
		((TextView)findViewById(R.id.hn)).setText("支付成功");
		((TextView)findViewById(R.id.hm)).setVisibility(View.GONE);
		setupTitleBar();
		LinearLayout contentLayout=(LinearLayout)findViewById(R.id.hs);
		// The body layout is attached into the container, so the lookups in showSuccessPage find
		// its views.
		LayoutInflater.from(context).inflate(R.layout.bg, contentLayout,true);
		//整个区域设置为统一颜色:#EFEFF4
		contentLayout.setBackgroundColor(Color.rgb(239, 239, 244));
	}
	
	/**
	 * The back text is hidden, so the right-hand text is the only way out. Its label depends on
	 * whether channelType is 4.
	 */
	private void setupTitleBar(){
		TextView backText=(TextView)findViewById(R.id.ee); 
		backText.setVisibility(View.GONE);
		
		titleText = (TextView) findViewById(R.id.ei);
		titleText.setText(R.string.bg);
		
		TextView closeImage=(TextView) findViewById(R.id.eh);
		closeImage.setOnClickListener(this);
		closeImage.setVisibility(View.VISIBLE);
		if(channelType!=4){
			closeImage.setText(R.string.bb);
		}else{
			closeImage.setText(R.string.bd);
		}
	}

	/**
	 * Example: if spData is "a%3D1%26sp_billno%3D778", it decodes to "a=1&sp_billno=778" and
	 * splits into two segments; the second starts with sp_billno, so spBillNo becomes "778". A
	 * decoded string with a single segment is skipped entirely, even when that segment is
	 * "sp_billno=9".
	 */
	private void setupBillNo()
	{
		if(Utils.isBlank(spBillNo))
		{
			String spData = decodeSpData();
			if(!Utils.isBlank(spData))
			{
				//sp_data 使用&分割，从中取sp_billno
				String[] datas = spData.split("&");
				if(datas != null && datas.length > 1)
				{
					for(String segment:datas)
					{
						if(segment.startsWith("sp_billno"))
						{
							spBillNo = segment.replace("sp_billno=", "");
							break;
						}
					}
				}
			}
		}
		
		// The bill-number row is hidden rather than left empty when no number is found.
		billNoText = (NameValueText) findViewById(R.id.ly);
		if(!Utils.isBlank(spBillNo))
		{
			billNoText.setValueText(spBillNo);
		}else
		{
			billNoText.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Returns null when spData is blank or when decoding fails. URLDecoder also turns '+' into
	 * spaces.
	 */
	private String decodeSpData()
	{
		if(!Utils.isBlank(spData))
		{
			try
			{
				return URLDecoder.decode(spData, "utf-8");
			} catch (UnsupportedEncodingException e)
			{
				Logger.info("PaySuccessActivity: 解码sp_data失败");
			}
		}
		return null;
	}
	
	/**
	 * Returns early when bargainorId is empty, which leaves the subscribe row hidden. Otherwise it
	 * sends message 99998 with the business and sub-merchant IDs and a CallbackReceiver bound to
	 * this activity's handler.
	 */
	void sendCallback()
	{
		subscribeLayout.setVisibility(View.GONE);
		Logger.info("mServiceId："+serviceId+"，mGuid："+guid+"，mAppid："+appId+"，mProssesID："+processId+"，mBargainorId："+bargainorId);
		if(Utils.isEmpty(bargainorId))
			return;

		Bundle args = new Bundle();
		args.putString("bargainorId", bargainorId);
		
		// 传入businessid 和subBargainorId
		args.putString("businessId", businessId);
		args.putString("subBargainorId", subMchId);

		args.putParcelable("callback", new CallbackReceiver(this, handler));
		this.messenger.send(99998, args);
		Logger.info("已经发送了callback回调");
	}
	/**
	 * An empty tips string leaves the row hidden. The text width is the gap between the check
	 * box's left edge and the text's left edge minus 20 px. For example, 600 − 80 − 20 gives 500
	 * px. When views are not laid out yet, the gap is not positive and half the screen width is
	 * used instead.
	 */
	void applySubscribeInfo(Bundle data){
		String tips = data.getString("tips");
		String logo = data.getString("logo");
		boolean isCheck=data.getBoolean("isCheck",false);
		Logger.info("tips："+tips+",logo:"+logo+",isCheck:"+isCheck);
		if(Utils.isEmpty(tips)){
			return;
		}
		
		subscribeLayout.setVisibility(View.VISIBLE);
		Logger.info("设置了帐号收听container");
		//设置收听TextView的Text
		float maxLength=subscribeCheck.getLeft()-subscribeText.getLeft() - 20;
		Logger.info("商户名为:"+tips+",商户名称占用的最长长度："+maxLength);
		if(maxLength<=0){
			maxLength=Utils.getScreenWidth(context)/2;
		}
		subscribeText.setMaxWidth((int)maxLength);

		// The pixel width is converted to dip and passed as the size argument to
		// Utils.ellipsizeText, which shortens tips to fit.
		float textSize=Utils.pxToDip(context, maxLength);
		String text=Utils.ellipsizeText(context,tips,textSize,subscribeText.getPaint());
		subscribeText.setText(text);
		Logger.info("商户名称裁剪后为:"+text+",商户名称占用的最长长度："+textSize);
		
		//设置CheckBox是否选中
		subscribeCheck.setChecked(isCheck);
		
		//下载图标
		loadLogoImage(logo);
	}

	/**
	 * 根据url下载图标
	 */
	void loadLogoImage(String logo) {
		// Each call with a non-empty logo starts its own download thread. An empty logo hides the
		// icon and moves the text to the padding margin.
		if(!Utils.isEmpty(logo)){
			Thread logoThread=new Thread(new LogoDownloadTask(this,logo));
			logoThread.start();
		}else{
			setSubscribeVisibility(View.GONE,padding);
		}
	}
	
	void setSubscribeVisibility(int visibility,int left){
		SubscribeIcon.setVisibility(visibility);
		setLeftMargin(subscribeText,left);
	}
	
	/**
	 * Works only on views inside a RelativeLayout, because the params are cast to
	 * RelativeLayout.LayoutParams.
	 */
	void setLeftMargin(View view,int left){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.leftMargin=left;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Reports "pay.verify.show", retitles the page, hides the middle and bottom sections, and
	 * hides the time and transaction rows. It needs the fields assigned in showSuccessPage.
	 */
	private void showVerifyPage()
	{
		PayStatReporter.report(uin, processFlag, "pay.verify.show", tokenId, totalFee, channelType, sourceFlag, messenger);

		titleText.setText(R.string.ez);
		contentContainer.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);
		middleLayout.setVisibility(View.GONE);

		payTimeText.setVisibility(View.GONE);
		transactionText.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed, so the page can only be left through the close button or a result
		// path.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * putOpt skips null values, so fields that were never parsed are left out. Any exception stops
	 * filling the JSON, but "retmsg" is still sent with whatever was already put. finish is called
	 * here, so callers do not need to call it themselves.
	 */
	protected void finishWithResult()
	{
		Bundle result = new Bundle();
		
		JSONObject returnObj = new JSONObject();

		try
		{
			returnObj.putOpt("transaction_id", transactionId);
			returnObj.putOpt("pay_time", payTime);
			returnObj.putOpt("sp_data", spData);
			returnObj.putOpt("total_fee", totalFee);
			returnObj.putOpt("callback_url", callbackUrl);
			if (!TextUtils.isEmpty(publicAccount))
			{
				boolean checked = subscribeCheck.isChecked();
				returnObj.putOpt("is_subscribe", checked);
				if (checked && !TextUtils.isEmpty(serviceId))
				{
					returnObj.putOpt("service_id", serviceId);
				}
			}
			// For the "rewardTransferInput" source, the transfer callback JSON extra is copied
			// into the result bundle by DeviceInfoUtil2.fillBundle.
			if ("rewardTransferInput".equals(comeFrom))
			{
				String transferData = getIntent().getStringExtra("transfercallback_data");
				JSONObject jsonObject = new JSONObject(transferData);
				DeviceInfoUtil2.fillBundle(jsonObject, result);
			}
		} catch (Exception e)
		{
		}

		result.putString("retmsg", returnObj.toString());
		// The subscribe choice is added only when the row is on screen, that is, after
		// applySubscribeInfo received non-empty tips.
		if(subscribeLayout!=null && subscribeLayout.getVisibility()==View.VISIBLE){
			result.putBoolean("isPubAccChoosed", subscribeCheck.isChecked());
		}
		notifyResult(0, result);

		finish();
	}

	@Override
	public void onClick(View v)
	{
		// Three cases: the close text, a view with no id, and the help entry.
		final int id = v.getId();
		if (id == R.id.eh)
		{// 点击关闭或完成
			PayStatReporter.report(uin, processFlag, "pay.success.close", tokenId, totalFee, channelType, sourceFlag, messenger);
			// 忘记密码关闭
			if (forgetPass)
			{
				PayStatReporter.report(uin, processFlag, "forgot.resetpwd.show", tokenId, totalFee, channelType, sourceFlag, messenger);

				// Confirming or cancelling is handled by the two listener classes. Nothing
				// finishes here until one of them acts.
				PluginLauncher.createDialog(context, 230, null, getString(R.string.fu), R.string.fv, R.string.ft,new ResetPassConfirmListener(this),new ResetPassCancelListener(this)).show();
			} else
			{
				Utils.finishProcess(context, processId);
				finishWithResult();
				// The verify-close event is reported after finishWithResult, in addition to the
				// success-close event above.
				if (ivrSucceeded)
					PayStatReporter.report(uin, processFlag, "pay.verify.close", tokenId, totalFee, channelType, sourceFlag, messenger);
			}
		} else if(id == View.NO_ID)//广告条点击事件
		{
			PayStatReporter.report(uin, processFlag, "pay.success.savepic", tokenId, totalFee, channelType, sourceFlag, messenger);
			new PicSaveTask(this).start();
		}
		else if(id == R.id.ce){
			Intent intent = new Intent();
			// The page is opened as an activity in the outer host, found by class name, and
			// started from the outer activity with the operation bar and more button hidden.
			intent.setClassName(this.getOutActivity(), "com.tencent.mobileqq.activity.QQBrowserActivity");
			intent.putExtra("url", "http://kf.qq.com/touch/mobileqq/qq_commen_problem.html");
			intent.putExtra("startOpenPageTime",System.currentTimeMillis());
			intent.putExtra("hide_operation_bar", true);
			intent.putExtra("hide_more_button", true);
			this.getOutActivity().startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// Request 100 with RESULT_OK ends the process and delivers the result.
		if(resultCode == RESULT_OK && requestCode == 100)
		{
			PayStatReporter.report(uin, processFlag, "extra.resetpwd.ok", tokenId, totalFee, channelType, sourceFlag, messenger);

			Utils.finishProcess(context, processId);
			
			finishWithResult();
		}
		// This check is separate from the one above, so request 10 rebuilds the page whatever its
		// result code.
		if (requestCode == 10) {
			// 改密页返回后显示支付成功页
			showSuccessPage();
		}

	}

	@Override
	public void finish()
	{
		super.finish();
		// The exit animation is applied after every finish, including the one inside
		// finishWithResult.
		overridePendingTransition(0, R.anim.d);
	}

	// 检查是否需要启动6位密码指引
	private boolean launchSixPassGuide()
	{
		Logger.info("checkSixPasswdGuide");
		// pass_flag 等于2的时候，不需要指引

		String passFlag = getIntent().getStringExtra("pass_flag");
		String passValue = getIntent().getStringExtra("pass");
		String alertFlag = getIntent().getStringExtra("push_spwd_flag");
		Logger.info("pass_flag=" + passFlag);
		Logger.info("pass=" + (passValue == null ? "null" : "******"));
		Logger.info("push_spwd_flag=" + alertFlag);
		if (passFlag == null || passFlag.equals("2") || alertFlag == null || alertFlag.equals("0") || passValue == null || passValue.length() < 6)
			return false;

		int alertDate = 14;// 默认14天
		String sAlertDate = getIntent().getStringExtra("push_spwd_date");
		Logger.info("push_spwd_date=" + sAlertDate);
		if (sAlertDate != null && sAlertDate.length() > 0)
		{
			// An empty or missing value keeps the 14-day default.
			alertDate = Integer.valueOf(sAlertDate);
		}

		// The interval is in seconds, so 14 days gives 1,209,600.
		int period = 3600 * 24 * alertDate;

		SharedPreferences dataPreferences = getSharedPreferences("qb_tenpay_pay_" + uin, Context.MODE_PRIVATE);
		String key = "last_six_pass_guide_time";
		long lastSixPassGuideTime = dataPreferences.getLong(key, 0);
		long now = System.currentTimeMillis();

		// The millisecond difference is divided by 1000 before it is compared with seconds. A
		// stored time of 0, meaning never shown, always passes.
		if (((now - lastSixPassGuideTime) / 1000) < period)
			return false;

		// 记录保存上次指引时间
		SharedPreferences.Editor editor = dataPreferences.edit();
		editor.putLong(key, now);
		editor.commit();

		Intent changePasswordIntent = new Intent(PaySuccessActivity.this, ChangePassActivity.class);
		changePasswordIntent.putExtra("pass", getIntent().getStringExtra("pass"));
		changePasswordIntent.putExtra("pass_flag", Integer.parseInt(passFlag));
		changePasswordIntent.putExtra("from_six_pass_guide", true);
		changePasswordIntent.putExtra("bind_mobile_flag", 1);
		changePasswordIntent.putExtra("timestamp_old", String.valueOf(getIntent().getLongExtra("timestamp_old", 0)));

		// Request code 10 makes onActivityResult call showSuccessPage when the screen returns.
		startActivityForResult(changePasswordIntent, 10);
		return true;
	}


	private  void sendTransactionQuery()
	{
		try
		{
			JSONObject queryParams = new JSONObject();
			queryParams.put("uin", uin);
			queryParams.put("token_id", tokenId);
			restoreSkey();
			//没有有效skey时使用默认密钥
			if (!TextUtils.isEmpty(skey) && skeyTime != 0)
			{
				queryParams.put("skey", skey);
				queryParams.putOpt("skey_type", "0");
			} else
			{
				queryParams.put("skey", defaultSkey);
				queryParams.putOpt("skey_type", defaultSkeyType);
				transSeq = Math.abs(new Random().nextInt()) % 16;
			}
			queryParams.put("trans_seq", transSeq);
			queryParams.put("bargainor_id", bargainorId);
			queryParams.put("transaction_id",transactionId);
			// Sent as silent request 19 to the transaction query URL. Failures come back through
			// onFailure.
			startSilentRequest(19,queryParams,ApiUrls.TRANS_QUERY_URL);


		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String url,int ret,JSONObject popInfo){
		// Without a handler the failure is dropped. Otherwise it is handled by ResponseRunnable2
		// on the handler's thread.
		if(handler == null ){
			return;
		}
		handler.post(new ResponseRunnable2(this,url,ret,popInfo));
	}
	
        @Override
        public Resources getResources() {
          // Split resources are loaded into this context on each call, so resource lookups made
          // before the content view is set also see them.
          SplitInstallHelper.loadResources(this, super.getResources());
          return super.getResources();
        }
}
