/*
 * Builds a card view for one bank-card record given at construction; nothing is inflated until
 * initView is called. initView picks the layout by cardStyle: value 1 gets the web-styled card
 * with bank name, subtitle and a role or label icon, and any other value gets the simple card with
 * a formatted card tail. After binding, cardLayout carries the record as its tag and sends clicks
 * to this view, which forwards them to the registered listener. A null record leaves the view
 * empty and GONE.
 */
package com.dorrario.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrario.data.TenPayInfo;
import com.tencent.qphone.base.util.QLog;
import com.gardatec.android.qqplugin.util.BankImageUtil;

/**
 * 银行卡展示View
 */
public class BankcardView extends FrameLayout implements View.OnClickListener{
	
	private final String TAG = BankcardView.class.getSimpleName();
    public RelativeLayout cardLayout;

    private ImageView logoView;
    private TextView bankNameView;
    private TextView cardNameView;
    private TextView subTitleView;
    public ImageView extraImageView = null;
    private ImageView roleImageView;

    private TenPayInfo.BankCardInfo bankCardInfo;

    private OnBankcardViewClickListener clickListener;

    /**
     * Only stores the record; initView must be called afterwards, otherwise no child views exist
     * and cardLayout stays null.
     */
    public BankcardView(Context context, TenPayInfo.BankCardInfo bankCardInfo) {
        super(context);
        this.bankCardInfo = bankCardInfo;
    }

    /**
     * 绑定卡片的UI
     * */
    public void initView() {
        if(bankCardInfo != null) {
            if(bankCardInfo.cardStyle == 1) {
                bindQQCardView();// 需要web生成卡片背景，logo的银行卡视图
            } else {
                bindSimpleCardView();// 简易银行卡视图
            }
            // Both bind methods assign cardLayout before anything can return early, so it is set
            // here as long as the inflated layout contains that id.
            cardLayout.setTag(bankCardInfo);
            cardLayout.setOnClickListener(this);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 获取BankcardView绑定的实体数据
     * */
    public TenPayInfo.BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public void setOnBankcardViewClickListener(OnBankcardViewClickListener listener) {
        // A null listener is ignored, so this method cannot clear a listener once one is set.
        if(listener == null)
            return;

        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reached through cardLayout's click listener; the callback receives this whole view
        // rather than the clicked child v.
        if(clickListener != null && bankCardInfo != null) {
            clickListener.onBankcardClick(this, bankCardInfo);
        }
    }

    /**
     * 需要web生成卡片背景，logo的银行卡视图
     * */
    private void bindQQCardView() {
        // Passing this as root attaches the inflated layout directly as a child, so findViewById
        // below searches it.
        inflate(getContext(), R.layout.bankcard_view, this);
        cardLayout = (RelativeLayout) findViewById(R.id.cardLayout);

        // When qqCardInfo is missing the view is hidden, but cardLayout is already set, so
        // initView can still tag it and attach the click listener.
        if(bankCardInfo == null || bankCardInfo.qqCardInfo == null) {
            setVisibility(View.GONE);
            return;
        }

        logoView = (ImageView) findViewById(R.id.cardLogoImage);
        cardNameView = (TextView) findViewById(R.id.cardNameTextView);
        bankNameView = (TextView) findViewById(R.id.bankNameTextView);
        subTitleView = (TextView) findViewById(R.id.cardFeatureView);

        roleImageView = (ImageView) findViewById(R.id.role_icon);
        extraImageView = (ImageView) findViewById(R.id.extra_icon);

        cardNameView.setText(bankCardInfo.cardName);
        // An empty bank name leaves whatever text the layout defines.
        if(!TextUtils.isEmpty(bankCardInfo.qqCardInfo.bankName)) {
            bankNameView.setText(bankCardInfo.qqCardInfo.bankName);
        }
        if(TextUtils.isEmpty(bankCardInfo.qqCardInfo.sub_title)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(bankCardInfo.qqCardInfo.sub_title);
        }

        // The same imageId selects both the card background resource and the logo image.
        int sourceId = BankImageUtil.getInstance(getContext()).getBankCardBackgroundId(bankCardInfo.imageId); //绑定银行卡的背景图片/资源
        cardLayout.setBackgroundResource(sourceId);
        BankImageUtil.getInstance(getContext()).setBankImage(bankCardInfo.imageId, logoView);  //绑定银行卡上的logo/图片

        // Role icon choice: cardType 1 or 2 uses roleImageUrl only when roleFlag is 1; cardType 3
        // or 4 uses a non-empty labelImageUrl. Any other case leaves imageUrl null, so no image is
        // loaded. For example, cardType 3 with an empty labelImageUrl loads nothing.
        String imageUrl = null;
        // 根据卡片类型选择角色图标
        if(bankCardInfo.qqCardInfo.cardType == 1 || bankCardInfo.qqCardInfo.cardType == 2) {
            if(bankCardInfo.qqCardInfo.roleFlag == 1)
                imageUrl = bankCardInfo.qqCardInfo.roleImageUrl;
        } else if((bankCardInfo.qqCardInfo.cardType == 3 || bankCardInfo.qqCardInfo.cardType == 4)
                && !TextUtils.isEmpty(bankCardInfo.qqCardInfo.labelImageUrl)) {
            imageUrl = bankCardInfo.qqCardInfo.labelImageUrl;
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleWebankCard | sourceId=" + sourceId + ",roleImageId=" + imageUrl);
        }

        if(!TextUtils.isEmpty(imageUrl)) { // 绑定银行卡的角色图标
            BankImageUtil.getInstance(getContext()).setBankImage(imageUrl, roleImageView);
        }
    }

    /**
     * 简易银行卡视图
     * */
    private void bindSimpleCardView() {
        // The layout is inflated without a parent and then added, so its root gets addView's
        // default layout parameters.
        addView(inflate(getContext(), R.layout.simple_bankcard_view, null));

        if(!TextUtils.isEmpty(bankCardInfo.cardTail)) {
            // The formatted text is written back into the record itself, so getBankCardInfo
            // returns the formatted tail and a second bind would format the already formatted
            // value.
            bankCardInfo.cardTail = String.format(getContext().getString(R.string.tenpay_item_quick_bind_tail, bankCardInfo.cardTail)); //格式化尾号
        }
        cardLayout = (RelativeLayout) findViewById(R.id.cardLayout);
        logoView = (ImageView) findViewById(R.id.cardLogoImage);
        cardNameView = (TextView) findViewById(R.id.cardNameTextView);
        bankNameView = (TextView) findViewById(R.id.bankNameTextView);

        int sourceId = BankImageUtil.getInstance(getContext()).getBankCardBackgroundId(bankCardInfo.imageId);
        cardLayout.setBackgroundResource(sourceId);
        BankImageUtil.getInstance(getContext()).setBankImage(bankCardInfo.imageId, logoView);  //绑定银行卡上的logo/图片
        cardNameView.setText(bankCardInfo.cardName);
        // INVISIBLE rather than GONE keeps the text's space in the layout when there is no tail.
        if(TextUtils.isEmpty(bankCardInfo.cardTail)) {
            bankNameView.setVisibility(View.INVISIBLE);
        } else {
            bankNameView.setVisibility(View.VISIBLE);
            bankNameView.setText(bankCardInfo.cardTail);
        }

        // The divider lines are only switched on here; without the flag they keep the visibility
        // set in the layout.
        if(bankCardInfo.showDivider) {
            View upLine = findViewById(R.id.upLine);
            View downLine = findViewById(R.id.downLine);

            upLine.setVisibility(View.VISIBLE);
            downLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 可接收BankcardView点击事件的监听接口
     * */
    public static interface OnBankcardViewClickListener {

        public void onBankcardClick(View v, TenPayInfo.BankCardInfo bankCardInfo);
    }
}
