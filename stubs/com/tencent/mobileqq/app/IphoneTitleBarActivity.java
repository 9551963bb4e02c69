// Stand-in for the host's screen with a title bar (com.tencent.mobileqq.app.IphoneTitleBarActivity):
// a back text on the left, the screen's title in the middle and a text or image button on the
// right, above the screen's content; the back event and the layer-type helper.
package com.tencent.mobileqq.app;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;

/**
 * Puts whatever content a screen sets into a vertical layout below a title bar that it builds
 * itself. The bar holds back text on the left that calls onBackEvent, the title in the middle
 * (kept current through onTitleChanged), and hidden text and image slots on the right. Until
 * setContentView has built the bar, the title-bar setters and the spinner methods return without
 * doing anything, because they check the bar's views for null.
 */
public class IphoneTitleBarActivity extends BaseActivity {
    public RelativeLayout mTitleContainer;
    public TextView leftView;
    public TextView centerView;
    public TextView rightViewText;
    public ImageView rightViewImg;
    private ProgressBar titleProgress;
    private View contentView;

    public AppInterface getAppInterface() {
        return app;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTitleBarHeight()));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        contentView = view;
        super.setContentView(root);
    }

    private View createTitleBar() {
        mTitleContainer = new RelativeLayout(this);
        mTitleContainer.setBackgroundColor(Color.rgb(0x2b, 0x7c, 0xd8));
        leftView = titleText(RelativeLayout.ALIGN_PARENT_LEFT);
        leftView.setText("返回");
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvent();
            }
        });
        centerView = titleText(RelativeLayout.CENTER_IN_PARENT);
        centerView.setText(getTitle());
        rightViewText = titleText(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightViewText.setVisibility(View.GONE);
        rightViewImg = new ImageView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getTitleBarHeight(), getTitleBarHeight());
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTitleContainer.addView(rightViewImg, lp);
        rightViewImg.setVisibility(View.GONE);
        return mTitleContainer;
    }

    private TextView titleText(int rule) {
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        mTitleContainer.addView(view, lp);
        return view;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (centerView != null) centerView.setText(title);
    }

    public void setContentBackgroundResource(int resId) {
        if (contentView != null) contentView.setBackgroundResource(resId);
    }

    public void setLeftViewName(int resId) {
        if (leftView != null) leftView.setText(resId);
    }

    public void setLeftButton(int resId, View.OnClickListener listener) {
        setLeftButton(getString(resId), listener);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        if (leftView == null) return;
        leftView.setText(text);
        if (listener != null) leftView.setOnClickListener(listener);
    }

    public void setRightButton(int resId, View.OnClickListener listener) {
        if (rightViewText == null) return;
        rightViewText.setText(resId);
        rightViewText.setVisibility(View.VISIBLE);
        rightViewText.setOnClickListener(listener);
    }

    /** Shows a spinner beside the back text while the screen loads. */
    public void startTitleProgress() {
        if (mTitleContainer == null) return;
        if (titleProgress == null) {
            titleProgress = new ProgressBar(this);
            int size = getTitleBarHeight() / 2;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            // The RIGHT_OF rule needs the back text to have an id, so one is generated only if the
            // back text has none.
            if (leftView.getId() == View.NO_ID) leftView.setId(View.generateViewId());
            lp.addRule(RelativeLayout.RIGHT_OF, leftView.getId());
            mTitleContainer.addView(titleProgress, lp);
        }
        titleProgress.setVisibility(View.VISIBLE);
    }

    /** Hides the spinner that startTitleProgress shows. */
    public void stopTitleProgress() {
        if (titleProgress != null) titleProgress.setVisibility(View.GONE);
    }

    /** The back text or key: finishes the screen; true when handled. */
    public boolean onBackEvent() {
        finish();
        return true;
    }

    @Override
    public void doOnBackPressed() {
        onBackEvent();
    }

    /** Turns off hardware layers of a title view, as the host does. */
    public static void setLayerType(View view) {
        if (view != null) view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
