/*
 * Shows the low-credit appeal prompt, with an action button and a close icon. initView inflates
 * the layout, wires both clicks, starts the banner hidden and marks it initialized. Every other
 * override returns early or reports not visible until initView has run. updateBannerData sets the
 * text, marks the banner showable and asks the listener to display it. internal_show then toggles
 * visibility and clears the showable flag once the banner is shown.
 */
package com.syteria.component.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.feed.business.model.BannerStruct;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.util.CreditLevelMonitor;

public class CreditAppealBanner extends Banner {
    private TextView creditOperate;
    private CellTextView creditText;
    private ImageView creditClose;

    public CreditAppealBanner(Context context) {
        super(context);

    }

    public CreditAppealBanner(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void initView(ViewStub vs_banner) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(2131429164, this, true);
        creditText = (CellTextView) findViewById(2131231430);
        creditOperate = (TextView) findViewById(2131231431);
        creditClose = (ImageView) findViewById(2131231429);
        OnClickListener openClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner asks to be hidden before the appeal flow starts.
                hide(); //点击申诉时隐藏
                CreditLevelMonitor.getInstance().appealForLowCreditLevel(getContext(), false);
            }
        };

        OnClickListener closeClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        };
        creditOperate.setOnClickListener(openClickListener);
        creditClose.setOnClickListener(closeClickListener);
        // The banner stays hidden until internal_show(true) is called, and the initialized flag is
        // set only after the click wiring is done.
        setVisibility(GONE);
        isBannerInitialized = true;
    }


    @Override
    public void internal_show(boolean display) {
        // The views exist only after initView, so calls made earlier are ignored.
        if (!isBannerInitialized)
            return;
        setVisibility(display ? VISIBLE : GONE);
        // Once shown, the flag is cleared, so it takes another updateBannerData call to mark the
        // banner showable again.
        if (display)
            isBannerCanShow = false;  // 已经显示了
    }

    @Override
    public boolean isVisible() {
        if (!isBannerInitialized)
            return false;

        return getVisibility() == VISIBLE;
    }

    @Override
    public int getPriority() {
        return BannerConst.PRIORITY_CREDIT_APPEAL_BANNER;
    }

    @Override
    public int getType() {
        return BannerConst.TYPE_CREDIT_APPEAL_BANNER;
    }


    @Override
    public void updateBannerData(BannerStruct struct) {
        if (!isBannerInitialized)
            return;
        // A null struct changes nothing and makes no display request.
        if (struct == null)
            return;

        // Null or empty text keeps the previous text, but the banner is still marked showable and
        // display is still requested.
        if (!TextUtils.isEmpty(struct.bannerText)) {
            creditText.setText(struct.bannerText);
        }
        isBannerCanShow = true;
        display();
    }

}
