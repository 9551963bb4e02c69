/*
 * Shows one contact as a head image, a nickname and an optional tips line. Its owner can change
 * each of these and play an entry fade on the inner content layout. The default head icon is set
 * at construction and again before every async portrait load.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Contact view with a head image, a nickname and a tips text.
 */
public class QlinkContactView extends RelativeLayout {

    TextView nameText;
    TextView tipsText;
    QlinkHeadImageView headImage;


    RelativeLayout contentLayout = null;
    RelativeLayout frameLayout = null;
    int mWidth = 0;
    int mHeight = 0;
    /**
     * Makes onLayout call setBoundCircle only on the first layout pass.
     */
    boolean boundSet = false;

    public QlinkContactView(Context context) {
        this(context, null);
    }

    Context context = null;

    public QlinkContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QlinkContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.qlink_contact_view_layout, this);
        frameLayout = (RelativeLayout) findViewById(R.id.fl_head_layout);
        nameText = (TextView) findViewById(R.id.name_text);
        tipsText = (TextView) findViewById(R.id.tips_text);
        headImage = (QlinkHeadImageView) findViewById(R.id.head_image);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        headImage.setDefaultImage(R.drawable.default_head_icon);
        this.context = context;
    }

    public void setText(int id) {
        nameText.setText(id);
    }

    public void setTextLeftDrawable(int resId) {
        // setCompoundDrawables draws using the drawable's own bounds, so those bounds are set to
        // its minimum width and height first.
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth()
                , drawable.getMinimumHeight());
        nameText.setCompoundDrawables(drawable, null, null, null);
    }

    public void setPortrait(String path) {
        // The view shows the default icon until the async load of the given path replaces it.
        setDefaultPortrait();
        headImage.setAsyncImage(path);
    }

    public void setDefaultPortrait() {
        headImage.setDefaultImage(R.drawable.default_head_icon);
    }


    public void setNick(String nick) {
        nameText.setText(nick);
    }


    /**
     * @param tips tips text, null hides it
     * @param isHost true show host icon,  false without icon
     */
    public void setTips(String tips, boolean isHost) {
        // Uses INVISIBLE, not GONE, so the tips line keeps its space in the layout; its text and
        // icon are still cleared.
        if (tips == null) {
            tipsText.setVisibility(INVISIBLE);
            tipsText.setText(tips);
            tipsText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tipsText.setVisibility(VISIBLE);
            tipsText.setText(tips);

            //填充Icon
            if (isHost) {
                // The intrinsic-bounds variant sizes the icon by itself, unlike the explicit
                // bounds used in setTextLeftDrawable.
                Drawable drawable = getResources().getDrawable(R.drawable.ico_demo_master);
                tipsText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                tipsText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

    }

    public void setTipsTextSize(float size) {
        tipsText.setTextSize(size);
    }

    /**
     * Does nothing. Both arguments are ignored, including those passed by the one-time call in
     * onLayout.
     */
    public void setBoundCircle(int color, int width) {
        // 当前不绘制边框
    }


    /***
     * 入场动画
     * **/
    public void playContentAnim() {
        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.contactviewfadein);
        // Only contentLayout animates; the name, tips and head views are not touched here.
        contentLayout.startAnimation(fadeIn);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!boundSet) {
            //设置为圆形边框
            setBoundCircle(R.color.FILL_BLUE, 2);
            boundSet = true;
        }
    }
}
