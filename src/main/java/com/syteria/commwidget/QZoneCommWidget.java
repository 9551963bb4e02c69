/*
 * Shows a server-configured picture for one account id (uin) over a parent view. The picture can
 * be a still image or a frame animation, and it carries a text label, a count label and an arrow
 * button that slides the picture mostly aside and back. Data arrives as "CommWidget" events with
 * what 1, and onDataChanged keeps only changed data for this uin. refreshUi then calls initUi,
 * which lazily resolves the child views, and loadDrawableAsync fetches the picture on a handler
 * thread. loadArrowIcon fetches the arrow and posts onLoadAnimationDrawable to the UI thread,
 * which lays everything out from server values. The collapsed state is stored per viewed uin and
 * per logged-in user, and onDestroy must be called to drop the observer registration made by the
 * constructor.
 */
package com.syteria.commwidget;

import MOBILE_QZMALL_PROTOCOL.LocationInfo;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.util.TypedValue;

import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.component.cache.file.FileLoader;
import com.syteria.config.LocalConfig;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.homepage.ui.activity.QzoneHomePageBaseActivity;
import com.syteria.network.report.ClickReport;
import com.syteria.util.QZLog;
import com.syteria.util.jump.QzoneJumpSpecialFamousSpaceHelper;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

public class QZoneCommWidget implements Observer {
    public static final String TAG = "QZoneCommWidget";
    /**
     * Written only by the constructor, which resets it to false after the famous-space check;
     * nothing in this class reads it.
     */
    public static boolean fromQZoneUserHome = false;
    /**
     * curState holds the fade state requested through fadeIn/fadeOut or the constructor. It is
     * separate from commWidgetShowing, which tracks whether the widget is slid aside.
     */
    private static final int STATE_HIDE = 2;
    private static final int STATE_SHOW = 1;
    /**
     * Kept only when the loaded picture is a frame animation, so it can be stopped while collapsed
     * and resumed on expand.
     */
    private AnimationDrawable animationDrawable;
    private AlphaAnimation fadeInAnim;
    private AlphaAnimation fadeOutAnim;

    /**
     * Set once initUi has resolved the child views. fadeIn, fadeOut and refreshUi do nothing to
     * the views before this.
     */
    private boolean hasUiInited = false;
    public QZoneCommWidgetData mData;
    /**
     * The most recent slide. doHideOrShow ignores taps while it is still running, so two slides
     * cannot overlap and double the margin change.
     */
    private Animation slideAnimation;
    /**
     * May start as a ViewStub; initUi replaces it with the inflated view, and every later lookup
     * uses that view.
     */
    public View parent;
    public AsyncImageView imageView;
    /**
     * Picture size in pixels, set in onLoadAnimationDrawable. It stays 0 until the first layout,
     * and both the hide offset and the text centering depend on it.
     */
    int imageViewHeigh;
    int imageViewWidth;
    private View.OnClickListener onClickListener;
    private TextView textTextView;
    private TextView countTextView;
    private View commWidgetContainer;
    private AsyncImageView hideBtn;

    /**
     * True while the widget is expanded. doHideOrShow flips it, and onLoadAnimationDrawable loads
     * it once from LocalConfig.
     */
    private boolean commWidgetShowing = true;
    /**
     * Makes the 180-degree arrow rotation for a stored collapsed state run only on the first
     * layout, so later layouts don't repeat it.
     */
    private boolean isHideStateInited = false;
    /**
     * Makes the stored hide flag load once; after that, toggles in memory win over the stored
     * value.
     */
    private boolean isHideStateDataLoaded = false;
    private int curState = STATE_SHOW;

    /**
     * Copied from stArrowInfo when present. If new data has no arrow info, the previous URL is
     * kept.
     */
    private String arrowUrl;
    private long uin = 0;


    /**
     * isHide selects the starting fade state. For a famous space the constructor returns before
     * registering, so no data event reaches this instance and the widget never appears.
     */
    public QZoneCommWidget(View parent, long uin, boolean isHide) {
        this.parent = parent;
        this.uin = uin;
        curState = isHide ? STATE_HIDE : STATE_SHOW;
        if (QzoneJumpSpecialFamousSpaceHelper.getInstance().isFamousSpace(uin)) {
            QZLog.d(TAG, 2, "this uin is a famous space.");
            return;
        }
        fromQZoneUserHome = false;
        addInterestedThing();
        QZoneCommWidgetService.getInstance().refreshLocalCache(uin);
    }

    /**
     * The report codes depend on where the widget is shown: 0 and 2 select different codes, and
     * any other value reports nothing.
     */
    public static void commWidgetExposureReport(int fromState) {
        if (fromState == 0) {
            ClickReport.report("302", "7", "11", false);
        } else if (fromState == 2) {
            ClickReport.report("308", "11", "9", false);
        }
    }

    public void addInterestedThing() {
        // Registers for UI-thread delivery of what 1 from the "CommWidget" source.
        // deleteInterestedThing, through onDestroy, undoes it.
        EventCenter.getInstance().addUIObserver((Observer) this, "CommWidget", 1);
    }

    public void deleteInterestedThing() {
        EventCenter.getInstance().removeObserver((Observer) this);
    }

    /**
     * Shows the widget and reattaches the image click listener. It does nothing before init or
     * when the data forbids showing, and it touches the views only when the state or the parent
     * visibility differs.
     */
    public void fadeIn() {
        if (!hasUiInited || !canShowWidget()) {
            return;
        }
        if (curState != STATE_SHOW || parent.getVisibility() != View.VISIBLE) {
            parent.setVisibility(View.VISIBLE);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(onClickListener);
            }
            if (hideBtn != null) {
                hideBtn.setVisibility(View.VISIBLE);
            }
            curState = STATE_SHOW;
        }
    }

    /**
     * Mirror of fadeIn: hides the parent, image and arrow, and records STATE_HIDE so a later
     * picture load keeps them hidden.
     */
    public void fadeOut() {
        if (!hasUiInited || !canShowWidget()) {
            return;
        }
        if (curState != STATE_HIDE || parent.getVisibility() != View.GONE) {
            parent.setVisibility(View.GONE);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            if (hideBtn != null) {
                hideBtn.setVisibility(View.GONE);
            }
            curState = STATE_HIDE;
        }
    }


    /**
     * Plays a horizontal move over 400 ms, then makes it permanent. The animation has no
     * fill-after, so the view would snap back; onAnimationEnd therefore clears it and shifts the
     * layout by lowering rightMargin by x1 - x0. Example: x0 0 and x1 60 take rightMargin from 0
     * to -60, which moves the view 60 px right.
     */
    private void slideView(final float x0, final float x1) {
        this.slideAnimation = new TranslateAnimation(x0, x1, 0.0f, 0.0f);
        this.slideAnimation.setDuration(400);
        this.slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                parent.clearAnimation();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
                lp.rightMargin -= (int) (x1 - x0);
                parent.setLayoutParams(lp);
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        this.parent.startAnimation(this.slideAnimation);
    }

    /**
     * Rotates the arrow about its centre (1 is relative-to-self, 0.5 is the middle): 0 to 180
     * while expanded, 180 to 0 while collapsed. doHideOrShow calls it before flipping
     * commWidgetShowing, so it reads the state from before the tap. Fill-after keeps the final
     * angle.
     */
    private void rotateView() {
        RotateAnimation rotateAnim;
        if (this.commWidgetShowing) {
            rotateAnim = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        } else {
            rotateAnim = new RotateAnimation(180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        }
        rotateAnim.setDuration(400);
        rotateAnim.setFillAfter(true);
        this.hideBtn.clearAnimation();
        this.hideBtn.startAnimation(rotateAnim);
    }

    /**
     * Puts the arrow at a fixed angle without visible motion, then runs runnable. From Honeycomb
     * on, it sets the rotation property and runs runnable at once. Below Honeycomb, it plays a 1
     * ms 0-to-180 animation with fill-after and runs runnable when that ends.
     */
    private void setRotateView(final View view, final int rotation, final Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setRotation(rotation);
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (runnable != null) {
                    runnable.run();
                }
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        rotateAnim.setDuration(1);
        rotateAnim.setFillAfter(true);
        view.clearAnimation();
        view.startAnimation(rotateAnim);
    }

    /**
     * Expects params to be an Object[] holding a Long uin and then the data. Events from other
     * sources or with another what, and arrays shorter than two, are ignored.
     */
    public void onEventUIThread(Event event) {
        if ("CommWidget".equals(event.source.getName()) && event.what == 1 && event.params != null && (event.params instanceof Object[])) {
            Object[] params = (Object[]) event.params;
            if (params.length >= 2) {
                onDataChanged(((Long) params[0]).longValue(), (QZoneCommWidgetData) params[1]);
            }
        }
    }

    /**
     * The widget may show only with data whose bShow is set and whose strWidgetUrl is not empty.
     */
    private boolean canShowWidget() {
        return this.mData != null && this.mData.bShow && !TextUtils.isEmpty(this.mData.strWidgetUrl);
    }

    /**
     * Data for another uin is ignored. When the widget may not show, the parent is hidden only if
     * the views were already resolved. Otherwise the views are resolved, the parent is made
     * visible and the picture load starts.
     */
    public void refreshUi() {
        if (!(this.mData == null || this.uin == this.mData.uin)) {
            return;
        }
        if (!canShowWidget()) {
            if (hasUiInited && this.parent != null) {
                this.parent.setVisibility(View.GONE);
                return;
            }
            return;
        }
        initUi();
        if (!canShowWidget()) {
            this.parent.setVisibility(View.GONE);
            this.imageView.setVisibility(View.GONE);
            return;
        }
        this.parent.setVisibility(View.VISIBLE);
        loadDrawableAsync();
    }

    /**
     * The report code depends on the type of the activity on top, and nothing is reported when it
     * is neither of the two.
     */
    private void commWidgetClickReport() {
        if (BaseActivity.getTopActivity() != null) {
            if (BaseActivity.getTopActivity() instanceof QZoneFriendFeedActivity) {
                ClickReport.report("302", "7", "12", false);
            } else if (BaseActivity.getTopActivity() instanceof QzoneHomePageBaseActivity) {
                ClickReport.report("308", "11", "10", false);
            }
        }
    }

    /**
     * Runs its body once, only when the current data can show and belongs to this uin. Inflating
     * the ViewStub first makes the child lookups search the real layout.
     */
    private void initUi() {
        if (!this.hasUiInited && canShowWidget() && this.uin == this.mData.uin) {
            if (this.parent instanceof ViewStub) {
                this.parent = ((ViewStub) this.parent).inflate();
            }
            if (this.onClickListener == null) {
                // While collapsed, a tap on the picture expands it. While expanded, a tap opens
                // the jump URL from the service and reports the click, and an empty URL skips only
                // the opening.
                this.onClickListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        if (!QZoneCommWidget.this.commWidgetShowing) {
                            doHideOrShow();
                        } else {
                            String jumpUrl = QZoneCommWidgetService.getJumpUrl(QZoneCommWidget.this.uin, QZoneCommWidget.this.mData);
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                QZoneSchemeManager.handleScheme(jumpUrl, QZoneCommWidget.this.parent.getContext(), null);
                            }
                            commWidgetClickReport();
                        }
                    }
                };
            }
            if (this.imageView == null) {
                this.imageView = (AsyncImageView) this.parent.findViewById(R.id.background_view);
                this.imageView.setOnClickListener(this.onClickListener);
            }
            if (this.textTextView == null) {
                this.textTextView = (TextView) this.parent.findViewById(R.id.widget_text_view);
            }
            if (this.countTextView == null) {
                this.countTextView = (TextView) this.parent.findViewById(R.id.widget_count_view);
            }
            if (this.commWidgetContainer == null) {
                this.commWidgetContainer = this.parent.findViewById(R.id.comm_widget_container);
            }
            if (this.hideBtn == null) {
                this.hideBtn = (AsyncImageView) this.parent.findViewById(R.id.widget_hide_button);
            }
            this.hideBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    doHideOrShow();
                }
            });
            this.hasUiInited = true;
        }
    }

    /**
     * A tap during a running slide is dropped. Collapsing slides right by the hide offset, rotates
     * the arrow and stops the frames. Expanding slides back by the same amount, resets the arrow
     * and then animates it from 180 to 0, and resumes the frames. The flag flips last, and the
     * stored value is the new hidden state.
     */
    private void doHideOrShow() {
        if (this.slideAnimation == null || !this.slideAnimation.hasStarted() || this.slideAnimation.hasEnded()) {
            final int hideLeftSpace = getHideOffset();
            if (this.commWidgetShowing) {
                slideView(0.0f, (float) hideLeftSpace);
                rotateView();
                if (this.animationDrawable != null && this.animationDrawable.isRunning()) {
                    this.animationDrawable.stop();
                }
            } else {
                slideView(0.0f, (float) (-hideLeftSpace));
                setRotateView(this.hideBtn, 0, new Runnable() {
                    public void run() {
                        QZoneCommWidget.this.rotateView();
                    }
                });
                if (this.animationDrawable != null && !this.animationDrawable.isRunning()) {
                    this.animationDrawable.run();
                }
            }
            this.commWidgetShowing = !this.commWidgetShowing;
            saveHideStateToDb(this.uin, !this.commWidgetShowing);
        }
    }

    /**
     * The key is "commwidget_" plus the viewed uin, stored under the logged-in user's uin. Any
     * non-zero value means hidden. A failed read leaves 0, so the widget starts expanded.
     */
    private boolean isHideInDb(long targetUin) {
        boolean hidden = true;
        int iFlag = 0;
        try {
            iFlag = LocalConfig.getInt4Uin("commwidget_" + String.valueOf(targetUin), 0, LoginData.getInstance().getUin());
        } catch (Exception e) {
        }
        if (iFlag == 0) {
            hidden = false;
        }
        return hidden;
    }

    /**
     * Stores 1 for hidden and 0 for shown, under the same key that isHideInDb reads.
     */
    private void saveHideStateToDb(long targetUin, boolean hidden) {
        LocalConfig.putInt4Uin("commwidget_" + String.valueOf(targetUin), hidden ? 1 : 0, LoginData.getInstance().getUin());
    }

    /**
     * Distance the widget slides when collapsing, which leaves the arrow area in view. It is 0
     * when views or margin data are missing. The arrow's rightMargin is used when it lies in (0,
     * maxRightDistance], and maxRightDistance otherwise. Example: picture width 200, arrow
     * leftMargin 10 and icon width 30 give a maximum of 160; a rightMargin of 40 gives 40, and 0
     * or 170 gives 160.
     */
    private int getHideOffset() {
        int iconWidth;
        int rightMargin;
        int i;
        if (this.imageView == null || this.hideBtn == null || this.mData == null || this.mData.stWidgetMargin == null) {
            return 0;
        }
        if (this.hideBtn.getDrawable() == null) {
            iconWidth = 0;
        } else if (this.hideBtn.getDrawable().getBounds() != null) {
            iconWidth = this.hideBtn.getDrawable().getBounds().width();
        } else {
            iconWidth = this.hideBtn.getDrawable().getIntrinsicWidth();
        }
        rightMargin = ((ViewGroup.MarginLayoutParams) this.hideBtn.getLayoutParams()).rightMargin;
        int leftMargin = ((ViewGroup.MarginLayoutParams) this.hideBtn.getLayoutParams()).leftMargin;
        int maxRightDistance = this.imageViewWidth - leftMargin - iconWidth;
        if (rightMargin <= 0 || rightMargin > maxRightDistance) {
            i = maxRightDistance;
        } else {
            i = rightMargin;
        }
        return i;
    }

    /**
     * Data for other uins is ignored. A refresh runs only when there was no data before or the
     * current data reports itself unequal to the new data.
     */
    public void onDataChanged(long uin2, QZoneCommWidgetData data) {
        if (this.uin != uin2) {
            return;
        }
        if (this.mData == null || !this.mData.isEqualsTo(data)) {
            this.mData = data;
            refreshUi();
        }
    }

    public void onDestroy() {
        deleteInterestedThing();
    }

    /**
     * URL and type are captured on the calling thread, so a later mData change does not alter this
     * load. The frame and loop intervals are written to static fields of the file loader before
     * loading, so they affect every user of that loader. Type 1 loads a frame animation through
     * the file loader, and any other type loads a plain image. Both a direct result and the load
     * callback lead to loadArrowIcon.
     */
    private void loadDrawableAsync() {
        if (this.mData != null && !TextUtils.isEmpty(this.mData.strWidgetUrl)) {
            final String url = this.mData.strWidgetUrl;
            final int type = this.mData.type;
            if (this.mData.stArrowInfo != null) {
                this.arrowUrl = this.mData.stArrowInfo.strUrl;
            }
            QZoneCommWidgetFileLoader.drawbleDuration = (int) this.mData.uiFrameIntervalMs;
            QZoneCommWidgetFileLoader.cycleInterval = (int) this.mData.uiLoopIntervalMs;
            QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                public void run() {
                    if (type == 1) {
                        AnimationDrawable loader = QZoneCommWidgetFileLoader.getInstance().loadFile(url, new FileLoader.FileLoadListener() {
                            public void onFileLoaded(AnimationDrawable animationDrawable, String url, String path) {
                                if (animationDrawable != null) {
                                    loadArrowIcon(animationDrawable);
                                }
                            }

                            public void onFileProgress(String url, float progress, long totalSize) {
                            }

                            public void onFileFailed(String url) {
                            }

                            public void onFileCanceled(String url) {
                            }
                        });
                        if (loader != null) {
                            QZoneCommWidget.this.loadArrowIcon(loader);
                        }
                        return;
                    }
                    Drawable drawable = ImageLoader.getInstance().loadImage(url, new ImageLoader.ImageLoadListener() {
                        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
                        }

                        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options option) {
                            if (drawable != null) {
                                loadArrowIcon(drawable);
                            }
                        }

                        public void onImageFailed(String url, ImageLoader.Options options) {
                        }

                        public void onImageCanceled(String url, ImageLoader.Options options) {
                        }
                    });
                    if (drawable != null) {
                        QZoneCommWidget.this.loadArrowIcon(drawable);
                    }
                }
            });
        }
    }

    /**
     * Runs off the UI thread. It loads the arrow and posts the layout to the parent's thread with
     * the picture and the arrow. A direct arrow result is posted at once (the runnable skips a
     * null one), and a callback result is posted when it arrives. Without a parent, nothing is
     * posted.
     */
    private void loadArrowIcon(final Drawable drawable) {
        final Drawable d = ImageLoader.getInstance().loadImage(this.arrowUrl, new ImageLoader.ImageLoadListener() {
            public void onImageProgress(String url, float progress, ImageLoader.Options options) {
            }

            public void onImageLoaded(String url, final Drawable drawableBtn, ImageLoader.Options options) {
                if (QZoneCommWidget.this.parent != null) {
                    QZoneCommWidget.this.parent.post(new Runnable() {
                        public void run() {
                            QZoneCommWidget.this.onLoadAnimationDrawable(drawable, drawableBtn);
                        }
                    });
                }
            }

            public void onImageFailed(String url, ImageLoader.Options options) {
            }

            public void onImageCanceled(String url, ImageLoader.Options options) {
            }
        });
        if (this.parent != null) {
            this.parent.post(new Runnable() {
                public void run() {
                    if (d != null) {
                        QZoneCommWidget.this.onLoadAnimationDrawable(drawable, d);
                    }
                }
            });
        }
    }

    /**
     * UI-thread layout. A null picture is only logged, and null data ends the call silently. If
     * initUi still cannot resolve the views, for example because the data now hides the widget,
     * the call ends.
     */
    private void onLoadAnimationDrawable(Drawable drawable, Drawable arrowDrawable) {
        int width;
        int height;
        if (drawable == null) {
            if (QZLog.isColorLevel()) {
                QZLog.d("QZoneCommWidget", 2, "the drawable is download failed");
            }
        } else if (this.mData == null) {
        } else {
            if (!this.hasUiInited) {
                initUi();
                if (!this.hasUiInited) {
                    return;
                }
            }
            // Frame animations are set to loop and started. Their intrinsic size, like a still
            // image's, drives the sizes below.
            if (drawable instanceof AnimationDrawable) {
                this.animationDrawable = (AnimationDrawable) drawable;
                this.imageView.setImageDrawable(this.animationDrawable);
                this.animationDrawable.setOneShot(false);
                this.animationDrawable.start();
                width = this.animationDrawable.getIntrinsicWidth();
                height = this.animationDrawable.getIntrinsicHeight();
            } else {
                this.imageView.setImageDrawable(drawable);
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
            }
            // A picture loaded while in STATE_HIDE keeps every view gone; a later fadeIn reveals
            // them.
            if (this.curState == STATE_HIDE) {
                this.parent.setVisibility(View.GONE);
                this.imageView.setVisibility(View.GONE);
                this.hideBtn.setVisibility(View.GONE);
            } else {
                if (this.parent.getVisibility() != View.VISIBLE) {
                    this.parent.setVisibility(View.VISIBLE);
                }
                if (this.imageView.getVisibility() != View.VISIBLE) {
                    this.imageView.setVisibility(View.VISIBLE);
                }
                if (this.hideBtn.getVisibility() != View.VISIBLE) {
                    this.hideBtn.setVisibility(View.VISIBLE);
                }
            }
            // Without margin data, the layout stops here, so the sizes, the labels and any stored
            // collapsed state are not applied.
            if (this.mData.stWidgetMargin == null) {
                if (QZLog.isColorLevel()) {
                    QZLog.d("QZoneCommWidget", 2, "the widgetdrawable has not margin");
                    return;
                }
                return;
            }
            // Server margins are halved with integer division and then converted from dp to
            // pixels. Example: 31 becomes 15 dp.
            int rightDistances = ViewUtils.dip2px(this.mData.stWidgetMargin.iToRightBorderMargin / 2);
            int topDistances = ViewUtils.dip2px(this.mData.stWidgetMargin.iToTopBorderMargin / 2);
            this.parent.setPadding(0, topDistances, rightDistances, 0);
            // Intrinsic size is halved the same way. Example: a 300 by 120 picture becomes 150 by
            // 60 dp in pixels, which are then the image view size.
            this.imageViewWidth = ViewUtils.dip2px((float) (width / 2));
            this.imageViewHeigh = ViewUtils.dip2px((float) (height / 2));
            ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) this.imageView.getLayoutParams();
            imageParams.rightMargin = 0;
            imageParams.width = this.imageViewWidth;
            imageParams.height = this.imageViewHeigh;
            this.imageView.setLayoutParams(imageParams);
            // An arrow without location info ends the layout here and skips the labels and the
            // hide state. An all-zero location hides the arrow button, but its image and margins
            // are still set.
            if (arrowDrawable != null) {
                if (this.mData.stArrowInfo == null || this.mData.stArrowInfo.stLocationInfo == null) {
                    return;
                }
                LocationInfo locationArrow = this.mData.stArrowInfo.stLocationInfo;
                if (locationArrow.iTop == 0 && locationArrow.iRight == 0 && locationArrow.iLeft == 0 && locationArrow.iBottom == 0) {
                    this.hideBtn.setVisibility(View.GONE);
                }
                this.hideBtn.setImageDrawable(arrowDrawable);
                ViewGroup.MarginLayoutParams arrowParams = (ViewGroup.MarginLayoutParams) this.hideBtn.getLayoutParams();
                arrowParams.topMargin = ViewUtils.dip2px((float) (locationArrow.iTop / 2));
                arrowParams.bottomMargin = ViewUtils.dip2px((float) (locationArrow.iBottom / 2));
                arrowParams.rightMargin = ViewUtils.dip2px((float) (locationArrow.iRight / 2));
                arrowParams.leftMargin = ViewUtils.dip2px((float) (locationArrow.iLeft / 2));
                this.hideBtn.setLayoutParams(arrowParams);
            }
            // An all-zero location hides the text label, but its margins, color, size and text are
            // still applied.
            if (this.mData.stDescInfo != null && this.mData.stDescInfo.stLocationInfo != null) {
                LocationInfo descLocation = this.mData.stDescInfo.stLocationInfo;
                if (descLocation.iTop == 0 && descLocation.iRight == 0 && descLocation.iLeft == 0 && descLocation.iBottom == 0) {
                    this.textTextView.setVisibility(View.GONE);
                }
                ViewGroup.MarginLayoutParams descParams = (ViewGroup.MarginLayoutParams) this.textTextView.getLayoutParams();
                descParams.bottomMargin = ViewUtils.dip2px((float) (descLocation.iBottom / 2));
                descParams.topMargin = ViewUtils.dip2px((float) (descLocation.iTop / 2));
                descParams.leftMargin = ViewUtils.dip2px((float) (descLocation.iLeft / 2));
                descParams.rightMargin = ViewUtils.dip2px((float) (descLocation.iRight / 2));
                this.textTextView.setLayoutParams(descParams);
                try {
                    // The color is trimmed and prefixed with '#' if needed. A value that does not
                    // parse is only logged, and the current color stays.
                    if (!TextUtils.isEmpty(this.mData.stDescInfo.strFontColor)) {
                        String color = this.mData.stDescInfo.strFontColor.trim();
                        if (!color.startsWith("#")) {
                            color = "#" + color;
                        }
                        this.textTextView.setTextColor(Color.parseColor(color));
                    }
                } catch (Exception e3) {
                    if (QZLog.isColorLevel()) {
                        QZLog.d("QZoneCommWidget", 2, "textTextView setTextColor catch exception");
                    }
                }
                // Font size is taken as two thirds of the server value, in long arithmetic. 36
                // gives 24, which is converted to 24dp in pixels. The size is in raw
                // pixels.
                this.textTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ViewUtils.dip2px(this.mData.stDescInfo.uiFontSize * 2L / 3L));
                String descText = this.mData.stDescInfo.strDesc;
                try {
                    // Turns the literal two-character sequence backslash-n from the server into a
                    // real newline. A null strDesc is caught here, then reaches setText, and the
                    // centering below is skipped.
                    if (descText.contains("\\n")) {
                        descText = descText.replace("\\n", "\n");
                    }
                } catch (Exception e4) {
                }
                this.textTextView.setText(descText);
                // Single-line text is centred by padding. The horizontal padding is (width - right
                // margin - left margin - text width) / 2, with 0 when negative; example: 300 - 10
                // - 10 - 100 = 180 gives 90 on each side. The vertical padding uses the rounded-up
                // ascent-to-descent height in the same way. Multi-line text keeps its padding.
                if (descText != null && !descText.contains("\n")) {
                    TextPaint descPaint = this.textTextView.getPaint();
                    float descTextWidth = descPaint.measureText(descText);
                    int leftPadding = ((this.imageViewWidth - descParams.rightMargin) - descParams.leftMargin) - ((int) descTextWidth);
                    if (leftPadding > 0) {
                        leftPadding /= 2;
                    } else {
                        leftPadding = 0;
                    }
                    int rightPadding = leftPadding;
                    Paint.FontMetrics descFontMetrics = descPaint.getFontMetrics();
                    float descTextHeight = (float) Math.ceil((double) (descFontMetrics.descent - descFontMetrics.ascent));
                    int topBottomPadding = ((this.imageViewHeigh - descParams.topMargin) - descParams.bottomMargin) - ((int) descTextHeight);
                    if (topBottomPadding > 0) {
                        topBottomPadding /= 2;
                    } else {
                        topBottomPadding = 0;
                    }
                    this.textTextView.setPadding(rightPadding, topBottomPadding, rightPadding, topBottomPadding);
                }
            }
            // The count label follows the same rules as the text label. Its top margin is 2 dp
            // smaller, and a literal backslash-n also turns off single-line mode.
            if (this.mData.stNumberInfo != null && this.mData.stNumberInfo.stLocationInfo != null) {
                LocationInfo countLocation = this.mData.stNumberInfo.stLocationInfo;
                if (countLocation.iTop == 0 && countLocation.iRight == 0 && countLocation.iLeft == 0 && countLocation.iBottom == 0) {
                    this.countTextView.setVisibility(View.GONE);
                }
                ViewGroup.MarginLayoutParams countParams = (ViewGroup.MarginLayoutParams) this.countTextView.getLayoutParams();
                countParams.bottomMargin = ViewUtils.dip2px((float) (countLocation.iBottom / 2));
                countParams.topMargin = ViewUtils.dip2px((float) (countLocation.iTop / 2)) - ViewUtils.dip2px(2.0f);
                countParams.leftMargin = ViewUtils.dip2px((float) (countLocation.iLeft / 2));
                countParams.rightMargin = ViewUtils.dip2px((float) (countLocation.iRight / 2));
                this.countTextView.setLayoutParams(countParams);
                try {
                    // Unlike the text label, the color is not trimmed, and the '#' prefix is
                    // written back into mData, so a second layout with the same data does not add
                    // it again.
                    if (!TextUtils.isEmpty(this.mData.stNumberInfo.strFontColor)) {
                        if (!this.mData.stNumberInfo.strFontColor.startsWith("#")) {
                            this.mData.stNumberInfo.strFontColor = "#" + this.mData.stNumberInfo.strFontColor;
                        }
                        this.countTextView.setTextColor(Color.parseColor(this.mData.stNumberInfo.strFontColor));
                    }
                } catch (Exception e) {
                    if (QZLog.isColorLevel()) {
                        QZLog.d("QZoneCommWidget", 2, "countTextView setTextColor catch exception");
                    }
                }
                this.countTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ViewUtils.dip2px(this.mData.stNumberInfo.uiFontSize * 2L / 3L));
                String countText = this.mData.stNumberInfo.strNumber;
                try {
                    if (countText.contains("\\n")) {
                        countText = countText.replace("\\n", "\n");
                        this.countTextView.setSingleLine(false);
                    }
                } catch (Exception e2) {
                }
                this.countTextView.setText(countText);
                if (countText != null && !countText.contains("\n")) {
                    TextPaint countPaint = this.countTextView.getPaint();
                    float countTextWidth = countPaint.measureText(countText);
                    int leftPadding = ((this.imageViewWidth - countParams.rightMargin) - countParams.leftMargin) - ((int) countTextWidth);
                    if (leftPadding > 0) {
                        leftPadding /= 2;
                    } else {
                        leftPadding = 0;
                    }
                    int rightPadding = leftPadding;
                    Paint.FontMetrics countFontMetrics = countPaint.getFontMetrics();
                    float countTextHeight = (float) Math.ceil((double) (countFontMetrics.descent - countFontMetrics.ascent));
                    int topBottomPadding = ((this.imageViewHeigh - countParams.topMargin) - countParams.bottomMargin) - ((int) countTextHeight);
                    if (topBottomPadding > 0) {
                        topBottomPadding /= 2;
                    } else {
                        topBottomPadding = 0;
                    }
                    this.countTextView.setPadding(rightPadding, topBottomPadding, rightPadding, topBottomPadding);
                }
            }
            // The stored flag is read on the first layout that reaches this point.
            if (!this.isHideStateDataLoaded) {
                this.commWidgetShowing = !isHideInDb(this.uin);
                this.isHideStateDataLoaded = true;
            }
            // Applies a collapsed state, whether stored or from an earlier toggle, using the same
            // offset rule as getHideOffset. The rightMargin is set outright rather than adjusted,
            // so repeated layouts do not push the widget further. Example: an offset of 160 gives
            // rightMargin -160.
            if (!this.commWidgetShowing) {
                // Shift the widget off-screen so only the arrow button stays visible.
                ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams) this.parent.getLayoutParams();
                if (this.hideBtn.getDrawable() == null) {
                    width = 0;
                } else if (this.hideBtn.getDrawable().getBounds() != null) {
                    width = this.hideBtn.getDrawable().getBounds().width();
                } else {
                    width = this.hideBtn.getDrawable().getIntrinsicWidth();
                }
                int iRight = ((ViewGroup.MarginLayoutParams) this.hideBtn.getLayoutParams()).rightMargin;
                int iLeft = ((ViewGroup.MarginLayoutParams) this.hideBtn.getLayoutParams()).leftMargin;
                int maxRightDistance = this.imageViewWidth - iLeft - width;
                if (iRight <= 0 || iRight > maxRightDistance) {
                    iRight = maxRightDistance;
                }
                parentParams.rightMargin = -iRight;
                this.parent.setLayoutParams(parentParams);
                // The 180-degree arrow turn happens on the first collapsed layout only; later
                // collapses get it from rotateView.
                if (!this.isHideStateInited) {
                    setRotateView(this.hideBtn, 180, null);
                }
                this.isHideStateInited = true;
                if (this.animationDrawable != null && this.animationDrawable.isRunning()) {
                    this.animationDrawable.stop();
                }
            }
            QZLog.i("QZoneCommWidget", "display the widget.");
        }
    }

    /**
     * Events are handled only on the UI thread, so this does nothing.
     */
    public void onEventAsyncThread(Event event) {
    }
}
