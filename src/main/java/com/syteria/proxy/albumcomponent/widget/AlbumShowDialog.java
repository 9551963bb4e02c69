/*
 * Wraps an Android Dialog whose views are looked up once, in setContentView, and kept in fields
 * that the other methods then fill with title text, body text, a negative button, a top image and
 * top-margin changes. Callers must call setContentView before any setter. setTitle, setContent,
 * setContentClickListener, setNegativeButton and the max-line and max-ems setters use their fields
 * without null checks and throw NullPointerException if called earlier. Clicks on the content or
 * on the negative button call the caller's listener with WHICH_NEGATIVE and then dismiss the
 * dialog. dismiss is overridden to swallow any exception.
 */
package com.syteria.proxy.albumcomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.util.QZLog;

public class AlbumShowDialog extends Dialog {
    /**
     * These values go in the which argument of DialogInterface.OnClickListener; both click
     * handlers here pass WHICH_NEGATIVE.
     */
    public static final int WHICH_NEGATIVE = 0;
    public static final int WHICH_POSITIVE = 1;
    TextView dialogContent;
    TextView dialogTitle;
    TextView lBtn;
    CornerImageView mTopIv;

    public AlbumShowDialog(Context context) {
        super(context);
    }

    public AlbumShowDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The lookups run again on every setContentView call, so the fields always point at the
        // views of the latest layout.
        this.dialogTitle = ((TextView) findViewById(2131233102));
        this.dialogContent = ((TextView) findViewById(2131233098));
        this.lBtn = ((TextView) findViewById(2131233092));
        this.mTopIv = ((CornerImageView) findViewById(2131233101));
        // The cast fails if the looked-up view is not a CornerImageView. The first four radius
        // entries get 3 dp converted through AlbumEnv, and the last four stay zero.
        this.mTopIv.setRadius(new float[]{AlbumEnv.g().dip2px(3.0F), AlbumEnv.g().dip2px(3.0F), AlbumEnv.g().dip2px(3.0F), AlbumEnv.g().dip2px(3.0F), 0.0F, 0.0F, 0.0F, 0.0F});
    }

    public void setTitle(String title) {
        this.dialogTitle.setText(title);
        this.dialogTitle.setContentDescription(title);
        this.dialogTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleMaxEms(int maxEms) {
        this.dialogTitle.setMaxEms(maxEms);
    }

    public void setContent(String content) {
        this.dialogContent.setText(content);
        this.dialogContent.setContentDescription(content);
        this.dialogContent.setVisibility(View.VISIBLE);
    }

    public void setContent(SpannableStringBuilder content) {
        this.dialogContent.setText(content);
        this.dialogContent.setContentDescription(content);
        this.dialogContent.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is optional: with null, a click still dismisses the dialog.
     */
    public void setContentClickListener(final DialogInterface.OnClickListener listener) {
        this.dialogContent.setClickable(true);
        this.dialogContent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(AlbumShowDialog.this, AlbumShowDialog.WHICH_NEGATIVE);
                }
                // Exceptions from isShowing or dismiss are dropped so that the click handler never
                // throws.
                try {
                    if (AlbumShowDialog.this.isShowing()) {
                        AlbumShowDialog.this.dismiss();
                    }
                    return;
                } catch (Exception e) {
                }
            }
        });
    }

    public void setContentMaxLine(int maxLines) {
        this.dialogContent.setMaxLines(maxLines);
    }

    public void setTitleViewMarginTop(int margin, boolean absolute) {
        if (this.dialogTitle != null) {
            setViewMarginTop(this.dialogTitle, margin, absolute);
        }
    }

    public void setContentViewMarginTop(int margin, boolean absolute) {
        if (this.dialogContent != null) {
            setViewMarginTop(this.dialogContent, margin, absolute);
        }
    }

    public void setDividerMarginTop(int margin, boolean absolute) {
        // The view is found again on each call. If the layout lacks it, setViewMarginTop gets null
        // and does nothing.
        setViewMarginTop(findViewById(2131233086), margin, absolute);
    }

    // absolute: set the top margin to the value; otherwise subtract the value from it
    private void setViewMarginTop(View view, int margin, boolean absolute) {
        if (view != null) {
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                if (layoutParams == null) {
                    return;
                }
                if (absolute) {
                    layoutParams.topMargin = margin;
                } else {
                    // In relative mode the value is subtracted; for example, a topMargin of 20
                    // with margin 8 becomes 12.
                    layoutParams.topMargin -= margin;
                }
                // The params must be set again so the view lays itself out with the new margin.
                view.setLayoutParams(layoutParams);
            } catch (Exception e) {
                // A ClassCastException, thrown when the view's params are not MarginLayoutParams,
                // ends up here and is logged instead of thrown.
                QZLog.e("AlbumShowDialog", "setViewMarginTop catch an exception.", e);
            }
        }
    }

    public void setTopImage(String url) {
        // A null or empty url leaves whatever image is already shown.
        if ((this.mTopIv != null) && (!TextUtils.isEmpty(url))) {
            this.mTopIv.setAsyncImage(url);
        }
    }

    public void setTopImageHeight(int height) {
        if (this.mTopIv != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mTopIv.getLayoutParams();
            layoutParams.height = height;
            this.mTopIv.setLayoutParams(layoutParams);
        }
    }

    public AlbumShowDialog setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
        // A null listener hides the button and leaves its text unchanged, so the button shows only
        // when a listener is given.
        if (listener == null) {
            this.lBtn.setVisibility(View.GONE);
            return this;
        }
        this.lBtn.setText(text);
        // The accessibility description is the button text with a string resource appended to it.
        this.lBtn.setContentDescription(text + getContext().getString(2131625773));
        this.lBtn.setVisibility(View.VISIBLE);
        this.lBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(AlbumShowDialog.this, AlbumShowDialog.WHICH_NEGATIVE);
                }
                try {
                    if (AlbumShowDialog.this.isShowing()) {
                        AlbumShowDialog.this.dismiss();
                    }
                    return;
                } catch (Exception e) {
                }
            }
        });
        // Returning this lets the call be chained after construction.
        return this;
    }

    /**
     * Exceptions from Dialog.dismiss are ignored, so callers such as the click handlers can
     * dismiss without guarding the call.
     */
    public void dismiss() {
        try {
            super.dismiss();
            return;
        } catch (Exception e) {
        }
    }
}
