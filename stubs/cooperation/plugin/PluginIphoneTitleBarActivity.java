// Stand-in for the host's plug-in screen with a title bar
// (cooperation.plugin.PluginIphoneTitleBarActivity): a back text on the left, a title in the
// middle and a text or image button on the right, above the screen's content.
package cooperation.plugin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PluginIphoneTitleBarActivity extends PluginBaseActivity {
    protected float mDensity;
    public RelativeLayout mTitleContainer;
    public TextView leftView;
    public TextView centerView;
    public TextView rightViewText;
    public ImageView rightViewImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDensity = getResources().getDisplayMetrics().density;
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
        super.setContentView(root);
    }

    public void setContentViewNoTitle(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void setContentViewOriginal(View view) {
        super.setContentView(view);
    }

    public void setContentViewCallSuper(View view) {
        super.setContentView(view);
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

    /**
     * Binds the title views of a content that brings its own title bar (rlCommenTitle, ids ivTitleBtnLeft,
     * ivTitleName, ivTitleBtnRightText, ivTitleBtnRightImage, or the same views under the title
     * template's numbered ids); the left text is the intent's "leftViewText" when given and goes
     * back.
     */
    protected void init(android.content.Intent intent) {
        View bar = findViewById(com.tencent.mobileqq.R.id.rlCommenTitle);
        if (bar instanceof RelativeLayout) mTitleContainer = (RelativeLayout) bar;
        View left = titleView(com.tencent.mobileqq.R.id.ivTitleBtnLeft, 0x7f081153);
        if (left instanceof TextView) {
            leftView = (TextView) left;
            String leftText = intent == null ? null : intent.getStringExtra("leftViewText");
            if (leftText != null) leftView.setText(leftText);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackEvent();
                }
            });
        }
        View center = titleView(com.tencent.mobileqq.R.id.ivTitleName, 0x7f081173);
        if (center instanceof TextView) {
            centerView = (TextView) center;
            centerView.setText(getTitle());
        }
        View right = titleView(com.tencent.mobileqq.R.id.ivTitleBtnRightText, 0x7f081169);
        if (right instanceof TextView) rightViewText = (TextView) right;
        View rightImage = titleView(com.tencent.mobileqq.R.id.ivTitleBtnRightImage, 0x7f08115e);
        if (rightImage instanceof ImageView) rightViewImg = (ImageView) rightImage;
    }

    private View titleView(int id, int templateId) {
        View view = findViewById(id);
        return view != null ? view : findViewById(templateId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (centerView != null) centerView.setText(title);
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

    /** The back text or key: finishes the screen; true when handled. */
    public boolean onBackEvent() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        onBackEvent();
    }

    public void onAccountChanged() {
    }

    public void onPreThemeChanged() {
    }

    public void onPostThemeChanged() {
    }

    /** Turns off hardware layers of the title views (API 11 and up), as the host does. */
    public static void setLayerType(View view) {
        if (view != null) view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
