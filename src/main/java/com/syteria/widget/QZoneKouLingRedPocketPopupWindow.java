/*
 * A full-screen, focusable popup over a translucent dark backdrop. The type passed to the
 * constructor picks which panel it shows: a command panel with a send button, a question or
 * password panel with a text field, or an alert panel with or without a button. Callers construct
 * it, fill it through the matching setData overload, supply grab parameters through setGrapData,
 * and then call showPopup. Both the send button and the answer button lead to onHandleButtonClick.
 * That method dismisses the popup, then either posts a Bundle to the caller's Handler or reports
 * to the server, calls grabHB unless the type is password, and logs a click report. Construction
 * itself already logs an exposure report.
 */
package com.syteria.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.redpocket.business.RedPocketUtils;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.media.image.processor.OvalProcessor;
import com.tencent.mobileqq.utils.ViewUtils;

public class QZoneKouLingRedPocketPopupWindow extends PopupWindow
{
    /**
     * 口令红包
     */
    public static final int TYPE_LUCKYMONEY_COMMAND = 1;

    /**
     * 拼手气有问题（冲口令）
     */
    public static final int TYPE_LUCKYMONEY_QUESTION = 2;

    /**
     * 拼手机有密码
     */
    public static final int TYPE_LUCKYMONEY_PASSWORD = 3;

    /**用alertDialog 展示的消息红包被领完的情况*/
    public static final int TYPE_LUCKYMONEY_ALERTDIALOG = 10;
    /**
     * Types 10 and 11 are handled only by the five-argument setData, and types 1 to 3 only by the
     * six-argument one. Either overload does nothing for a type it does not handle. No exposure or
     * click action exists for 10 and 11, so nothing is logged for them.
     */
    public static final int TYPE_LUCKYMONEY_ALERTDIALOG_WITHOUT_BUTTON = 11;

    private RelativeLayout mLayout;
    private RelativeLayout mContentArea; // 内容区域的布局
    private AsyncImageView mAvatar; // 头像
    private AsyncImageView mIcon; //icon图标
    private TextView mFrom; // 用户名
    private TextView mKouLing; // 口令／问题
    private Button mButton; // 领取
    private Button mAlertButton; // 消息红包被领完提示
    private RelativeLayout mInputAnswerLayout; // 输入答案的布局
    private Button mInputAnswerButton; //输入答案的按钮
    private EditText mInputAnswerEditText; //输入答案的EditText
    private TextView mTip; // 提示文字
    private AsyncImageView mClose;

    /**
     * This is assigned in the constructor only after onCreate has run, which is why showKeyBoard
     * and hideKeyBoard check it for null.
     */
    private InputMethodManager imm;
    private OnButtonClickListener mAlertClickListener;
    /**
     * Chooses the path in onHandleButtonClick: true posts a message to baseHandler, false reports
     * straight to the server.
     */
    private boolean fakeWrite; // 伪写
    private long mHostUin;
    private long channel;
    private Handler baseHandler;
    private Activity mActivity;
    private BusinessFeedData feedData;
    private int mLuckyMoneyType;
    private int requestCode;
    private String feeds_id;
    /**
     * hb_id, encryp_key, feeds_id, hb_type, channel and requestCode are written only by
     * setGrapData. If it was not called before a button click, nulls and zeros are passed on, and
     * the server report is skipped because hb_id is empty.
     */
    private String hb_id;
    private short hb_type;
    private String encryp_key;
    /**
     * A single static drawable is shared by every instance. In ARGB the alpha byte is 0xB2 = 178
     * of 255, so the black is about 70% opaque.
     */
    private static final Drawable BACKGROUND_DRAWABLE = new ColorDrawable(0xB2000000);

    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener()
    {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            // Reacting only to ACTION_DOWN means one back press dismisses once rather than again
            // on key-up. Returning false lets the event continue to default handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
            {
                onHandleKeyBack();
            }
            return false;
        }
    };
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            if (v == null)
            {
                return;
            }

            // The send button and the answer button share one handler. The content-area branch
            // deliberately does nothing.
            if (v.getId() == R.id.feed_koulin_rp_button)
            {
                onHandleButtonClick();
            }
            else if (v.getId() == R.id.feed_koulin_rp_close)
            {
                onHandleCloseCLick();
            }
            else if (v.getId() == R.id.feed_koulin_rp_input_answer_button)
            {
                onHandleButtonClick();
            }
            else if (v.getId() == R.id.feed_koulin_rp_content_area)
            {
                // 点击内容区域不关闭弹窗
            }
        }
    };

    public QZoneKouLingRedPocketPopupWindow(Activity activity, final int luckyMoneyType)
    {
        super(activity);
        mActivity = activity;
        mLuckyMoneyType = luckyMoneyType;
        onCreate();
        // Fetched after onCreate, so listeners set up there must tolerate a null imm.
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void onCreate()
    {
        // A focusable popup window receives key events and text input, which the back-key listener
        // and the answer EditText rely on.
        setFocusable(true);
        // With no popup background, the dim backdrop comes from mLayout's own background, and back
        // is handled by mLayout's key listener.
        setBackgroundDrawable(null);

        // 全屏
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.feed_koulin_red_pocket_popupwindow, null);
        mLayout.setFocusable(true);
        // mLayout is made focusable so its key listener can see the back key.
        mLayout.setOnKeyListener(mOnKeyListener);
        mLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps that reach the dim backdrop close the popup.
                onHandleOutsideClick();
            }
        });
        ViewUtils.setViewBackground(mLayout, BACKGROUND_DRAWABLE);
        super.setContentView(mLayout);

        mContentArea = (RelativeLayout) mLayout.findViewById(R.id.feed_koulin_rp_content_area);
        // A click listener makes the content area clickable. Taps inside it are consumed there and
        // never reach mLayout's listener, which would dismiss the popup.
        mContentArea.setOnClickListener(mOnClickListener);

        mAvatar = (AsyncImageView) mLayout.findViewById(R.id.feed_koulin_rp_avatar);
        mAvatar.setAsyncImageProcessor(new OvalProcessor());
        // The avatar is clipped to 60dp by 60dp and drawn through an oval processor.
        mAvatar.setAsyncClipSize(FeedUIHelper.dpToPx(60), FeedUIHelper.dpToPx(60));

        mFrom = (TextView) mLayout.findViewById(R.id.feed_koulin_rp_from);
        mKouLing = (TextView) mLayout.findViewById(R.id.feed_koulin_rp_koulin);

        mButton = (Button) mLayout.findViewById(R.id.feed_koulin_rp_button);
        mButton.setOnClickListener(mOnClickListener);

        mTip = (TextView) mLayout.findViewById(R.id.feed_koulin_rp_tip);

        mClose = (AsyncImageView) mLayout.findViewById(R.id.feed_koulin_rp_close);
        mClose.setOnClickListener(mOnClickListener);

        mAlertButton = (Button) mLayout.findViewById(R.id.feed_koulin_rp_alert_button);

        mIcon = (AsyncImageView) mLayout.findViewById(R.id.feed_koulin_rp_icon);
        // 输入答案布局
        mInputAnswerLayout = (RelativeLayout) mLayout.findViewById(R.id.feed_koulin_rp_input_answer_layout);
        mInputAnswerButton = (Button) mLayout.findViewById(R.id.feed_koulin_rp_input_answer_button);
        mInputAnswerButton.setOnClickListener(mOnClickListener);
        mInputAnswerEditText = (EditText) mLayout.findViewById(R.id.feed_koulin_rp_input_answer_edittext);
        mInputAnswerEditText.setFocusable(true);
        // Only the password type replaces the hint. The question type keeps the hint from the
        // layout.
        if (mLuckyMoneyType == QZoneKouLingRedPocketPopupWindow.TYPE_LUCKYMONEY_PASSWORD)
        {
            mInputAnswerEditText.setHint("输入密码...");
        }

        // 设置焦点变化回调方法
        mInputAnswerEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Gaining focus, for example from requestFocus in showPopup, raises the keyboard.
                // Losing focus hides it.
                if (hasFocus)
                {
                    showKeyBoard();
                }
                else
                {
                    hideKeyBoard();
                }
            }
        });
        // 监听输入框的输入
        mInputAnswerEditText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The send button is enabled only when the trimmed text is non-empty. For example,
                // typing "  " leaves it disabled, matching the disabled start set in
                // setAnswerData.
                mInputAnswerButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        // Runs at construction, so an exposure is logged even if showPopup later returns early
        // because the activity is finishing.
        reportExposed();
    }

    /**
     * 这个方法用于响应伪写和口令红包
     * */
    public void setData(long hostUin, String from, String koulingText, Handler handler, BusinessFeedData feedData, final boolean fakeWrite)
    {
        // These four fields are stored for every type, even when the type matches neither branch
        // below and nothing is drawn.
        mHostUin = hostUin;
        baseHandler = handler;
        this.feedData = feedData;
        this.fakeWrite = fakeWrite;
        if (mLuckyMoneyType == TYPE_LUCKYMONEY_COMMAND) // 口令
        {
            setKoulingData(hostUin, from, koulingText);
        }
        else if (mLuckyMoneyType == TYPE_LUCKYMONEY_QUESTION || mLuckyMoneyType == TYPE_LUCKYMONEY_PASSWORD)
        {
            setAnswerData(hostUin, from, koulingText);
        }
    }
    
    /**
     * 根据type 设置不同的data,目前是用于“所有红包均已众发完”的类型
     * @param hostUin hostUin
     * @param from from
     * @param koulingText koulingText
     * @param buttonText buttonText
     * @param clickListener clickListener
     */
    public void setData(long hostUin, String from, String koulingText, String buttonText, OnButtonClickListener clickListener)
    {
        // This overload stores none of the fields used by onHandleButtonClick, because the alert
        // panels hide both the send button and the answer layout.
        if (mLuckyMoneyType == TYPE_LUCKYMONEY_ALERTDIALOG)
        {
            setAlertDialogData(hostUin, from, koulingText, buttonText, clickListener);
        }
        else if(mLuckyMoneyType == TYPE_LUCKYMONEY_ALERTDIALOG_WITHOUT_BUTTON)
        {
            setAlertDialogWithOutButtonData(hostUin,from,koulingText);
        }
    }

    public void setKoulingData(long hostUin, String from, String koulingText)
    {
        if (mAvatar != null)
        {
            String url = FeedEnv.g().getAvatarUrl(hostUin);
            mAvatar.setAsyncImage(url);
        }

        // A null or empty name leaves the layout's own text instead of showing the prefix alone.
        // The same applies to the command text below.
        if ((mFrom != null) && !TextUtils.isEmpty(from))
        {
            mFrom.setText("来自" + from);// 来自 XXX
        }

        if ((mKouLing != null) && !TextUtils.isEmpty(koulingText))
        {
            mKouLing.setText(koulingText);
            ViewGroup.LayoutParams lp = mKouLing.getLayoutParams();
            // Margins are changed only when the parent is a RelativeLayout. Setting the params
            // back makes the view re-layout with them. The command panel uses 27dp per side, the
            // other panels 15dp.
            if (lp instanceof RelativeLayout.LayoutParams)
            {
                ((RelativeLayout.LayoutParams) lp).leftMargin = FeedUIHelper.dpToPx(27);
                ((RelativeLayout.LayoutParams) lp).rightMargin = FeedUIHelper.dpToPx(27);
                mKouLing.setLayoutParams(lp);
            }
        }

        if (mButton != null)
        {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText("发送口令");
        }

        if (mTip != null)
        {
            mTip.setVisibility(View.VISIBLE);
            mTip.setText("发送口令领取红包，口令将留在评论中");
        }

        // 需要设置padding
        if (mContentArea != null)
        {
        	// Only the bottom padding changes. Each panel uses its own value: 22.5dp here, 24.5dp
        	// for answers, 27.5dp for the alert, and 68dp for the alert without a button.
        	mContentArea.setPadding(mContentArea.getPaddingLeft(),mContentArea.getPaddingTop(),mContentArea.getPaddingRight(),FeedUIHelper.dpToPx(22.5f));
        }

        // 隐藏下方输入答案的布局
        if (mInputAnswerLayout != null)
        {
            mInputAnswerLayout.setVisibility(View.GONE);
        }
        
        if(mIcon != null)
        {
        	mIcon.setImageResource(R.drawable.feed_koulin_rp_icon_command);
        }
    }

    /**
     * Replaces the send button and tip with the answer input row. Its button starts disabled until
     * the text watcher sees non-blank input.
     */
    public void setAnswerData(long hostUin, String from, String koulingText)
    {
        if (mAvatar != null)
        {
            String url = FeedEnv.g().getAvatarUrl(hostUin);
            mAvatar.setAsyncImage(url);
        }

        if ((mFrom != null) && !TextUtils.isEmpty(from))
        {
            mFrom.setText("来自" + from);// 来自 XXX
        }

        if ((mKouLing != null) && !TextUtils.isEmpty(koulingText))
        {
            mKouLing.setText(koulingText);
            ViewGroup.LayoutParams lp = mKouLing.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams)
            {
                ((RelativeLayout.LayoutParams) lp).leftMargin = FeedUIHelper.dpToPx(15);
                ((RelativeLayout.LayoutParams) lp).rightMargin = FeedUIHelper.dpToPx(15);
                mKouLing.setLayoutParams(lp);
            }
        }

        if (mButton != null)
        {
            mButton.setVisibility(View.GONE);
        }

        if (mTip != null)
        {
            mTip.setVisibility(View.GONE);
        }

        // 需要设置padding
        if (mContentArea != null)
        {
        	mContentArea.setPadding(mContentArea.getPaddingLeft(),mContentArea.getPaddingTop(),mContentArea.getPaddingRight(),FeedUIHelper.dpToPx(24.5f));
        }

        if (mInputAnswerButton != null)
        {
            mInputAnswerButton.setText("发送");
            mInputAnswerButton.setEnabled(false);
        }

        // 显示下方输入答案的布局
        if (mInputAnswerLayout != null)
        {
            mInputAnswerLayout.setVisibility(View.VISIBLE);
        }
        
        if(mIcon != null)
        {
        	// Any type other than question here, in practice password, gets the password icon.
        	if(mLuckyMoneyType == TYPE_LUCKYMONEY_QUESTION)
        	{
        		mIcon.setImageResource(R.drawable.feed_koulin_rp_icon_answer);
        	}
        	else
        	{
        		mIcon.setImageResource(R.drawable.feed_koulin_rp_icon_password);
        	}
        }
    }

    /**
     * 设置“普通红包领完提示”的样式
     * @param hostUin hostUin
     * @param from from
     * @param koulingText koulingText
     * @param clickListener 回调监听
     */
    private void setAlertDialogData(long hostUin, String from, String koulingText, String buttonText, final OnButtonClickListener clickListener)
    {
        // Shows only the alert button. Tapping it dismisses the popup before invoking the
        // callback, and a null callback means the tap just dismisses.
        if (mAvatar != null)
        {
            String url = FeedEnv.g().getAvatarUrl(hostUin);
            mAvatar.setAsyncImage(url);
        }

        if ((mFrom != null) && !TextUtils.isEmpty(from))
        {
            mFrom.setText("来自" + from);// 来自 XXX
        }

        if ((mKouLing != null) && !TextUtils.isEmpty(koulingText))
        {
            mKouLing.setText(koulingText);
            ViewGroup.LayoutParams lp = mKouLing.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams)
            {
                ((RelativeLayout.LayoutParams) lp).leftMargin = FeedUIHelper.dpToPx(15);
                ((RelativeLayout.LayoutParams) lp).rightMargin = FeedUIHelper.dpToPx(15);
                mKouLing.setLayoutParams(lp);
            }
        }

        if (mButton != null)
        {
            mButton.setVisibility(View.GONE);
        }

        if(mInputAnswerLayout != null)
        {
            mInputAnswerLayout.setVisibility(View.GONE);
        }
        if (mTip != null)
        {
            mTip.setVisibility(View.GONE);
        }
        // 需要设置padding
        if (mContentArea != null)
        {
        	mContentArea.setPadding(mContentArea.getPaddingLeft(),mContentArea.getPaddingTop(),mContentArea.getPaddingRight(),FeedUIHelper.dpToPx(27.5f));
        }
        if(mAlertButton != null)
        {
            mAlertButton.setVisibility(View.VISIBLE);
            mAlertButton.setText(buttonText);
            mAlertButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                    if(clickListener != null)
                    {
                        clickListener.onClick();
                    }
                }
            });
        }

        if(mIcon != null)
        {
            mIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Like the alert panel but with every button hidden, so only the close icon, back key or an
     * outside tap closes it. The larger 68dp bottom padding fills the space the button would take.
     */
    private void setAlertDialogWithOutButtonData(long hostUin, String from, String koulingText)
    {
        if (mAvatar != null)
        {
            String url = FeedEnv.g().getAvatarUrl(hostUin);
            mAvatar.setAsyncImage(url);
        }

        if ((mFrom != null) && !TextUtils.isEmpty(from))
        {
            mFrom.setText("来自" + from);// 来自 XXX
        }

        if ((mKouLing != null) && !TextUtils.isEmpty(koulingText))
        {
            mKouLing.setText(koulingText);
            ViewGroup.LayoutParams lp = mKouLing.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams)
            {
                ((RelativeLayout.LayoutParams) lp).leftMargin = FeedUIHelper.dpToPx(15);
                ((RelativeLayout.LayoutParams) lp).rightMargin = FeedUIHelper.dpToPx(15);
                mKouLing.setLayoutParams(lp);
            }
        }

        if (mButton != null)
        {
            mButton.setVisibility(View.GONE);
        }

        if(mInputAnswerLayout != null)
        {
            mInputAnswerLayout.setVisibility(View.GONE);
        }
        if (mTip != null)
        {
            mTip.setVisibility(View.GONE);
        }
        // 需要设置padding
        if (mContentArea != null)
        {
            mContentArea.setPadding(mContentArea.getPaddingLeft(),mContentArea.getPaddingTop(),mContentArea.getPaddingRight(),FeedUIHelper.dpToPx(68f));
        }
        if(mAlertButton != null)
        {
            mAlertButton.setVisibility(View.GONE);
        }
        if(mIcon != null)
        {
            mIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores values. They are read later by onHandleButtonClick for the Handler message, the
     * server report and grabHB.
     */
    public void setGrapData(String hb_id, String encryp_key, String feeds_id, short hb_type, long channel, int requestCode)
    {
        this.hb_id = hb_id;
        this.encryp_key = encryp_key;
        this.feeds_id = feeds_id;
        this.hb_type = hb_type;
        this.channel = channel;
        this.requestCode = requestCode;
    }

    public void showPopup()
    {
        // Both modes are set before showing so the keyboard can appear over the popup and resize
        // it. They are applied even when the finishing check below returns without showing.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (mActivity.isFinishing())
        {
            return;
        }
        View rootView = mActivity.findViewById(android.R.id.content).getRootView();
        // Anchored on the activity window's root at 0,0 with no gravity. Combined with
        // MATCH_PARENT size, the popup covers the whole window.
        showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        Animation showAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.feed_koulin_rp_red_pocket_popup_show);
        // Only the content card animates; the backdrop appears at once.
        mContentArea.startAnimation(showAnimation);

        if (mLuckyMoneyType == QZoneKouLingRedPocketPopupWindow.TYPE_LUCKYMONEY_QUESTION || mLuckyMoneyType == QZoneKouLingRedPocketPopupWindow.TYPE_LUCKYMONEY_PASSWORD)
        {
            if (mInputAnswerEditText != null)
            {
                // Requesting focus fires the focus listener, which raises the keyboard for typing
                // the answer.
                mInputAnswerEditText.requestFocus();
            }
        }
    }

    public void hideKeyBoard()
    {
        if (imm != null && mInputAnswerEditText != null)
        {
            imm.hideSoftInputFromWindow(mInputAnswerEditText.getWindowToken(), 0);
        }
    }

    public void showKeyBoard()
    {
        if (imm != null)
        {
            // toggleSoftInput flips the keyboard state, so a call while the keyboard is already
            // shown would hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    private void onHandleButtonClick()
    {
    	// Dismissing does not clear the views, so getCommandString below still reads the displayed
    	// command or the typed answer.
    	dismiss();
        // A uin of 0 skips the server report in the non-Handler branch.
        long uin = LoginData.getInstance().getUin();
    	if(fakeWrite)
    	{
    		if(baseHandler != null)
    		{
    			if(baseHandler != null)
    			{
    				Message msg = baseHandler.obtainMessage();
    				// The receiving Handler identifies this message by its fixed what code and
    				// reads the Bundle keys below.
    				msg.what = 1000165;
    				Bundle bundle = new Bundle();
    				// feedData is wrapped so it can travel inside the Bundle as a Parcelable.
    				bundle.putParcelable("feedData", new ParcelableWrapper(feedData));
    				bundle.putString("hb_cmd", getCommandString(mLuckyMoneyType));
    				bundle.putShort("hb_type", hb_type);
    				bundle.putString("hb_id", hb_id);
    				bundle.putString("feeds_id", feeds_id);
    				bundle.putLong("hb_channel", channel);
    				bundle.putInt("requestCode", requestCode);
    				msg.setData(bundle);
    				baseHandler.sendMessage(msg);
    			}
    		}
        }
        else
        {
        	// 先上报服务器
        	if(uin != 0 && hb_id != null && !TextUtils.isEmpty(hb_id))
        	{
        		RedPocketUtils.visitHBCallback(uin, hb_type, hb_id, getCommandString(mLuckyMoneyType));
        	}
        }

        //统计
        String action = "";
        // Each of types 1 to 3 has its own action code. Any other type leaves action empty, so no
        // click report is sent.
        if(mLuckyMoneyType == TYPE_LUCKYMONEY_COMMAND)
        {
            action = "621";
        }
        else if(mLuckyMoneyType == TYPE_LUCKYMONEY_QUESTION)
        {
            action = "624";
        }
        else if(mLuckyMoneyType == TYPE_LUCKYMONEY_PASSWORD)
        {
            action = "635";
        }

    	// The grab call runs for every type except password. A password answer goes only through
    	// the Handler message or the server report above.
    	if(mLuckyMoneyType != TYPE_LUCKYMONEY_PASSWORD)
        {
            RedPocketUtils.grabHB(mActivity,hb_id, encryp_key, feeds_id, channel, requestCode);
        }
        
        if(!TextUtils.isEmpty(action))
        {
            // The same action code is logged with "1" at exposure, "2" here on send, and "3" on
            // close.
            ClickReport.report(action,"2","",true);
        }

    }

    /**
     * 点击灰色区域
     */
    private void onHandleOutsideClick()
    {
        // The keyboard is hidden before dismissing, and no report is logged for an outside tap.
        hideKeyBoard();
        dismiss();
    }

    /**
     * 不领取红包、关闭按钮
     */
    private void onHandleCloseCLick()
    {
        hideKeyBoard();
        dismiss();

        //统计
        String action = "";
        if(mLuckyMoneyType == TYPE_LUCKYMONEY_COMMAND)
        {
            action = "621";
        }
        else if(mLuckyMoneyType == TYPE_LUCKYMONEY_QUESTION)
        {
            action = "624";
        }
        else if(mLuckyMoneyType == TYPE_LUCKYMONEY_PASSWORD)
        {
            action = "635";
        }

        if(!TextUtils.isEmpty(action))
        {
            // Logs the close with "3", only for types 1 to 3.
            ClickReport.report(action,"3","",true);
        }
    }

    private void onHandleKeyBack()
    {
        // Back dismisses without hiding the keyboard or logging a report.
        dismiss();
    }

    private void onHandleInputAnswerButton()
    {
        // Hides the keyboard and dismisses, with no grab call or report.
        hideKeyBoard();
        dismiss();
    }

    /**
     * For the command type, returns the displayed command. For question and password, returns the
     * typed answer as is. Any other type, or a missing view, yields "".
     */
    private String getCommandString(int type)
    {
    	if(type == TYPE_LUCKYMONEY_COMMAND)
    	{
    		if(mKouLing != null)
    		{
    			return mKouLing.getText().toString();
    		}
    	}
    	else if(type == TYPE_LUCKYMONEY_QUESTION || type == TYPE_LUCKYMONEY_PASSWORD)
    	{
    		if(mInputAnswerEditText != null)
    		{
    			return mInputAnswerEditText.getText().toString();
    		}
    	}
    	
    	return "";
    }

    private void reportExposed()
    {
        // Matches substrings of the runtime activity class name to pick a page code. An unmatched
        // activity leaves pageSrc empty and no exposure is logged.
        String name=mActivity.getClass().getName();
        String pageSrc = "";
        if(name.contains("QZoneFriendFeedActivity"))
        {
           pageSrc = "1";
        }
        else if(name.contains("QzoneMoodListActivity"))
        {
            pageSrc = "3";
        }
        else if(name.contains("QZoneUserHomeActivity"))
        {
            pageSrc = "2";
        }

        String action = "";
        if(mLuckyMoneyType == TYPE_LUCKYMONEY_COMMAND)
        {
            action = "621";
        }
        else if(mLuckyMoneyType == TYPE_LUCKYMONEY_QUESTION)
        {
            action = "624";
        }
        else if(mLuckyMoneyType == TYPE_LUCKYMONEY_PASSWORD)
        {
            action = "635";
        }

        if(!TextUtils.isEmpty(pageSrc) && !TextUtils.isEmpty(action))
        {
            ClickReport.report(action,"1",pageSrc,true);
        }
    }

    /**
     * Callback for the alert panel's button. It runs after the popup has been dismissed.
     */
    public interface OnButtonClickListener
    {
        public void onClick();
    }
}
