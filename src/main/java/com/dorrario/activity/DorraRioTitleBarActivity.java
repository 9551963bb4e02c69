/*
 * Wraps every screen's content in a vertical layout whose top row is a title bar built in code,
 * and both setContentView overloads end in the View version. createTitleBar fills the protected
 * view fields that subclasses use for the back text, title, progress wheel and right slot. These
 * fields stay null until setContentView runs, which is why setTitle and the progress methods check
 * for null. The back text and the hardware back key both go through onBackEvent, the one method a
 * subclass overrides to change back handling.
 */
package com.dorrario.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wallet screen with a title bar above its content: a back text on the left, the title in the
 * middle with a progress wheel, and a right slot holding an image or a text. A subclass picks the
 * bar's color with getTitleBarColor (-1 keeps the default blue).
 */
public abstract class DorraRioTitleBarActivity extends BaseActivity {
    private static final int DEFAULT_COLOR = 0xFF12B7F5;

    protected TextView leftView;
    protected TextView centerView;
    /**
     * Container of the right slot; rightViewImg and rightViewText are stacked in it, with the
     * image hidden and the text empty until a subclass fills one of them.
     */
    protected View rightView;
    protected ImageView rightViewImg;
    protected TextView rightViewText;
    protected ProgressBar titleProgress;

    public int getTitleBarMode() {
        return 0;
    }

    /**
     * Read once while the bar is built; only -1 maps to the default, so any other int, including
     * 0, is used as the color as given.
     */
    public int getTitleBarColor() {
        return -1;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent, so the layout root's own layout params are dropped, and routes
        // through the View overload so the bar is always added.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View content) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bar's height is 48 dp in pixels, e.g. a density of 3.0 gives 144 px.
        root.addView(createTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        // A height of 0 with weight 1 makes the content fill everything below the bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    private View createTitleBar() {
        FrameLayout bar = new FrameLayout(this);
        int color = getTitleBarColor();
        bar.setBackgroundColor(color == -1 ? DEFAULT_COLOR : color);

        leftView = new TextView(this);
        leftView.setText("返回");
        leftView.setTextColor(Color.WHITE);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        // This padding, like the right slot's, is 24 raw pixels and is not scaled by density.
        leftView.setPadding(24, 0, 24, 0);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvent();
            }
        });
        bar.addView(leftView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        LinearLayout center = new LinearLayout(this);
        center.setGravity(Gravity.CENTER);
        titleProgress = new ProgressBar(this);
        titleProgress.setVisibility(View.GONE);
        // The wheel is a fixed 48 by 48 pixels placed before the title text, and it stays hidden
        // until startTitleProgress.
        center.addView(titleProgress, new LinearLayout.LayoutParams(48, 48));
        centerView = new TextView(this);
        centerView.setTextColor(Color.WHITE);
        // Picks up any title set before setContentView, because setTitle can only update
        // centerView once it exists.
        centerView.setText(getTitle());
        center.addView(centerView);
        bar.addView(center, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        FrameLayout right = new FrameLayout(this);
        rightViewImg = new ImageView(this);
        rightViewImg.setVisibility(View.GONE);
        right.addView(rightViewImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightViewText = new TextView(this);
        rightViewText.setTextColor(Color.WHITE);
        rightViewText.setGravity(Gravity.CENTER_VERTICAL);
        right.addView(rightViewText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        right.setPadding(24, 0, 24, 0);
        rightView = right;
        bar.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        return bar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView, centerView is null; the title is then held by super.setTitle and
        // read back in createTitleBar.
        if (centerView != null) {
            centerView.setText(title);
        }
    }

    public void startTitleProgress() {
        if (titleProgress != null) {
            titleProgress.setVisibility(View.VISIBLE);
        }
    }

    public void stopTitleProgress() {
        if (titleProgress != null) {
            titleProgress.setVisibility(View.GONE);
        }
    }

    /** The back text or key; true when handled. */
    public boolean onBackEvent() {
        // By default the screen closes; a subclass can return false to report the back event as
        // unhandled.
        finish();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown, so the default back behaviour only happens
        // through onBackEvent's finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackEvent();
        }
        return super.onKeyDown(keyCode, event);
    }
}
