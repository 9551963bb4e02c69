/*
 * Base class for push banners that slide in and then hide themselves after a delay. Both
 * constructors inflate a shared layout and cache its child views. loadAnimation builds a hide
 * animation and a show animation; when the show animation starts, it schedules the hide animation
 * and calls onAnimShow. The end of the hide animation calls onAnimHide, so subclasses hook into
 * both moments through those two methods. animateBanner does nothing until loadAnimation has run.
 */
package com.syteria.component.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 推送小横幅的基类
 */
public abstract class BasePushBanner extends Banner {
    protected View mView;
    protected LinearLayout mIconArea;
    protected ImageView mFwdIcon;
    protected LinearLayout mTextArea;
    protected TextView mText;
    protected Animation mShowAnim;
    protected Animation mHideAnim;

    public BasePushBanner(Context context) {
        super(context);
        // Called from the constructor, so an override of init runs before the subclass's own field
        // initializers have run.
        init();
    }

    public BasePushBanner(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }


    protected void init() {
        setDefaultLayoutParams();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot set to true adds the layout to this banner, and the ids
        // below are looked up inside it.
        View view = inflater.inflate(2131429151, this, true);
        mView = view.findViewById(2131231435);
        mTextArea = (LinearLayout) view.findViewById(2131238068);
        mText = (TextView) view.findViewById(2131238067);
        mIconArea = (LinearLayout) view.findViewById(2131238066);
        mFwdIcon = (ImageView) view.findViewById(2131238065);
    }


    /*
    * showDuration 显示多长时间后开始hide动画
    * */
    protected void loadAnimation(final long showDuration) {
        final android.view.animation.Animation.AnimationListener hideAinmInstance = new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                onAnimHide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {

            }
        };

        // The hide animation is created first because the show listener's delayed task refers to
        // it.
        mHideAnim = AnimationUtils.loadAnimation(getContext(), 2130772132);
        mHideAnim.setAnimationListener(hideAinmInstance);

        final android.view.animation.Animation.AnimationListener showAnimInstance = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                final Runnable hideRunable = new Runnable(){
                    @Override
                    public void run() {
                        // Skipped if the banner has already been made invisible by other code
                        // before the delay ends.
                        if (isVisible())
                            startAnimation(mHideAnim);
                    }
                };
                // The delay counts from the start of the show animation, so showDuration includes
                // the show animation's own length; for example, 3000 starts hiding 3 s after
                // sliding in begins.
                getHandler().postDelayed(hideRunable, showDuration);
                onAnimShow();
            }
            @Override
            public void onAnimationEnd(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        mShowAnim = AnimationUtils.loadAnimation(getContext(), 2130772131);
        mShowAnim.setAnimationListener(showAnimInstance);
    }

    /**
     * Runs only after loadAnimation has set both animations; otherwise nothing happens.
     */
    protected void animateBanner() {
        if (mShowAnim != null && mHideAnim != null) {
            startAnimation(mShowAnim);
        }
    }

    protected void onAnimShow() {
    }

    protected void onAnimHide() {
    }
}
